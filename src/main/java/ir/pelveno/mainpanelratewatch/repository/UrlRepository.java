/*
 * Spring Data JPA access to Url rows, with a derived query listing every Url whose user matches
 * the given user.
 */
package ir.pelveno.mainpanelratewatch.repository;

import ir.pelveno.mainpanelratewatch.model.ApplicationUser;
import ir.pelveno.mainpanelratewatch.model.Url;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UrlRepository extends JpaRepository<Url, Long> {
    List<Url> findByUser (ApplicationUser user);

}
