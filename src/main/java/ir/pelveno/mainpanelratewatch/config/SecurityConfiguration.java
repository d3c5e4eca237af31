/*
 * Builds the application's single HTTP security filter chain. Requests are matched against path
 * and method rules. A JWT filter placed ahead of the username/password filter authenticates them
 * with no server session. Logout is served at its own URL. Lombok's constructor for the final
 * fields supplies the three collaborators, and the two path arrays feed the authorization rules.
 * Method-level security annotations are also enabled, so controllers can add checks on top of
 * these URL rules.
 */
package ir.pelveno.mainpanelratewatch.config;

import java.util.Arrays;
import java.util.Collections;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.security.web.authentication.logout.LogoutHandler;
import org.springframework.web.cors.CorsConfiguration;

import static ir.pelveno.mainpanelratewatch.model.Permission.ADMIN_CREATE;
import static ir.pelveno.mainpanelratewatch.model.Permission.ADMIN_DELETE;
import static ir.pelveno.mainpanelratewatch.model.Permission.ADMIN_READ;
import static ir.pelveno.mainpanelratewatch.model.Permission.ADMIN_UPDATE;
import static ir.pelveno.mainpanelratewatch.model.Permission.MANAGER_CREATE;
import static ir.pelveno.mainpanelratewatch.model.Permission.MANAGER_DELETE;
import static ir.pelveno.mainpanelratewatch.model.Permission.MANAGER_READ;
import static ir.pelveno.mainpanelratewatch.model.Permission.MANAGER_UPDATE;
import static ir.pelveno.mainpanelratewatch.model.Role.ADMIN;
import static ir.pelveno.mainpanelratewatch.model.Role.MANAGER;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.security.config.http.SessionCreationPolicy.STATELESS;

@Configuration
@EnableWebSecurity
@RequiredArgsConstructor
@EnableMethodSecurity
public class SecurityConfiguration {

    /**
     * Paths opened to every caller for any HTTP method: the authentication endpoints and the API
     * documentation and Swagger UI resources.
     */
    private static final String[] WHITE_LIST_URL = {
            "/api/v1/auth/**",
            "/api/v1/auth/register",
            "/v2/api-docs",
            "/v3/api-docs",
            "/v3/api-docs/**",
            "/swagger-resources",
            "/swagger-resources/**",
            "/configuration/ui",
            "/configuration/security",
            "/swagger-ui/**",
            "/webjars/**",
            "/swagger-ui.html"
    };

    /**
     * Blog paths readable without login. They are opened only for GET below, so a POST, PUT or
     * DELETE on /blogs matches none of the open rules and falls through to the final rule
     * requiring role ADMIN or MANAGER.
     */
    private static final String[] PUBLIC_BLOG_URL = {
            "/blogs",
            "/blogs/",
            "/blogs/lastWeblog",
            "/blogs/image/**",
            "/blogs/image/{id}",
            "/blogs/{id}",
            "/blogs/url/{url}"
    };

    private final JwtAuthenticationFilter jwtAuthFilter;
    /**
     * Registered on the chain through authenticationProvider(...) below, so the chain
     * authenticates with this provider.
     */
    private final AuthenticationProvider authenticationProvider;
    /**
     * Added to the logout configuration, so it runs when /api/v1/auth/logout is called, before the
     * success handler clears the security context.
     */
    private final LogoutHandler logoutHandler;

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // Authorization rules are checked in the order declared, and the first matching rule
        // decides. Whitelisted paths come first, then GET on the public blog paths; anything
        // matched by no earlier rule needs role ADMIN or MANAGER. CSRF token checks are turned
        // off, in line with the STATELESS policy set further down, under which no HTTP session is
        // created. The JWT filter is inserted before UsernamePasswordAuthenticationFilter, so it
        // sees each request before that filter.
        http.csrf(AbstractHttpConfigurer::disable)
                .cors(cors -> cors.configurationSource(request -> {
                    // A new CorsConfiguration is built each time the source is asked about a
                    // request. It allows any origin and any header but only these four methods, so
                    // a cross-origin PATCH preflight is not approved.
                    CorsConfiguration configuration = new CorsConfiguration();
                    configuration.setAllowedOrigins(Collections.singletonList("*")); // Adjust your allowed origins
                    configuration.setAllowedMethods(Arrays.asList("GET", "POST", "DELETE", "PUT")); // Allowed HTTP methods
                    configuration.setAllowedHeaders(Collections.singletonList("*"));
                    return configuration;
                }))
                .authorizeHttpRequests(req -> req
                        .requestMatchers(WHITE_LIST_URL)
                        .permitAll()
                        .requestMatchers(GET, PUBLIC_BLOG_URL)
                        .permitAll()
                        .requestMatchers("/api/v1/auth/register")
                        .permitAll()
                        .requestMatchers("/api/v1/management/**")
                        .hasAnyRole(ADMIN.name(), MANAGER.name())
                        .requestMatchers(GET, "/api/v1/management/**")
                        .hasAnyAuthority(ADMIN_READ.name(),
                                MANAGER_READ.name())
                        .requestMatchers(POST, "/api/v1/management/**")
                        .hasAnyAuthority(ADMIN_CREATE.name(),
                                MANAGER_CREATE.name())
                        .requestMatchers(PUT, "/api/v1/management/**")
                        .hasAnyAuthority(ADMIN_UPDATE.name(),
                                MANAGER_UPDATE.name())
                        .requestMatchers(DELETE, "/api/v1/management/**")
                        .hasAnyAuthority(ADMIN_DELETE.name(),
                                MANAGER_DELETE.name())
                        .anyRequest()
                        .hasAnyRole(ADMIN.name(), MANAGER.name())
                )
                .sessionManagement(session -> session
                        .sessionCreationPolicy(STATELESS)
                )
                .authenticationProvider(authenticationProvider)
                .addFilterBefore(jwtAuthFilter, UsernamePasswordAuthenticationFilter.class)
                .logout(logout ->
                        logout.logoutUrl("/api/v1/auth/logout")
                                .addLogoutHandler(logoutHandler)
                                .logoutSuccessHandler((request, response, authentication) ->
                                        SecurityContextHolder.clearContext()
                                )
                )
        ;
        // Turns the configured HttpSecurity into the SecurityFilterChain bean. Because the logout
        // success handler only clears the context and writes nothing, a logout request ends
        // without the default redirect.
        return http.build();
    }

}
