/*
 * JPA entity for a blog post in the rate_main schema, taking its identity and shared columns from
 * BaseEntity and holding the image inline as raw bytes.
 */
package ir.pelveno.mainpanelratewatch.model;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;
import jakarta.validation.constraints.Size;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Entity
@Table(schema = "rate_main")
@Builder
@Getter
@Setter
public class BlogPost extends BaseEntity {

    private String url;
    private String h1Text;
    private String title;
    @Size
    private String shortDescription;
    @Size
    private String description;
    private byte[] image;

    /**
     * JPA needs this no-argument constructor to instantiate the entity when loading rows.
     */
    public BlogPost() {}

    public BlogPost(String url, String h1Text, String title, String shortDescription, String description, byte[] image) {
        this.url = url;
        this.h1Text = h1Text;
        this.title = title;
        this.shortDescription = shortDescription;
        this.description = description;
        this.image = image;
    }
}
