/*
 * Contract for storing, fetching, deleting and paging blog posts, plus a top-four list and a
 * lookup by url.
 */
package ir.pelveno.mainpanelratewatch.service.blog;

import ir.pelveno.mainpanelratewatch.model.BlogPost;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface BlogPostService {
    void save(BlogPost blogPost);
    Optional<BlogPost> findById(Long id);
    void delete(BlogPost blogPost);
    Page<BlogPost> findAll(Pageable pageable);

    List<BlogPost> findTop4();

    Optional<BlogPost> findByUrl(String url);
}
