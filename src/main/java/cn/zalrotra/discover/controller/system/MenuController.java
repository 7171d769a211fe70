/*
 * Manages the menu tree behind the admin UI: it lists menus as a tree, creates, edits, deletes and
 * hides them, and serves the router list. The two reads carry no @PreAuthorize. Each write first
 * calls the authPerm bean's hasPermission with its own sys:menu code. Create and update both go
 * through saveByDto, and the controller decides the id.
 */
package cn.zalrotra.discover.controller.system;

import cn.zalrotra.discover.dto.system.menu.MenuDto;
import cn.zalrotra.discover.dto.system.menu.MenuQueryDto;
import cn.zalrotra.discover.dto.system.menu.RouterDto;
import cn.zalrotra.discover.service.system.MenuService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.security.SecurityRequirement;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;

import java.util.List;

import org.springdoc.core.annotations.ParameterObject;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "菜单管理")
@RestController
@RequestMapping("/api/menu/")
public class MenuController {

    @Resource
    MenuService service;

    @GetMapping
    @Operation(summary = "菜单列表",
            security = @SecurityRequirement(name = "Authorization"))
    public List<MenuDto> list(@ParameterObject MenuQueryDto dto) {
        return service.findTreeList(dto);
    }

    @PostMapping
    @Operation(summary = "新增菜单",
            security = @SecurityRequirement(name = "Authorization"))
    @PreAuthorize("@authPerm.hasPermission('sys:menu:add')")
    public MenuDto add(@RequestBody MenuDto dto) {
        // Clearing any id the client sent keeps this POST from reaching saveByDto with an existing
        // id, which is what separates it from update.
        dto.setId(null);
        return service.saveByDto(dto);
    }

    @PutMapping("{id:\\d+}")
    @PreAuthorize("@authPerm.hasPermission('sys:menu:edit')")
    @Operation(summary = "修改菜单",
            security = @SecurityRequirement(name = "Authorization"))
    public MenuDto update(@PathVariable Long id, @RequestBody MenuDto dto) {
        // The id is taken from the path and overrides the body, so the body cannot point the
        // change at another menu.
        dto.setId(id);
        return service.saveByDto(dto);
    }

    /**
     * The path holds one or more ids joined by commas: DELETE /api/menu/3,7,9 binds [3, 7, 9],
     * while an empty item, as in 3,,7, matches no route.
     */
    @DeleteMapping("{ids:\\d+(?:,\\d+)*}")
    @PreAuthorize("@authPerm.hasPermission('sys:menu:delete')")
    @Operation(summary = "删除菜单",
            security = @SecurityRequirement(name = "Authorization"))
    public void delete(@PathVariable List<Long> ids) {
        service.deleteByIds(ids);
    }

    /**
     * visible must be a single digit, so /api/menu/5/visible/0 sets menu 5 to 0, but a two-digit
     * value such as 10 matches no route.
     */
    @PatchMapping("{id:\\d+}/visible/{visible:\\d}")
    @Operation(summary = "修改菜单可见性",
            security = @SecurityRequirement(name = "Authorization"))
    @PreAuthorize("@authPerm.hasPermission('sys:menu:visible')")
    public void updateVisible(@PathVariable Long id, @PathVariable Integer visible) {
        service.updateVisible(id, visible);
    }


    @GetMapping("routers")
    @Operation(summary = "路由列表",
            security = @SecurityRequirement(name = "Authorization"))
    public List<RouterDto> listRouters() {
        return service.routers();
    }
}
