/*
 * Repository for users. It looks users up by username or email, checks whether a username or email
 * is already taken, and searches them page by page.
 */
package cn.zalrotra.discover.repositories.system;

import cn.zalrotra.discover.entities.system.User;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface UserRepository extends JpaRepository<User, Long> {

    User findFirstByUsername(String username);

    boolean existsByUsernameOrEmail(String username, String email);

    /**
     * Matches a case-insensitive substring on username, email or nickname, joined by OR. Passing
     * the same keyword three times searches all three fields.
     */
    Page<User> findAllByUsernameContainingIgnoreCaseOrEmailContainingIgnoreCaseOrNicknameContainingIgnoreCase(String username, String email, String nickname, Pageable pageable);

    User findFirstByEmail(String email);
}
