/*
 * Declares user operations over the generic BaseService for User entities keyed by Long: creating
 * and updating through UserDto, lookup by username, password reset by id and a page of users
 * filtered by a username.
 */
package cn.zalrotra.discover.service.system;

import cn.zalrotra.discover.common.service.BaseService;
import cn.zalrotra.discover.dto.system.user.UserDto;
import cn.zalrotra.discover.entities.system.User;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface UserService extends BaseService<User, Long, UserDto> {

    UserDto createUser(UserDto dto);

    User findUserByUsername(String username);

    void resetPassword(Long id, String newPassword);

    Page<UserDto> findPageList(Pageable pageable, String username);

    UserDto updateUser(Long id, UserDto dto);
}
