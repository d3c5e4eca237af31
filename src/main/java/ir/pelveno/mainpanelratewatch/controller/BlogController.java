/*
 * REST endpoints under /blogs to create, read, update and delete blog posts. Multipart form
 * requests are turned into BlogPost entities, and entities are turned into BlogPostResponse DTOs.
 * Save and update first run checkUrl so each post's url slug stays unique. Any lookup by id or url
 * that finds nothing throws a RuleException with the blog.not.found key. Image bytes live on the
 * entity and are served only by the image endpoint, since convertBlogPost leaves them out.
 */
package ir.pelveno.mainpanelratewatch.controller;

import com.gd.core.RuleException;

import ir.pelveno.mainpanelratewatch.dto.request.BlogSaveRequest;
import ir.pelveno.mainpanelratewatch.dto.request.BlogUpdateRequest;
import ir.pelveno.mainpanelratewatch.dto.response.BlogPostResponse;
import ir.pelveno.mainpanelratewatch.model.BlogPost;
import ir.pelveno.mainpanelratewatch.service.blog.BlogPostService;

import jakarta.validation.Valid;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static com.gd.core.ErrorMessage.error;

@RestController
@RequestMapping(path = "/blogs")
@RequiredArgsConstructor
public class BlogController {

    private final BlogPostService blogPostService;

    @PostMapping
    public ResponseEntity<?> saveBlog(@ModelAttribute @Valid BlogSaveRequest blogSaveRequest) {
        checkUrl(blogSaveRequest.url(), null);
        blogPostService.save(convertBlogSaveRequest(blogSaveRequest));
        return ResponseEntity.ok().build();
    }

    /**
     * Rejects a url already held by another post. With id null, as for a new post, any existing
     * match is a duplicate. With an id, a match passes only when it is that same post: updating
     * post 7 to post 7's own url passes, while using post 9's url throws url.is.duplicate. Because
     * the first check throws whenever id is null and a match exists, the second check only calls
     * equals on a non-null id.
     */
    private void checkUrl(String url, Long id) {
        BlogPost blogPost = blogPostService.findByUrl(url).orElse(null);
        if (Objects.nonNull(blogPost) && Objects.isNull(id)) {
            throw new RuleException(error("url.is.duplicate"));
        }
        if (Objects.nonNull(blogPost)  && !id.equals(blogPost.getId().longValue())) {
            throw new RuleException(error("url.is.duplicate"));
        }
    }

    @DeleteMapping(value = "/{id}")
    public ResponseEntity<?> deletePost(@PathVariable Long id) {
        // Loads the entity first, so a missing id is reported as blog.not.found before delete is
        // ever called.
        BlogPost blogPost = blogPostService.findById(id).orElseThrow(() -> new RuleException(error("blog.not.found")));
        blogPostService.delete(blogPost);
        return ResponseEntity.ok().build();
    }

    @GetMapping
    public ResponseEntity<Page<BlogPostResponse>> getAll(Pageable pageable) {

        Page<BlogPost> blogPostPage = blogPostService.findAll(pageable);
        return ResponseEntity.ok(blogPostPage.map(this::convertBlogPost));

    }

    @GetMapping(value = "/{id}")
    public ResponseEntity<BlogPostResponse> getById(@PathVariable Long id) {
        BlogPost blogPost = blogPostService.findById(id).orElseThrow(() -> new RuleException(error("blog.not.found")));
        return ResponseEntity.ok(convertBlogPost(blogPost));
    }

    @GetMapping(value = "/url/{url}")
    public ResponseEntity<BlogPostResponse> getByUrl(@PathVariable String url) {
        // Looks the post up by its url slug instead of the numeric id and uses the same error key
        // when no post has that url.
        BlogPost blogPost = blogPostService.findByUrl(url).orElseThrow(() -> new RuleException(error("blog.not.found")));
        return ResponseEntity.ok(convertBlogPost(blogPost));
    }

    @PutMapping
    public ResponseEntity<?> updateBlog(@ModelAttribute @Valid BlogUpdateRequest blogUpdateRequest) throws IOException {
        checkUrl(blogUpdateRequest.url(), blogUpdateRequest.id());
        BlogPost blogPost = blogPostService.findById(blogUpdateRequest.id()).orElseThrow(() -> new RuleException(error("blog.not.found")));
        blogPost.setH1Text(blogUpdateRequest.h1Text());
        blogPost.setDescription(blogUpdateRequest.description());
        blogPost.setTitle(blogUpdateRequest.title());
        blogPost.setShortDescription(blogUpdateRequest.shortDescription());
        blogPost.setUrl(blogUpdateRequest.url());
        if (Objects.nonNull(blogUpdateRequest.image())) {
            blogPost.setImage(blogUpdateRequest.image().getBytes());
        }
        blogPostService.save(blogPost);
        return ResponseEntity.ok().build();
    }

    @GetMapping(value = "/lastWeblog")
    public ResponseEntity<?> getLastWeblog() {
        // Returns a plain list rather than a Page, each post converted the same way as in getAll.
        List<BlogPost> top4 = blogPostService.findTop4();
        return ResponseEntity.ok(top4.stream().map(this::convertBlogPost).collect(Collectors.toList()));
    }

    @GetMapping(value = "/image/{id}")
    public ResponseEntity<byte[]> getImage(@PathVariable Long id) {
        BlogPost blogPost = blogPostService.findById(id).orElseThrow(() -> new RuleException(error("blog.not.found")));
        final HttpHeaders headers = new HttpHeaders();
        // The content type is always set to image/jpeg, and the stored bytes are returned
        // unchanged.
        headers.setContentType(MediaType.IMAGE_JPEG);
        return new ResponseEntity<>(blogPost.getImage(), headers, HttpStatus.OK);
    }

    /**
     * Public so the endpoints can use it as a method reference. Image bytes are not copied into
     * the response; clients fetch them from /blogs/image/{id}.
     */
    public BlogPostResponse convertBlogPost(BlogPost blogPost) {
        return BlogPostResponse.builder()
                .id(blogPost.getId())
                .title(blogPost.getTitle())
                .h1Text(blogPost.getH1Text())
                .shortDescription(blogPost.getShortDescription())
                .description(blogPost.getDescription())
                .createdAt(blogPost.getCreationDate())
                .url(blogPost.getUrl())
                .build();
    }

    /**
     * Reading the uploaded file throws a checked IOException. It is rethrown as a RuntimeException
     * so saveBlog, which declares no checked exceptions, can call this builder.
     */
    private BlogPost convertBlogSaveRequest(BlogSaveRequest blogSaveRequest) {
        try {
            return BlogPost.builder()
                    .title(blogSaveRequest.title())
                    .h1Text(blogSaveRequest.h1Text())
                    .image(blogSaveRequest.image().getBytes())
                    .description(blogSaveRequest.description())
                    .shortDescription(blogSaveRequest.shortDescription())
                    .url(blogSaveRequest.url())
                    .build();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
