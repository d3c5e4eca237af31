package ir.pelveno.mainpanelratewatch.model;

/**
 * Granted as authorities by their names.
 */
public enum Permission {
    ADMIN_READ,
    ADMIN_UPDATE,
    ADMIN_CREATE,
    ADMIN_DELETE,
    MANAGER_READ,
    MANAGER_UPDATE,
    MANAGER_CREATE,
    MANAGER_DELETE
}
