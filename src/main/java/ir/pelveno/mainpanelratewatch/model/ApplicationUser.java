/*
 * Stored account that Spring Security signs in directly: Lombok getters supply getUsername and
 * getPassword, and the authorities come from the role.
 */
package ir.pelveno.mainpanelratewatch.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Table;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Nested in the JSON of a Url, so the password is left out of JSON.
 */
@Entity
@Table(schema = "rates")
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class ApplicationUser extends BaseEntity implements UserDetails {

    private String name;

    /**
     * Unique in the table, so registering a taken username fails at save.
     */
    @Column(unique = true)
    private String username;

    @JsonIgnore
    private String password;

    private String email;

    private String phoneNumber;

    /**
     * Stored as the constant's name, so reordering Role is harmless but renaming a constant breaks
     * loading of existing rows.
     */
    @Enumerated(EnumType.STRING)
    private Role role;

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // A user saved without a role throws NullPointerException here.
        return role.getAuthorities();
    }
}
