/*
 * Base of the HTTP tests: it drives the service through TestRestTemplate, reads answers as JSON,
 * and gets tokens from the real sign-up and sign-in endpoints. Data stays between tests, so names
 * come from unique to avoid clashes.
 */
package ir.pelveno.mainpanelratewatch;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import ir.pelveno.mainpanelratewatch.dto.request.RegisterRequest;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.MultiValueMap;

/**
 * Calls the running service on a random port, on the PostgreSQL database of the settings.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTest {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Appends a random UUID, such as 'writer-' plus 36 characters, so repeated runs don't hit the
     * unique username column.
     */
    protected static String unique(String name) {
        return name + "-" + UUID.randomUUID();
    }

    /**
     * A MultiValueMap body is sent as a multipart form.
     */
    protected ResponseEntity<String> call(HttpMethod method, String path, String token, Object body) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            // setBearerAuth writes 'Bearer ' plus the token, the exact prefix
            // JwtService.bearerToken looks for.
            headers.setBearerAuth(token);
        }
        if (body instanceof MultiValueMap) {
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        }
        // Error statuses come back as a response rather than an exception, so tests can assert on
        // 403 or 400.
        return rest.exchange(path, method, new HttpEntity<>(body, headers), String.class);
    }

    protected JsonNode json(ResponseEntity<String> response) throws JsonProcessingException {
        return objectMapper.readTree(response.getBody());
    }

    protected String token(String path, Object body) throws JsonProcessingException {
        // If the answer has no token field, get returns null and this throws NullPointerException.
        return json(call(HttpMethod.POST, path, null, body)).get("token").asText();
    }

    protected String register(String username) throws JsonProcessingException {
        return token("/api/v1/auth/register", new RegisterRequest("Sara", username, "sara@example.com", "09120000000", "secret"));
    }

    /**
     * Registers, then makes the user a MANAGER in the database as the README says.
     */
    protected String staff(String username) throws JsonProcessingException {
        String token = register(username);
        // The token from registration still carries MANAGER rights: the filter reloads the user by
        // name on each request, so authorities follow the current row.
        jdbcTemplate.update("UPDATE rates.application_user SET role = 'MANAGER' WHERE username = ?", username);
        return token;
    }
}
