/*
 * Covers the token life cycle over HTTP: tokens from sign-up and sign-in open staff paths, a wrong
 * password or a logged-out token is refused, and management paths are closed to plain users.
 * Refusals of every kind arrive as 403, including calls with no token at all.
 */
package ir.pelveno.mainpanelratewatch.controller;

import ir.pelveno.mainpanelratewatch.ApiTest;
import ir.pelveno.mainpanelratewatch.dto.request.AuthenticationRequest;
import ir.pelveno.mainpanelratewatch.model.ApplicationUser;
import ir.pelveno.mainpanelratewatch.model.Role;
import ir.pelveno.mainpanelratewatch.repository.ApplicationUserRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.crypto.password.PasswordEncoder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

class AuthenticationControllerTest extends ApiTest {

    private static final String AUTHENTICATE = "/api/v1/auth/authenticate";

    @Autowired
    private ApplicationUserRepository applicationUserRepository;

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Test
    void registerTokenOpensProtectedPaths() throws Exception {
        String token = staff(unique("register"));

        assertThat(call(GET, "/applicationUsers", token, null).getStatusCode()).isEqualTo(HttpStatus.OK);
        // Without a token the request is anonymous and the answer is 403, not 401.
        assertThat(call(GET, "/applicationUsers", null, null).getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
    }

    @Test
    void authenticateGivesTokenOnlyForTheRightPassword() throws Exception {
        String username = unique("authenticate");
        staff(username);

        // 'secret' is the password ApiTest.register always uses.
        String token = token(AUTHENTICATE, new AuthenticationRequest(username, "secret"));
        ResponseEntity<String> wrong = call(POST, AUTHENTICATE, null, new AuthenticationRequest(username, "wrong"));

        assertThat(call(GET, "/applicationUsers", token, null).getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(wrong.getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
    }

    @Test
    void loggedOutTokenIsRefused() throws Exception {
        String token = staff(unique("logout"));

        assertThat(call(POST, "/api/v1/auth/logout", token, null).getStatusCode()).isEqualTo(HttpStatus.OK);
        // The same token is now in the revoked set, so the filter leaves the request
        // unauthenticated.
        assertThat(call(GET, "/applicationUsers", token, null).getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
    }

    @Test
    void managementNeedsAdminOrManager() throws Exception {
        String username = unique("admin");
        // Saved directly because register always assigns USER; hashing with the injected encoder
        // lets the BCrypt check at sign-in match.
        applicationUserRepository.save(ApplicationUser.builder()
                .username(username)
                .password(passwordEncoder.encode("secret"))
                .role(Role.ADMIN)
                .build());
        String admin = token(AUTHENTICATE, new AuthenticationRequest(username, "secret"));
        String user = register(unique("user"));

        assertThat(call(GET, "/api/v1/management/reports", user, null).getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
        // 404 rather than 403 shows the admin passed authorization and only the handler is
        // missing; the filter also signs in the error dispatch, so that 404 is not turned into
        // 403.
        assertThat(call(GET, "/api/v1/management/reports", admin, null).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
    }
}
