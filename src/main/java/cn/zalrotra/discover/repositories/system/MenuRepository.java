/*
 * Repository for menus that selects them by type. It returns either a list of menus of every other
 * type or a set of menus of the given type.
 */
package cn.zalrotra.discover.repositories.system;

import cn.zalrotra.discover.common.enums.MenuTypeEnum;
import cn.zalrotra.discover.entities.system.Menu;

import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MenuRepository extends JpaRepository<Menu, Long> {

    List<Menu> findAllByTypeNot(MenuTypeEnum type);

    Set<Menu> findAllByType(MenuTypeEnum type);

}
