/*
 * JPA entity for a ticket in the rates schema, tying a title to the user who created it, a ticket
 * type and a status.
 */
package ir.pelveno.mainpanelratewatch.model.ticket;

import ir.pelveno.mainpanelratewatch.model.ApplicationUser;
import ir.pelveno.mainpanelratewatch.model.BaseEntity;
import ir.pelveno.mainpanelratewatch.model.TicketStatus;

import jakarta.persistence.AttributeOverride;
import jakarta.persistence.AttributeOverrides;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Entity
@Table(schema = "rates")
@AttributeOverrides({
        // Both inherited timestamps are renamed to created_at and updated_at for this table.
        @AttributeOverride(name = "creationDate", column = @Column(name = "created_at")),
        @AttributeOverride(name = "lastModificationDate", column = @Column(name = "updated_at"))
})
@Builder
@Getter
@Setter
public class Ticket extends BaseEntity {

    private String title;

    // No fetch type is given, so the eager many-to-one default loads the creator with every
    // ticket.
    @ManyToOne
    private ApplicationUser creator;

    @ManyToOne
    private TicketType type;

    // Stored as the constant's name, so reordering TicketStatus is harmless but renaming a
    // constant leaves existing rows unreadable.
    @Enumerated(EnumType.STRING)
    private TicketStatus status;

    public Ticket(String title, ApplicationUser creator, TicketType type, TicketStatus status) {
        this.title = title;
        this.creator = creator;
        this.type = type;
        this.status = status;
    }

    public Ticket(){

    }
}
