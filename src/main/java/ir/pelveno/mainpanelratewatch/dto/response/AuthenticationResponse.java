/*
 * JSON answer of sign-up and sign-in holding the signed bearer token.
 */
package ir.pelveno.mainpanelratewatch.dto.response;

public record AuthenticationResponse(String token) {
}
