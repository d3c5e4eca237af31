package ir.pelveno.mainpanelratewatch.model;

/**
 * A ticket's state. Nothing in this service sets one; the constants only let Ticket be mapped.
 */
public enum TicketStatus {
    OPEN,
    CLOSED
}
