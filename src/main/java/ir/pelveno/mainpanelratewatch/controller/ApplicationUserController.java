/*
 * Read-only REST endpoints under /applicationUsers. One pages through application users and maps
 * each to a response DTO; the other returns the Url records the service finds for one user id.
 * Both only delegate the lookup to ApplicationUserService.
 */
package ir.pelveno.mainpanelratewatch.controller;

import ir.pelveno.mainpanelratewatch.dto.response.ApplicationUserResponse;
import ir.pelveno.mainpanelratewatch.model.ApplicationUser;
import ir.pelveno.mainpanelratewatch.model.Url;
import ir.pelveno.mainpanelratewatch.service.applicationUser.ApplicationUserService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/applicationUsers")
@RequiredArgsConstructor
public class ApplicationUserController {

    private final ApplicationUserService applicationUserService;

    @GetMapping
    public ResponseEntity<Page<?>> getAll(Pageable pageable) {

        // Spring builds the Pageable from the page, size and sort query parameters, so
        // ?page=1&size=20 asks for users 21 to 40. Page.map keeps the paging metadata while each
        // user is copied into ApplicationUserResponse with only the listed fields, creationDate
        // being exposed as createDateTime.
        Page<ApplicationUser> page = applicationUserService.findAll(pageable);
        return ResponseEntity.ok(page.map(user ->
                ApplicationUserResponse
                        .builder()
                        .id(user.getId())
                        .name(user.getName())
                        .username(user.getUsername())
                        .createDateTime(user.getCreationDate())
                        .email(user.getEmail())
                        .phoneNumber(user.getPhoneNumber())
                        .build()));
    }

    /**
     * Returns the Url entities as the service gives them, with no DTO mapping, so the JSON shape
     * follows the entity.
     */
    @GetMapping(value = "/url/{id}")
    public ResponseEntity<List<Url>> getByUserId(@PathVariable Long id) {
        List<Url> urls = applicationUserService.findByUserId(id);
        return ResponseEntity.ok(urls);
    }

}
