/*
 * Serves pages of users and per-user Url lists by delegating to the two repositories. findAll
 * rebuilds the request so results are sorted newest creationDate first, whatever sort the caller
 * asked for. findByUserId loads the user entity first, then queries Urls by that entity rather
 * than by raw id.
 */
package ir.pelveno.mainpanelratewatch.service.applicationUser;

import com.gd.core.RuleException;

import ir.pelveno.mainpanelratewatch.model.ApplicationUser;
import ir.pelveno.mainpanelratewatch.model.Url;
import ir.pelveno.mainpanelratewatch.repository.ApplicationUserRepository;
import ir.pelveno.mainpanelratewatch.repository.UrlRepository;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import static com.gd.core.ErrorMessage.error;

@Service
@AllArgsConstructor
public class ApplicationUserServiceImpl implements ApplicationUserService {
    /**
     * Shared by every findAll call; descending order puts the newest creationDate first.
     */
    private final Sort sort = Sort.by(Sort.Order.desc("creationDate"));
    private final UrlRepository urlRepository;
    private final ApplicationUserRepository applicationUserRepository;
    @Override
    public Page<ApplicationUser> findAll(Pageable pageable) {
        // Only page number and size are kept from the caller, so page 2 of size 10 sorted by name
        // still returns rows 20–29 ordered by creationDate.
        return applicationUserRepository.findAll(PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), sort));
    }

    @Override
    public List<Url> findByUserId(Long id) {
        Optional<ApplicationUser> byId = applicationUserRepository.findById(id);
        // The id must belong to an existing user, else the rule user.not.found is broken.
        return urlRepository.findByUser(byId.orElseThrow(() -> new RuleException(error("user.not.found"))));
    }
}
