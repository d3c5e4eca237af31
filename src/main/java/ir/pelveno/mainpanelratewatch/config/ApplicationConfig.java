/*
 * Wires password sign-in: the AuthenticationManager hands a username and password to one
 * DaoAuthenticationProvider, which loads the account through the UserDetailsService lambda and
 * checks the password with the BCrypt encoder. Each bean takes the one before it as a parameter,
 * so Spring builds them in that order. The same UserDetailsService and PasswordEncoder beans are
 * injected elsewhere, so passwords are stored and checked with one encoding.
 */
package ir.pelveno.mainpanelratewatch.config;

import ir.pelveno.mainpanelratewatch.repository.ApplicationUserRepository;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
public class ApplicationConfig {

    @Bean
    public UserDetailsService userDetailsService(ApplicationUserRepository applicationUserRepository) {
        // Looks up by exact username; an absent row becomes UsernameNotFoundException carrying the
        // username.
        return username -> applicationUserRepository.findByUsername(username)
                .orElseThrow(() -> new UsernameNotFoundException(username));
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    @Bean
    public AuthenticationProvider authenticationProvider(UserDetailsService userDetailsService,
                                                         PasswordEncoder passwordEncoder) {
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider(userDetailsService);
        provider.setPasswordEncoder(passwordEncoder);
        return provider;
    }

    @Bean
    public AuthenticationManager authenticationManager(AuthenticationProvider authenticationProvider) {
        return new ProviderManager(authenticationProvider);
    }
}
