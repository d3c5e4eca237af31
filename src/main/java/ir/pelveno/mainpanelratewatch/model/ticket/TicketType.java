/*
 * JPA entity in the rates schema carrying only the inherited id and timestamps.
 */
package ir.pelveno.mainpanelratewatch.model.ticket;

import ir.pelveno.mainpanelratewatch.model.BaseEntity;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;

@Entity
@Table(schema = "rates")
public class TicketType extends BaseEntity {
}
