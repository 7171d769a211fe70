/*
 * Administers user accounts: paged search, lookup by username or id, create, update, password
 * reset and delete, all delegated to UserService. Lookups turn an empty Optional into
 * RecordNotExistException. Each write is gated by its own sys:user permission through the authPerm
 * bean, while the three reads carry no @PreAuthorize.
 */
package cn.zalrotra.discover.controller.system;

import cn.zalrotra.discover.common.exception.RecordNotExistException;
import cn.zalrotra.discover.dto.system.user.PasswordDto;
import cn.zalrotra.discover.dto.system.user.UserDto;
import cn.zalrotra.discover.entities.system.User;
import cn.zalrotra.discover.service.system.UserService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.ExampleMatcher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "用户管理")
@RestController
@RequestMapping("/api/user/")
public class UserController {

    @Resource
    UserService userService;

    /**
     * keyword is optional and reaches findPageList as null when omitted. Paging defaults to page
     * 0, size 10, sorted by username.
     */
    @GetMapping
    @Operation(summary = "用户列表",
            security = @SecurityRequirement(name = "Authorization"))
    public Page<UserDto> list(@PageableDefault(sort = "username")
                                  @ParameterObject Pageable pageable,
                                  @RequestParam(required = false) String keyword) {
        return userService.findPageList(pageable, keyword);
    }

    /**
     * username is any single path segment; no pattern restricts it, unlike the numeric id routes.
     */
    @GetMapping("/name/{username}")
    @Operation(summary = "通过用户名获取用户",
            security = @SecurityRequirement(name = "Authorization"))
    public UserDto findByName(@PathVariable String username) {
        // This is a query by example on username; the primitive version is left out of the probe,
        // so a modified user is still found. An unknown name throws RecordNotExistException.
        return userService.findOneDto(Example.of(new User().setUsername(username), ExampleMatcher.matching().withIgnorePaths("version")))
                .orElseThrow(RecordNotExistException::new);
    }

    /**
     * Only digits match the id segment, so /api/user/abc finds no handler, while an unknown
     * numeric id throws RecordNotExistException.
     */
    @GetMapping("/{id:\\d+}")
    @Operation(summary = "通过id获取用户",
            security = @SecurityRequirement(name = "Authorization"))
    public UserDto findById(@PathVariable Long id) {
        return userService.findDtoById(id)
                .orElseThrow(RecordNotExistException::new);
    }

    /**
     * The body goes to createUser as received; the controller sets no fields on it.
     */
    @PostMapping
    @Operation(summary = "创建用户",
            security = @SecurityRequirement(name = "Authorization"))
    @PreAuthorize("@authPerm.hasPermission('sys:user:add')")
    public UserDto create(@RequestBody UserDto userDto) {
        return userService.createUser(userDto);
    }

    @PutMapping("/{id:\\d+}")
    @Operation(summary = "修改用户",
            security = @SecurityRequirement(name = "Authorization"))
    @PreAuthorize("@authPerm.hasPermission('sys:user:edit')")
    public UserDto modify(@PathVariable Long id, @RequestBody UserDto userDto) {
        // The path id overrides any id in the body, so the copied properties keep the row's id.
        userDto.setId(id);
        // The id reaches updateUser twice: on the DTO and as a separate argument.
        return userService.updateUser(id, userDto);
    }


    @Operation(summary = "重置密码",
            security = @SecurityRequirement(name = "Authorization"))
    @PatchMapping("/reset-password/user/{id:\\d+}")
    @PreAuthorize("@authPerm.hasPermission('sys:user:reset')")
    public void resetPassword(@PathVariable Long id, @RequestBody @Validated PasswordDto password) {
        userService.resetPassword(id, password.password());
    }

    @Operation(summary = "删除用户",
            security = @SecurityRequirement(name = "Authorization"))
    @DeleteMapping("/{id:\\d+}")
    @PreAuthorize("@authPerm.hasPermission('sys:user:delete')")
    public void delete(@PathVariable Long id) {
        // Deletion goes straight to deleteById, with no existence lookup in the controller, unlike
        // RoleController.delete.
        userService.deleteById(id);
    }

}
