/*
 * Contract for paging through users and for listing the Url records that belong to one user, found
 * by id.
 */
package ir.pelveno.mainpanelratewatch.service.applicationUser;

import ir.pelveno.mainpanelratewatch.model.ApplicationUser;
import ir.pelveno.mainpanelratewatch.model.Url;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface ApplicationUserService {
    Page<ApplicationUser> findAll(Pageable pageable);
    List<Url> findByUserId(Long id);
}
