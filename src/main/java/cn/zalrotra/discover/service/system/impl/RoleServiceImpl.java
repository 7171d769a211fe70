/*
 * Manages roles: the default guest roles for new users, replacing and reading a role's menu set, a
 * page of enabled roles, and loading roles by id. Changing a role's menus evicts the whole "menu"
 * cache, since the cached router tree carries each menu's role codes.
 */
package cn.zalrotra.discover.service.system.impl;

import cn.zalrotra.discover.common.exception.RecordNotExistException;
import cn.zalrotra.discover.common.service.impl.BaseServiceImpl;
import cn.zalrotra.discover.common.utils.BeanUtil;
import cn.zalrotra.discover.dto.system.role.RoleDto;
import cn.zalrotra.discover.entities.system.Menu;
import cn.zalrotra.discover.entities.system.Role;
import cn.zalrotra.discover.repositories.system.RoleRepository;
import cn.zalrotra.discover.service.system.RoleService;

import jakarta.annotation.Resource;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.ExampleMatcher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class RoleServiceImpl extends BaseServiceImpl<Role, Long, RoleRepository, RoleDto> implements RoleService {

    public static final Function<Role, RoleDto> convert = BeanUtil.convert(RoleDto.class);

    /**
     * getDefaultRoles looks up this code, and UserServiceImpl falls back to those roles when a new
     * user ends up with none.
     */
    private static final String DEFAULT_ROLE_CODE = "guest";

    @Resource
    private RoleRepository repository;

    public RoleServiceImpl(RoleRepository baseRepository) {
        super(baseRepository, convert);
    }

    @Override
    public Set<Role> getDefaultRoles() {
        // Returns a set, so every role stored with this code is included.
        return repository.findByCode(DEFAULT_ROLE_CODE);
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void assignMenus(Long roleId, List<Long> menuIds) {
        Role role = repository.findById(roleId).orElseThrow(RecordNotExistException::new);
        // Menus are built as id-only objects rather than loaded, and distinct drops repeated ids.
        // The role's whole menu set is replaced, so an empty list clears it.
        Set<Menu> menus = menuIds.stream().distinct().map(id -> (Menu) new Menu().setId(id)).collect(Collectors.toSet());
        role.setMenus(menus);
        save(role);
    }

    @Override
    public List<Long> getAssignMenus(Long roleId) {
        // The id order follows the iteration order of the role's menu set.
        return repository.findById(roleId).orElseThrow(RecordNotExistException::new)
                .getMenus().stream().map(Menu::getId).toList();
    }

    @Override
    public Page<RoleDto> findOptionList(Pageable pageable) {
        // The probe is a Role with only status set to true, so null fields are skipped, sort and
        // version are ignored, and only enabled roles are paged.
        ExampleMatcher matcher = ExampleMatcher.matching()
                .withIgnoreNullValues()
                .withMatcher("status", ExampleMatcher.GenericPropertyMatchers.exact())
                .withIgnorePaths("sort", "version");
        return findPageList(pageable, Example.of(new Role().setStatus(true), matcher));
    }

    @Override
    public Set<Role> findAllByIds(Collection<Long> roleIds) {
        // Spring Data's findAllById returns nothing for ids without a record, so unknown ids are
        // dropped silently.
        return new HashSet<>(repository.findAllById(roleIds));
    }
}
