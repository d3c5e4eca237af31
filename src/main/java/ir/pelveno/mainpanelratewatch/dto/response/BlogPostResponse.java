/*
 * Serializable, builder-made view of a blog post; unlike the entity, it carries no image bytes.
 */
package ir.pelveno.mainpanelratewatch.dto.response;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Builder;

@Builder
public record BlogPostResponse(
        int id,
        String h1Text,
        String title,
        String shortDescription,
        String description,
        LocalDateTime createdAt,
        String url) implements Serializable {
}
