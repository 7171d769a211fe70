/*
 * Creates, looks up, lists and updates user accounts, checking username and email uniqueness
 * before writing and resolving roles through the role service. The converter maps a user and its
 * roles to DTOs by reusing the role service's converter, and it is shared with the base service.
 * New accounts get a password from the auth service and fall back to the guest roles when none are
 * given; resetPassword encodes a caller-supplied password.
 */
package cn.zalrotra.discover.service.system.impl;

import cn.zalrotra.discover.common.exception.DuplicateRecordException;
import cn.zalrotra.discover.common.exception.RecordNotExistException;
import cn.zalrotra.discover.common.service.AuthService;
import cn.zalrotra.discover.common.service.impl.BaseServiceImpl;
import cn.zalrotra.discover.common.utils.BeanUtil;
import cn.zalrotra.discover.dto.system.user.UserDto;
import cn.zalrotra.discover.entities.system.User;
import cn.zalrotra.discover.repositories.system.UserRepository;
import cn.zalrotra.discover.service.system.RoleService;
import cn.zalrotra.discover.service.system.UserService;

import jakarta.annotation.Resource;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.ExampleMatcher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl extends BaseServiceImpl<User, Long, UserRepository, UserDto> implements UserService {

    /**
     * After the plain property copy, this callback replaces the DTO roles with RoleDto objects
     * converted one by one; a user with null roles keeps whatever the copy left there.
     */
    public static final Function<User, UserDto> convert = BeanUtil.convert(UserDto.class, (x, y) -> {
        if (x.getRoles() != null) {
            y.setRoles(x.getRoles().stream().map(RoleServiceImpl.convert).collect(Collectors.toSet()));
        }
    });

    @Resource
    RoleService roleService;
    @Resource
    UserRepository repository;

    @Resource
    AuthService authService;
    
    @Resource
    private PasswordEncoder passwordEncoder;

    public UserServiceImpl(UserRepository repository) {
        super(repository, convert);
    }

    @Override
    public UserDto createUser(UserDto userDto) {
        // One query checks both fields, so a match on either the username or the email rejects the
        // new user.
        boolean exists = repository.existsByUsernameOrEmail(userDto.getUsername(), userDto.getEmail());
        if (exists) {
            throw new DuplicateRecordException("username or email already exists");
        }
        // Roles given by id are looked up first; if that yields none, the guest roles apply.
        // Example: roleIds [99] with no role 99 gives an empty set from findAllByIds, so the user
        // still gets the guest roles.
        return saveByDto(userDto, x -> {
            x.setPassword(authService.generatePassword());
            // Only a null nickname falls back to the username; an empty string is kept.
            x.setNickname(Objects.requireNonNullElse(x.getNickname(), x.getUsername()));
            if (userDto.getRoleIds() != null && !userDto.getRoleIds().isEmpty()) {
                x.setRoles(roleService.findAllByIds(userDto.getRoleIds()));
            }
            if (x.getRoles() == null || x.getRoles().isEmpty()) {
                x.setRoles(roleService.getDefaultRoles());
            }
        });
    }

    @Override
    public User findUserByUsername(String username) {
        // Callers here treat a null result as no user with that name.
        return repository.findFirstByUsername(username);
    }

    @Override
    public void resetPassword(Long id, String password) {
        User user = repository.findById(id).orElseThrow(RecordNotExistException::new);
        // The given password is stored only in encoded form; the old password is not checked.
        user.setPassword(passwordEncoder.encode(password));
        repository.save(user);
    }

    protected ExampleMatcher getMatcher() {
        // Username, nickname and email match as substrings, case is ignored, null probe fields are
        // skipped, and the listed paths are never compared; any other non-null field must match
        // exactly.
        return ExampleMatcher.matching()
                .withMatcher("username", ExampleMatcher.GenericPropertyMatchers.contains())
                .withIgnoreCase()
                .withMatcher("nickname", ExampleMatcher.GenericPropertyMatchers.contains())
                .withMatcher("email", ExampleMatcher.GenericPropertyMatchers.contains())
                .withIgnoreNullValues()
                .withIgnorePaths("id", "password", "version", "avatar", "createTime", "updateTime");
    }
    
    @Override
    public Page<UserDto> findPageList(Pageable pageable, String keyword) {
        // A null keyword pages every user; otherwise one keyword is matched, case-insensitively,
        // as a substring of username, email or nickname, so "ann" finds the username "Joanne".
        return Objects.isNull(keyword)? findPageList(pageable) : 
            repository.findAllByUsernameContainingIgnoreCaseOrEmailContainingIgnoreCaseOrNicknameContainingIgnoreCase(
                    keyword,
                    keyword,
                    keyword,
                    pageable).map(convert);
    }

    @Override
    public UserDto updateUser(Long id, UserDto userDto) {
        // 找出原来的用户,如果不存在,抛出错误
        Optional<User> entityOption = findById(id);
        if (entityOption.isEmpty()) {
            throw new RecordNotExistException();
        }
        User entity = entityOption.get();

        // 要修改的用户名或者email是否重复
        if (!entity.getUsername().equals(userDto.getUsername())) {
            User user = repository.findFirstByUsername(userDto.getUsername());
            if (user != null && !user.getId().equals(id)) {
                throw new DuplicateRecordException("username already exists");
            }
        }
        if (!entity.getEmail().equals(userDto.getEmail())) {
            User user = repository.findFirstByEmail(userDto.getEmail());
            if (user != null && !user.getId().equals(id)) {
                throw new DuplicateRecordException("email already exists");
            }
        }

        // 复制属性,保存
        BeanUtils.copyProperties(userDto, entity);
        // Roles are replaced when roleIds is given; an empty list strips all roles, with no guest
        // fallback as on create, and a missing one keeps them.
        if (userDto.getRoleIds() != null) {
            entity.setRoles(roleService.findAllByIds(userDto.getRoleIds()));
        }
        // The returned DTO is converted from the saved entity, so it reflects what save returned.
        return convert.apply(save(entity));
    }
}
