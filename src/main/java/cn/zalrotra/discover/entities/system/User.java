/*
 * JPA entity of the sys_user table. The id comes from BaseEntity, and roles are joined through the
 * user_role table. Chained setters return the entity, so several fields can be set in one
 * expression.
 */
package cn.zalrotra.discover.entities.system;

import cn.zalrotra.discover.common.entities.BaseEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;

/**
 * User is the owning side of the user_role link.
 */
@Getter
@Setter
@Accessors(chain = true)
@Entity
@Table(name = "sys_user")
public class User extends BaseEntity {

    @Comment("用户名")
    private String username;

    @Comment("昵称")
    private String nickname;

    @Comment("邮箱")
    private String email;

    /**
     * Holds the BCrypt hash that the authentication manager matches the login password against;
     * ZalrotraUserDetails copies it at sign-in.
     */
    @Comment("密码")
    private String password;

    /**
     * nullable = false makes the generated column NOT NULL, so every saved user needs a status.
     */
    @Comment("状态, 0: 停用，1: 使用")
    @Column(nullable = false)
    private Boolean status;

    /**
     * No fetch type is set, so the roles load lazily and must be read while the persistence
     * context is open.
     */
    @ManyToMany
    @JoinTable(name = "user_role",
            joinColumns = @JoinColumn(name = "user_id"),
            inverseJoinColumns = @JoinColumn(name = "role_id")
    )
    private Set<Role> roles;
}
