// Stand-in for the outside library com.gd.core, which no registry serves: a rule broken, named by its message key.
package com.gd.core;

public class RuleException extends RuntimeException {

    private final ErrorMessage errorMessage;

    public RuleException(ErrorMessage errorMessage) {
        super(errorMessage.key());
        this.errorMessage = errorMessage;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
