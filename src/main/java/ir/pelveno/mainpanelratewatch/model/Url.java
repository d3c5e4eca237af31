/*
 * JPA entity for a URL entry in the rates schema, linked to the user who owns it and carrying a
 * title, its own creation time and a deleted flag.
 */
package ir.pelveno.mainpanelratewatch.model;

import jakarta.persistence.AttributeOverride;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Entity
@Table(schema = "rates")
@AttributeOverride(name = "lastModificationDate", column = @Column(name = "updated_at"))
@Builder
@Getter
@Setter
public class Url extends BaseEntity {

    private String title;

    private LocalDateTime createdAt;
    private boolean deleted = false;

    /**
     * Lazy, so the user is fetched only on first access, which needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private ApplicationUser user;

    public Url(String title, LocalDateTime createdAt, boolean deleted, ApplicationUser user) {
        this.title = title;
        this.createdAt = createdAt;
        this.deleted = deleted;
        this.user = user;
    }

    public Url() {

    }
}
