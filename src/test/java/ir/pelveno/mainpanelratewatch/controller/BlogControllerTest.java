/*
 * Drives the blog endpoints over HTTP with multipart forms: creating, updating and deleting need a
 * staff token, while reading by id, by url, as a page, as the newest four or as an image works
 * without one. Each test signs in a new MANAGER first, creates its own posts under unique urls,
 * and checks refusals through assertError against the message texts. create returns a post's id by
 * reading it back by url.
 */
package ir.pelveno.mainpanelratewatch.controller;

import com.fasterxml.jackson.databind.JsonNode;

import ir.pelveno.mainpanelratewatch.ApiTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

class BlogControllerTest extends ApiTest {

    /**
     * The same four bytes are uploaded and compared on download, so only an exact round trip
     * matters.
     */
    private static final byte[] IMAGE = {1, 2, 3, 4};
    /**
     * Matched with contains against the 400 body, so only these fragments must appear.
     */
    private static final String DUPLICATE = "This url is already used by another post";
    private static final String NOT_FOUND = "No post was found";

    private String token;

    @BeforeEach
    void signIn() throws Exception {
        token = staff(unique("writer"));
    }

    @Test
    void createStoresPost() throws Exception {
        String url = unique("create");

        // The same form without a token is refused with 403, so the later 200 comes from the token
        // alone.
        assertThat(call(POST, "/blogs", null, form(null, url, true)).getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
        assertThat(call(POST, "/blogs", token, form(null, url, true)).getStatusCode()).isEqualTo(HttpStatus.OK);
        // Reading by url needs no token.
        assertThat(json(call(GET, "/blogs/url/" + url, null, null)).get("title").asText()).isEqualTo("Title " + url);
    }

    @Test
    void createRefusesDuplicateUrlAndBlankField() {
        String url = unique("duplicate");
        call(POST, "/blogs", token, form(null, url, true));
        MultiValueMap<String, Object> blank = form(null, unique("blank"), true);
        // set replaces the title list with one empty string; the url stays unique, so only
        // validation can refuse it.
        blank.set("title", "");

        assertError(call(POST, "/blogs", token, form(null, url, true)), DUPLICATE);
        assertError(call(POST, "/blogs", token, blank), "The title must not be blank");
    }

    @Test
    void updateChangesFieldsAndKeepsImage() throws Exception {
        long id = create(unique("update"));
        String url = unique("updated");

        // No image part is sent, and the check below expects the stored image unchanged.
        assertThat(call(PUT, "/blogs", token, form(id, url, false)).getStatusCode()).isEqualTo(HttpStatus.OK);
        JsonNode post = json(call(GET, "/blogs/" + id, null, null));
        assertThat(post.get("url").asText()).isEqualTo(url);
        assertThat(post.get("shortDescription").asText()).isEqualTo("Short " + url);
        assertThat(rest.getForObject("/blogs/image/" + id, byte[].class)).isEqualTo(IMAGE);
    }

    @Test
    void updateRefusesOtherPostsUrlAndUnknownId() {
        String taken = unique("taken");
        create(taken);
        long id = create(unique("mine"));

        assertError(call(PUT, "/blogs", token, form(id, taken, false)), DUPLICATE);
        // Integer.MAX_VALUE is taken as an id no post has, since ids come from an identity column;
        // it is cast to fit the Long parameter of form.
        assertError(call(PUT, "/blogs", token, form((long) Integer.MAX_VALUE, unique("free"), false)), NOT_FOUND);
    }

    @Test
    void deleteRemovesPost() throws Exception {
        long id = create(unique("delete"));

        assertThat(call(DELETE, "/blogs/" + id, register(unique("user")), null).getStatusCode()).isEqualTo(HttpStatus.FORBIDDEN);
        assertThat(call(DELETE, "/blogs/" + id, token, null).getStatusCode()).isEqualTo(HttpStatus.OK);
        // After deletion both reading and a second delete answer 400 with the not-found text, not
        // 404.
        assertError(call(GET, "/blogs/" + id, null, null), NOT_FOUND);
        assertError(call(DELETE, "/blogs/" + id, token, null), NOT_FOUND);
    }

    @Test
    void listComesNewestFirst() throws Exception {
        String older = unique("older");
        String newer = unique("newer");
        create(older);
        create(newer);

        // As with users, the request says ascending but the expected order is newest first;
        // containsExactly on a page of two also assumes no other post is created meanwhile.
        JsonNode content = json(call(GET, "/blogs?page=0&size=2&sort=creationDate,asc", null, null)).get("content");

        assertThat(content.findValuesAsText("url")).containsExactly(newer, older);
    }

    @Test
    void findsPostByIdAndByUrl() throws Exception {
        String url = unique("find");
        long id = create(url);

        assertThat(json(call(GET, "/blogs/" + id, null, null)).get("url").asText()).isEqualTo(url);
        assertThat(json(call(GET, "/blogs/url/" + url, null, null)).get("id").asLong()).isEqualTo(id);
        assertError(call(GET, "/blogs/url/" + unique("missing"), null, null), NOT_FOUND);
    }

    @Test
    void lastWeblogGivesFourNewest() throws Exception {
        String[] urls = new String[5];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = unique("latest" + i);
            create(urls[i]);
        }

        // Five posts are made and the four newest come back newest first, so urls[0] must drop
        // out.
        assertThat(json(call(GET, "/blogs/lastWeblog", null, null)).findValuesAsText("url"))
                .containsExactly(urls[4], urls[3], urls[2], urls[1]);
    }

    @Test
    void imageIsServedAsJpeg() {
        long id = create(unique("image"));

        ResponseEntity<byte[]> image = rest.getForEntity("/blogs/image/" + id, byte[].class);

        assertThat(image.getHeaders().getContentType()).isEqualTo(MediaType.IMAGE_JPEG);
        assertThat(image.getBody()).isEqualTo(IMAGE);
    }

    private long create(String url) {
        call(POST, "/blogs", token, form(null, url, true));
        // The create answer is not read; the id is fetched by url instead, which also needs no
        // token.
        return rest.getForObject("/blogs/url/" + url, JsonNode.class).get("id").asLong();
    }

    private static MultiValueMap<String, Object> form(Long id, String url, boolean withImage) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        if (id != null) {
            form.add("id", id);
        }
        form.add("h1Text", "Heading " + url);
        form.add("title", "Title " + url);
        form.add("shortDescription", "Short " + url);
        form.add("description", "Description " + url);
        form.add("url", url);
        if (withImage) {
            // ByteArrayResource has no filename by default, and without one the part is not
            // written as a file upload; the override names it image.jpg.
            form.add("image", new ByteArrayResource(IMAGE) {
                @Override
                public String getFilename() {
                    return "image.jpg";
                }
            });
        }
        return form;
    }

    private static void assertError(ResponseEntity<String> response, String text) {
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(response.getBody()).contains(text);
    }
}
