/*
 * Spring Data JPA access to BlogPost rows by Long id, plus two derived queries.
 */
package ir.pelveno.mainpanelratewatch.repository;

import ir.pelveno.mainpanelratewatch.model.BlogPost;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BlogPostRepository extends JpaRepository<BlogPost, Long> {
    /**
     * Returns at most four posts with a non-null id, ordered by the caller's Sort.
     */
    List<BlogPost> findTop4ByIdNotNull (Sort sort);

    Optional<BlogPost> findByUrl(String url);
}
