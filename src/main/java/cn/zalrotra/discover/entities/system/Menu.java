/*
 * Persistent menu entry, ordered by its sortable base entity; parentId is a plain value, so the
 * tree it forms is not enforced by the mapping.
 */
package cn.zalrotra.discover.entities.system;

import cn.zalrotra.discover.common.entities.SortableBaseEntity;
import cn.zalrotra.discover.common.enums.MenuTypeEnum;

import jakarta.persistence.Entity;
import jakarta.persistence.ManyToMany;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
@Entity
public class Menu extends SortableBaseEntity {

    private Long parentId;
    private String name;
    private String title;
    private String path;
    private MenuTypeEnum type;
    private String component;
    private String icon;
    private Boolean visible;
    private String permission;
    private String redirect;

    /**
     * Inverse side: Role owns role_menu, so links set only here are not saved.
     */
    @ManyToMany(mappedBy = "menus")
    private Set<Role> roles;

}
