/*
 * Exposes the two public sign-in endpoints as JSON POSTs; each hands its request record to
 * AuthenticationService and answers 200 with the issued token.
 */
package ir.pelveno.mainpanelratewatch.controller;

import ir.pelveno.mainpanelratewatch.dto.request.AuthenticationRequest;
import ir.pelveno.mainpanelratewatch.dto.request.RegisterRequest;
import ir.pelveno.mainpanelratewatch.dto.response.AuthenticationResponse;
import ir.pelveno.mainpanelratewatch.service.auth.AuthenticationService;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Log out is /api/v1/auth/logout, served by the logout filter of SecurityConfiguration.
 */
@RestController
@RequestMapping(path = "/api/v1/auth")
@RequiredArgsConstructor
public class AuthenticationController {

    private final AuthenticationService authenticationService;

    @PostMapping(value = "/register")
    public ResponseEntity<AuthenticationResponse> register(@RequestBody RegisterRequest request) {
        // Registration signs the new user in at once: the token in the answer is usable straight
        // away.
        return ResponseEntity.ok(authenticationService.register(request));
    }

    @PostMapping(value = "/authenticate")
    public ResponseEntity<AuthenticationResponse> authenticate(@RequestBody AuthenticationRequest request) {
        // A wrong password throws out of the service; the tests expect 403 for it, not 200 with an
        // empty token.
        return ResponseEntity.ok(authenticationService.authenticate(request));
    }
}
