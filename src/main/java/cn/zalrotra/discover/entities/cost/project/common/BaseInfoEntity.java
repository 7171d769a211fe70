/*
 * Supplies lookup entities with a database-generated id and a name. The setters return
 * BaseInfoEntity, so chaining on into a subclass setter needs a cast.
 */
package cn.zalrotra.discover.entities.cost.project.common;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.io.Serializable;

import org.hibernate.annotations.Comment;

@MappedSuperclass
public class BaseInfoEntity implements Serializable {
    /**
     * With IDENTITY, id stays null until the row is inserted, and the database assigns it then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Comment("名称")
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BaseInfoEntity setId(final Long id) {
        this.id = id;
        return this;
    }

    public BaseInfoEntity setName(final String name) {
        this.name = name;
        return this;
    }
}
