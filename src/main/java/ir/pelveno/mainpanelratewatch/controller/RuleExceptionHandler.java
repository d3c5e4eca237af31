/*
 * Catches these exceptions from any controller and writes readable text in the body instead of a
 * stack trace.
 */
package ir.pelveno.mainpanelratewatch.controller;

import com.gd.core.RuleException;

import java.util.List;
import java.util.Locale;

import lombok.RequiredArgsConstructor;

import org.springframework.context.MessageSource;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers a broken rule or a failed validation with 400 and the texts of messages.properties.
 */
@RestControllerAdvice
@RequiredArgsConstructor
public class RuleExceptionHandler {

    private final MessageSource messageSource;

    @ExceptionHandler(RuleException.class)
    public ResponseEntity<String> handleRuleException(RuleException exception, Locale locale) {
        // The key is resolved in the request's locale with no arguments; a key absent from the
        // bundle makes getMessage throw NoSuchMessageException instead.
        return ResponseEntity.badRequest().body(messageSource.getMessage(exception.getErrorMessage().key(), null, locale));
    }

    @ExceptionHandler(BindException.class)
    public ResponseEntity<List<String>> handleBindException(BindException exception) {
        // Only field errors are kept, each as its default message, such as 'The title must not be
        // blank'; MethodArgumentNotValidException extends BindException and lands here too.
        return ResponseEntity.badRequest().body(exception.getFieldErrors().stream()
                .map(DefaultMessageSourceResolvable::getDefaultMessage)
                .toList());
    }
}
