/*
 * Serves menu records as nested trees: a filtered admin tree built from a Criteria query, and a
 * router tree of non-button menus carrying role codes for each entry. Both trees come from one
 * flat list loaded once, then walked recursively by matching each menu's parentId to a parent's
 * id. Results live in the "menu" cache, and each write method declared here evicts every entry, so
 * the next read rebuilds the trees. The static converter is shared with the base service and used
 * directly while building the tree.
 */
package cn.zalrotra.discover.service.system.impl;

import static cn.zalrotra.discover.common.constant.SystemConstants.ROOT_ROLE_CODE;

import cn.zalrotra.discover.common.enums.MenuTypeEnum;
import cn.zalrotra.discover.common.exception.RecordNotExistException;
import cn.zalrotra.discover.common.service.impl.BaseServiceImpl;
import cn.zalrotra.discover.common.utils.BeanUtil;
import cn.zalrotra.discover.dto.system.menu.MenuDto;
import cn.zalrotra.discover.dto.system.menu.MenuQueryDto;
import cn.zalrotra.discover.dto.system.menu.RouterDto;
import cn.zalrotra.discover.entities.system.Menu;
import cn.zalrotra.discover.entities.system.Role;
import cn.zalrotra.discover.repositories.system.MenuRepository;
import cn.zalrotra.discover.service.system.MenuService;

import jakarta.annotation.Resource;
import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MenuServiceImpl extends BaseServiceImpl<Menu, Long, MenuRepository, MenuDto> implements MenuService {

    /**
     * Static so the same converter can be passed to the base class in the constructor and reused
     * in recurTree.
     */
    public static final Function<Menu, MenuDto> convert = BeanUtil.convert(MenuDto.class);

    @Resource
    MenuRepository repository;

    @PersistenceContext
    private EntityManager entityManager;

    public MenuServiceImpl(MenuRepository baseRepository) {
        super(baseRepository, convert);
    }

    /**
     * Cached per query, so each filter keeps its own tree until a write evicts "menu".
     */
    @Override
    @Cacheable(value = "menu", key = "'tree:' + #dto")
    public List<MenuDto> findTreeList(MenuQueryDto dto) {
        // The flat list arrives ordered by sort, and that order carries through to siblings in the
        // tree.
        List<Menu> menus = menuList(dto);
        Set<Long> parentIds = menus.stream().map(Menu::getParentId).collect(Collectors.toSet());
        Set<Long> menuIds = menus.stream().map(Menu::getId).collect(Collectors.toSet());
        // Roots are parent ids that match no loaded menu, so a child whose parent was filtered out
        // still appears, heading its own subtree. Example: menus 1 (parent 0), 2 (parent 1) and 3
        // (parent 2); a keyword matching only 1 and 3 gives parentIds {0, 2}, menuIds {1, 3} and
        // rootIds [0, 2], so menu 1 sits under 0 and menu 3 under 2. Root order follows set
        // iteration, not sort.
        List<Long> rootIds = parentIds.stream().filter(id -> !menuIds.contains(id)).toList();
        List<MenuDto> tree = new ArrayList<>();
        for (Long rootId : rootIds) {
            tree.addAll(recurTree(rootId, menus));
        }
        return tree;
    }

    /**
     * Returns the children of rootId in list order, each with its own subtree, by scanning the
     * whole list once per node. Parent links must not form a cycle, or the recursion never ends.
     */
    private List<MenuDto> recurTree(Long rootId, List<Menu> menus) {
        List<MenuDto> tree = new ArrayList<>();
        for (Menu menu : menus) {
            if (menu.getParentId().equals(rootId)) {
                MenuDto dto = convert.apply(menu);
                dto.setChildren(recurTree(menu.getId(), menus));
                tree.add(dto);
            }

        }
        return tree;
    }

    private List<Menu> menuList(MenuQueryDto dto) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<Menu> query = cb.createQuery(Menu.class);
        Root<Menu> root = query.from(Menu.class);
        // Starting from an always-true conjunction means a null dto, or one with both filters
        // null, returns every menu.
        Predicate predicate = cb.conjunction();
        if (dto != null) {
            if (dto.getKeyword() != null) {
                // The keyword is wrapped as %keyword%, so it matches anywhere in the name; any %
                // or _ inside it also act as wildcards.
                predicate = cb.and(predicate, cb.like(root.get("name"), String.format("%%%s%%", dto.getKeyword())));
            }
            if (dto.getVisible() != null) {
                // Any non-zero value selects visible menus and 0 selects hidden ones.
                predicate = cb.and(predicate, cb.equal(root.get("visible"), dto.getVisible() != 0));
            }
        }
        query.orderBy(cb.asc(root.get("sort")));
        query.where(predicate);
        return entityManager.createQuery(query).getResultList();
    }

    @Override
    @Cacheable(value = "menu", key = "'routers'")
    public List<RouterDto> routers() {
        // 获取所有需要展示的不是按钮的菜单
        List<Menu> list = repository.findAllByTypeNot(MenuTypeEnum.BUTTON);
        // Top-level routers are the menus whose parentId is 0; a menu whose parent is a button
        // never appears, because buttons are left out of the list.
        return recurRouters(0L, list);
    }

    private List<RouterDto> recurRouters(long parentId, List<Menu> list) {
        if (CollectionUtils.isEmpty(list)) {
            // Unlike findTreeList, there is no root detection here: only descendants of parent 0
            // are reached.
            return List.of();
        }
        return list.stream().filter(menu -> menu.getParentId().equals(parentId))
                .map(menu -> {
                    RouterDto dto = new RouterDto();
                    dto.setPath(menu.getPath());
                    dto.setComponent(menu.getComponent());
                    dto.setRedirect(menu.getRedirect());
                    dto.setName(menu.getName());
                    // 管理员角色始终拥有访问权限
                    List<String> roles = new ArrayList<>();
                    // The root code goes in first, so it appears twice if the menu is also
                    // assigned that role.
                    roles.add(ROOT_ROLE_CODE);
                    roles.addAll(menu.getRoles().stream().map(Role::getCode).toList());
                    dto.setMeta(new RouterDto.Meta()
                            .setIcon(menu.getIcon())
                            .setTitle(menu.getTitle())
                            .setRoles(roles)
                            .setHidden(!menu.getVisible())
                            .setKeepAlive(true));
                    // Recurses over the full list for each menu, so the cost grows with the square
                    // of the menu count.
                    dto.setChildren(recurRouters(menu.getId(), list));
                    return dto;
                }).toList();
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void deleteByIds(List<Long> ids) {
        // Deletes one id at a time through the base service; the cache is evicted once after the
        // loop, and with Spring's default not at all if a delete throws.
        ids.forEach(this::deleteById);
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public void updateVisible(Long id, Integer visible) {
        Menu menu = findById(id).orElseThrow(RecordNotExistException::new);
        // Any non-zero value makes the menu visible and 0 hides it.
        menu.setVisible(visible != 0);
        save(menu);
    }

    @Override
    public Set<String> findAllPermissions() {
        // Collects the permission strings of every button-type menu regardless of role; the set
        // drops duplicates. This result is not cached.
        return repository.findAllByType(MenuTypeEnum.BUTTON).stream().map(Menu::getPermission).collect(Collectors.toSet());
    }

    @Override
    @CacheEvict(value = "menu", allEntries = true)
    public MenuDto saveByDto(MenuDto dto) {
        // Only delegates to the base save, so that the eviction annotation applies to this path
        // too.
        return super.saveByDto(dto);
    }
}
