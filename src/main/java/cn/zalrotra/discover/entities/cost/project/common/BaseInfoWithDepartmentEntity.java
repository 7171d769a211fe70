/*
 * Adds a department column to the id-and-name base, which sale areas and delivery areas extend.
 */
package cn.zalrotra.discover.entities.cost.project.common;

import jakarta.persistence.MappedSuperclass;

import org.hibernate.annotations.Comment;

@MappedSuperclass
public class BaseInfoWithDepartmentEntity extends BaseInfoEntity {
    @Comment("部门")
    private String department;

    public String getDepartment() {
        return department;
    }

    public BaseInfoWithDepartmentEntity setDepartment(final String department) {
        this.department = department;
        return this;
    }
}
