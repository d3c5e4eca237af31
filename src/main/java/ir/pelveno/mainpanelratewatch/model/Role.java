/*
 * Maps each role to a fixed set of permissions and turns both into Spring Security authorities.
 */
package ir.pelveno.mainpanelratewatch.model;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;

import org.springframework.security.core.authority.SimpleGrantedAuthority;

import static ir.pelveno.mainpanelratewatch.model.Permission.MANAGER_CREATE;
import static ir.pelveno.mainpanelratewatch.model.Permission.MANAGER_DELETE;
import static ir.pelveno.mainpanelratewatch.model.Permission.MANAGER_READ;
import static ir.pelveno.mainpanelratewatch.model.Permission.MANAGER_UPDATE;

@RequiredArgsConstructor
public enum Role {
    USER(Set.of()),
    /**
     * ADMIN holds every Permission, including the MANAGER ones.
     */
    ADMIN(EnumSet.allOf(Permission.class)),
    MANAGER(EnumSet.of(MANAGER_READ, MANAGER_UPDATE, MANAGER_CREATE, MANAGER_DELETE));

    private final Set<Permission> permissions;

    /**
     * The names of the role's permissions, and ROLE_ followed by the role's own name.
     */
    public List<SimpleGrantedAuthority> getAuthorities() {
        // EnumSet iterates in declaration order, so MANAGER yields MANAGER_READ, MANAGER_UPDATE,
        // MANAGER_CREATE, MANAGER_DELETE, ROLE_MANAGER; USER yields only ROLE_USER. The ROLE_
        // prefix is what hasRole checks look for.
        return Stream.concat(permissions.stream().map(Permission::name), Stream.of("ROLE_" + name()))
                .map(SimpleGrantedAuthority::new)
                .toList();
    }
}
