package ir.pelveno.mainpanelratewatch.dto.request;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import org.springframework.web.multipart.MultipartFile;

/**
 * The image is optional here; when absent the stored image is kept.
 */
public record BlogUpdateRequest(
        @NotNull(message = "{h1.text.blog.save.request.null}") Long id,
        @NotBlank(message = "{h1.text.blog.save.request.null}") String h1Text,
        @NotBlank(message = "{title.blog.save.request.null}") String title,
        @NotBlank(message = "{shortDescription.blog.save.request.null}") String shortDescription,
        @NotBlank(message = "{description.blog.save.request.null}") String description,
        @NotBlank(message = "{url.can't.be.null}") String url,
        MultipartFile image) implements Serializable {
}
