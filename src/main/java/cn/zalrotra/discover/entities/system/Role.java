/*
 * Persistent role that owns the role-to-menu link table and is the inverse side of the user link;
 * its Hibernate @Comment texts become column comments in generated schema.
 */
package cn.zalrotra.discover.entities.system;

import cn.zalrotra.discover.common.entities.SortableBaseEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;

@Getter
@Setter
@Accessors(chain = true)
@Entity
public class Role extends SortableBaseEntity {

    @Comment("编码")
    private String code;

    @Comment("名称")
    private String name;

    /**
     * Mapped as NOT NULL, so saving a Role with a null status fails.
     */
    @Comment("状态, 0: 停用，1: 使用")
    @Column(nullable = false)
    private Boolean status;

    /**
     * Owning side: role_menu rows come from this set, keyed by role_id and menu_id.
     */
    @ManyToMany
    @JoinTable(name = "role_menu",
            joinColumns = @JoinColumn(name = "role_id"),
            inverseJoinColumns = @JoinColumn(name = "menu_id")
    )
    private Set<Menu> menus;

    @ManyToMany(mappedBy = "roles")
    private Set<User> users;

}
