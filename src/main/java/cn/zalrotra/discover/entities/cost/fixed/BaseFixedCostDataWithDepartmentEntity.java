/*
 * Adds a department string to the fixed-cost base for subclasses through mapped-superclass
 * inheritance. The class is marked deprecated, and its getter is written by hand.
 */
package cn.zalrotra.discover.entities.cost.fixed;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.MappedSuperclass;

@MappedSuperclass
@Deprecated(since = "1.0.0")
public class BaseFixedCostDataWithDepartmentEntity extends BaseFixedCostDataEntity {

    /**
     * 部门
     */
    @MappingField("部门")
    private String department;

    public String getDepartment() {
        return department;
    }

    public BaseFixedCostDataWithDepartmentEntity setDepartment(String department) {
        this.department = department;
        return this;
    }
}
