/*
 * Spring Data JPA repository for ApplicationUser rows keyed by Long id, plus a derived lookup by
 * username.
 */
package ir.pelveno.mainpanelratewatch.repository;

import ir.pelveno.mainpanelratewatch.model.ApplicationUser;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ApplicationUserRepository extends JpaRepository<ApplicationUser, Long> {
    Optional<ApplicationUser> findByUsername(String username);
}
