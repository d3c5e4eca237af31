/*
 * Checks the user listing and a user's url list over HTTP: staff tokens see them, stored passwords
 * never appear in the JSON, and each user's urls are kept apart. Urls are saved straight through
 * UrlRepository, skipping any HTTP endpoint for them.
 */
package ir.pelveno.mainpanelratewatch.controller;

import com.fasterxml.jackson.databind.JsonNode;

import ir.pelveno.mainpanelratewatch.ApiTest;
import ir.pelveno.mainpanelratewatch.model.ApplicationUser;
import ir.pelveno.mainpanelratewatch.model.Url;
import ir.pelveno.mainpanelratewatch.repository.ApplicationUserRepository;
import ir.pelveno.mainpanelratewatch.repository.UrlRepository;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.GET;

class ApplicationUserControllerTest extends ApiTest {

    @Autowired
    private ApplicationUserRepository applicationUserRepository;

    @Autowired
    private UrlRepository urlRepository;

    @Test
    void usersComeNewestFirstWithoutPassword() throws Exception {
        String first = unique("first");
        String second = unique("second");
        register(first);
        // Registered after first, so second has the later creation date; only second becomes
        // MANAGER, to make the call.
        String token = staff(second);

        // The query asks for ascending creation date, yet the assertions expect the newer user
        // first, so the listing imposes newest first whatever the sort parameter says.
        ResponseEntity<String> response = call(GET, "/applicationUsers?size=2&sort=creationDate,asc", token, null);
        JsonNode content = json(response).get("content");

        assertThat(content.get(0).get("username").asText()).isEqualTo(second);
        assertThat(content.get(1).get("username").asText()).isEqualTo(first);
        assertThat(response.getBody()).doesNotContain("password");
        // A fresh plain USER token is refused with 403.
        assertThat(call(GET, "/applicationUsers", register(unique("user")), null).getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
    }

    @Test
    void userUrlsAreOnlyThatUsers() throws Exception {
        String owner = unique("owner");
        String other = unique("other");
        String token = staff(owner);
        register(other);
        // Entities are read back for their ids and to own the saved urls.
        ApplicationUser ownerUser = applicationUserRepository.findByUsername(owner).orElseThrow();
        saveUrl("https://one.example", ownerUser);
        saveUrl("https://two.example", ownerUser);
        saveUrl("https://three.example", applicationUserRepository.findByUsername(other).orElseThrow());

        ResponseEntity<String> response = call(GET, "/applicationUsers/url/" + ownerUser.getId(), token, null);
        JsonNode urls = json(response);

        // findValuesAsText gathers every title field in the array, so the other user's url must be
        // absent for an exact match.
        assertThat(urls.findValuesAsText("title")).containsExactlyInAnyOrder("https://one.example", "https://two.example");
        assertThat(urls.get(0).get("user").get("username").asText()).isEqualTo(owner);
        assertThat(response.getBody()).doesNotContain("password");
    }

    private void saveUrl(String title, ApplicationUser user) {
        urlRepository.save(Url.builder().title(title).createdAt(LocalDateTime.now()).user(user).build());
    }
}
