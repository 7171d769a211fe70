/*
 * Declares role operations over the generic BaseService for Role entities keyed by Long: default
 * roles, assigning menu ids to a role and reading them back, a paged option list and lookup by a
 * collection of ids.
 */
package cn.zalrotra.discover.service.system;

import cn.zalrotra.discover.common.service.BaseService;
import cn.zalrotra.discover.dto.system.role.RoleDto;
import cn.zalrotra.discover.entities.system.Role;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RoleService extends BaseService<Role, Long, RoleDto> {

    Set<Role> getDefaultRoles();

    void assignMenus(Long roleId, List<Long> menus);

    List<Long> getAssignMenus(Long roleId);

    Page<RoleDto> findOptionList(Pageable pageable);

    Set<Role> findAllByIds(Collection<Long> ids);
}
