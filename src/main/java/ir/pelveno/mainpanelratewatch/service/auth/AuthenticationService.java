/*
 * Creates accounts and signs users in, both ending in a fresh bearer token from JwtService.
 * Registration writes the user itself and issues the token without checking any password, while
 * sign-in goes through the AuthenticationManager, which loads the account and compares BCrypt
 * hashes.
 */
package ir.pelveno.mainpanelratewatch.service.auth;

import ir.pelveno.mainpanelratewatch.config.JwtService;
import ir.pelveno.mainpanelratewatch.dto.request.AuthenticationRequest;
import ir.pelveno.mainpanelratewatch.dto.request.RegisterRequest;
import ir.pelveno.mainpanelratewatch.dto.response.AuthenticationResponse;
import ir.pelveno.mainpanelratewatch.model.ApplicationUser;
import ir.pelveno.mainpanelratewatch.model.Role;
import ir.pelveno.mainpanelratewatch.repository.ApplicationUserRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AuthenticationService {

    private final ApplicationUserRepository applicationUserRepository;
    private final PasswordEncoder passwordEncoder;
    private final AuthenticationManager authenticationManager;
    private final JwtService jwtService;

    /**
     * Every registered user gets role USER.
     */
    public AuthenticationResponse register(RegisterRequest request) {
        // The password is hashed before the entity is built, so only the hash reaches the
        // database; a taken username breaks the unique column and save throws, so no token is
        // issued.
        ApplicationUser user = applicationUserRepository.save(ApplicationUser.builder()
                .name(request.name())
                .username(request.username())
                .email(request.email())
                .phoneNumber(request.phoneNumber())
                .password(passwordEncoder.encode(request.password()))
                .role(Role.USER)
                .build());
        return new AuthenticationResponse(jwtService.generateToken(user));
    }

    /**
     * Throws the AuthenticationException of the provider when the password is wrong.
     */
    public AuthenticationResponse authenticate(AuthenticationRequest request) {
        // The principal of the returned Authentication is the UserDetails the provider loaded,
        // here the ApplicationUser, so the cast holds; an unknown username also throws.
        UserDetails user = (UserDetails) authenticationManager.authenticate(
                new UsernamePasswordAuthenticationToken(request.username(), request.password())).getPrincipal();
        return new AuthenticationResponse(jwtService.generateToken(user));
    }
}
