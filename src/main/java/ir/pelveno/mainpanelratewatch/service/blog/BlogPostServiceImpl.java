/*
 * Thin layer over BlogPostRepository that passes save, lookups and delete straight through, and
 * applies one fixed newest-creationDate-first sort to both listing methods. Because findAll and
 * findTop4 share that sort field, changing it changes the ordering of pages and of the four-post
 * list together.
 */
package ir.pelveno.mainpanelratewatch.service.blog;

import ir.pelveno.mainpanelratewatch.model.BlogPost;
import ir.pelveno.mainpanelratewatch.repository.BlogPostRepository;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class BlogPostServiceImpl implements BlogPostService {

    private final BlogPostRepository blogPostRepository;
    private final Sort sort = Sort.by(Sort.Order.desc("creationDate"));

    @Override
    public void save(BlogPost blogPost) {
        blogPostRepository.save(blogPost);
    }

    @Override
    public Optional<BlogPost> findById(Long id) {
        return blogPostRepository.findById(id);
    }

    @Override
    public void delete(BlogPost blogPost) {
        blogPostRepository.delete(blogPost);
    }

    @Override
    public Page<BlogPost> findAll(Pageable pageable) {
        // The caller's sort is dropped; only its page number and size are reused with the fixed
        // sort.
        return blogPostRepository.findAll(PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), sort));
    }

    @Override
    public List<BlogPost> findTop4() {
        // Yields at most four posts, or fewer when the table holds fewer.
        return blogPostRepository.findTop4ByIdNotNull(sort);
    }

    @Override
    public Optional<BlogPost> findByUrl(String url) {
        return blogPostRepository.findByUrl(url);
    }
}
