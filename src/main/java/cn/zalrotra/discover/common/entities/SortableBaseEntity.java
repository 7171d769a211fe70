/*
 * Adds an integer sort order to the BaseEntity columns; the column defaults to 0.
 */
package cn.zalrotra.discover.common.entities;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;

@MappedSuperclass
@Getter
@Setter
@Accessors(chain = true)
public class SortableBaseEntity extends BaseEntity {
    @Comment("排序字段")
    @Column(columnDefinition = "int default 0")
    private int sort;
}
