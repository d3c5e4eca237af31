/*
 * Login body: the username and the plain password to check.
 */
package ir.pelveno.mainpanelratewatch.dto.request;

public record AuthenticationRequest(String username, String password) {
}
