/*
 * Sign-up body; the password arrives plain and is encoded before saving.
 */
package ir.pelveno.mainpanelratewatch.dto.request;

public record RegisterRequest(String name, String username, String email, String phoneNumber, String password) {
}
