/*
 * Carries the fields submitted to create a blog post, including the uploaded image; Bean
 * Validation rejects any blank text field or a missing image, with each message resolved from a
 * bundle key.
 */
package ir.pelveno.mainpanelratewatch.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import org.springframework.web.multipart.MultipartFile;

public record BlogSaveRequest(
    @NotBlank(message = "{h1.text.blog.save.request.null}") String h1Text,
    @NotBlank(message = "{title.blog.save.request.null}") String title,
    @NotBlank(message = "{shortDescription.blog.save.request.null}") String shortDescription,
    @NotBlank(message = "{description.blog.save.request.null}") String description,
    @NotBlank(message = "{url.can't.be.null}") String url,
    @NotNull(message = "{image.blog.save.request.null}") MultipartFile image) implements Serializable {  }
