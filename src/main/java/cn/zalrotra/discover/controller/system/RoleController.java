/*
 * Administers roles: paged listing and option lists, reading and replacing a role's menu ids, and
 * create, update and delete. Lists default to sorting by name, and create and update both
 * upper-case the code with Locale.ROOT before calling saveByDto. Delete loads the role first and
 * refuses when it is still tied to menus or users. Each write endpoint checks a sys:role
 * permission through authPerm, and the reads do not.
 */
package cn.zalrotra.discover.controller.system;

import cn.zalrotra.discover.common.exception.ZalrotraException;
import cn.zalrotra.discover.common.exception.RecordNotExistException;
import cn.zalrotra.discover.dto.system.role.RoleDto;
import cn.zalrotra.discover.entities.system.Role;
import cn.zalrotra.discover.service.system.RoleService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Locale;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableDefault;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "角色管理")
@RestController
@RequestMapping("/api/role/")
public class RoleController {

    @Resource
    RoleService service;

    /**
     * Default paging is page 0, size 10, sorted by name ascending, unless the query string says
     * otherwise.
     */
    @GetMapping
    @Operation(summary = "角色列表",
            security = @SecurityRequirement(name = "Authorization"))
    public Page<RoleDto> list(@PageableDefault(sort = "name")
                              @ParameterObject Pageable pageable) {
        return service.findPageList(pageable);
    }

    @GetMapping("options")
    @Operation(summary = "角色选项列表",
            security = @SecurityRequirement(name = "Authorization"))
    public Page<RoleDto> optionList(@PageableDefault(sort = "name")
                                    @ParameterObject Pageable pageable) {
        return service.findOptionList(pageable);
    }

    @Operation(summary = "菜单列表",
            security = @SecurityRequirement(name = "Authorization"))
    @GetMapping("{roleId:\\d+}/menus")
    public List<Long> getAssignMenus(@PathVariable Long roleId) {
        return service.getAssignMenus(roleId);
    }

    @Operation(summary = "分配菜单权限",
            security = @SecurityRequirement(name = "Authorization"))
    @PutMapping("{roleId:\\d+}/menus")
    @PreAuthorize("@authPerm.hasPermission('sys:role:menus')")
    public void assignMenus(@PathVariable Long roleId, @RequestBody List<Long> menuIds) {
        // The body is a bare JSON array of menu ids, such as [1, 4], the same shape that
        // getAssignMenus returns.
        service.assignMenus(roleId, menuIds);
    }

    @Operation(summary = "删除角色",
            security = @SecurityRequirement(name = "Authorization"))
    @DeleteMapping("{id:\\d+}")
    @PreAuthorize("@authPerm.hasPermission('sys:role:delete')")
    public void delete(@PathVariable Long id) {
        // The lookup comes first, so an unknown id fails with RecordNotExistException before the
        // in-use check is attempted.
        Role role = service.findById(id)
                .orElseThrow(() -> new RecordNotExistException("角色不存在"));
        // A role is deleted only when it has no menus and no users assigned. Otherwise
        // ZalrotraException is thrown.
        if (role.getMenus().isEmpty() && role.getUsers().isEmpty()) {
            service.deleteById(id);
            return;
        }
        throw new ZalrotraException("角色正在使用， 无法删除");
    }

    @Operation(summary = "更新角色",
            security = @SecurityRequirement(name = "Authorization"))
    @PutMapping("{id:\\d+}")
    @PreAuthorize("@authPerm.hasPermission('sys:role:edit')")
    public RoleDto update(@PathVariable Long id, @RequestBody RoleDto dto) {
        dto.setId(id);
        // The body must carry a code. Upper-casing with Locale.ROOT gives the same result on any
        // server locale, so "admin" becomes "ADMIN" even where the default locale maps i
        // differently.
        dto.setCode(dto.getCode().toUpperCase(Locale.ROOT));
        service.saveByDto(dto);
        // The response is the request body after the id and code changes above, not the value that
        // saveByDto returns.
        return dto;
    }

    @Operation(summary = "创建角色",
            security = @SecurityRequirement(name = "Authorization"))
    @PostMapping
    @PreAuthorize("@authPerm.hasPermission('sys:role:add')")
    public RoleDto create(@RequestBody RoleDto dto) {
        // Clearing the id keeps a client-sent id from steering saveByDto toward an existing role.
        // Unlike update, create returns what saveByDto returns.
        dto.setId(null);
        dto.setCode(dto.getCode().toUpperCase(Locale.ROOT));
        return service.saveByDto(dto);
    }



}
