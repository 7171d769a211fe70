/*
 * Declares menu operations over the generic BaseService for Menu entities keyed by Long with
 * MenuDto: a filtered tree list, router entries, deleting by ids, setting visibility and a set of
 * permission strings.
 */
package cn.zalrotra.discover.service.system;

import cn.zalrotra.discover.common.service.BaseService;
import cn.zalrotra.discover.dto.system.menu.MenuDto;
import cn.zalrotra.discover.dto.system.menu.MenuQueryDto;
import cn.zalrotra.discover.dto.system.menu.RouterDto;
import cn.zalrotra.discover.entities.system.Menu;

import java.util.List;
import java.util.Set;

public interface MenuService extends BaseService<Menu, Long, MenuDto> {

    List<MenuDto> findTreeList(MenuQueryDto queryDto);

    List<RouterDto> routers();

    void deleteByIds(List<Long> menuIds);

    void updateVisible(Long id, Integer visible);

    Set<String> findAllPermissions();
}
