/*
 * Stores one performance-award row: a single award amount added to the shared fixed-cost fields
 * and kept in its own joined table.
 */
package cn.zalrotra.discover.entities.cost.fixed;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.Entity;

import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * 绩效奖金数据
 *
 */
@Getter
@Entity
@Accessors(chain = true)
public class PerformanceAwardFixedCostData extends BaseFixedCostDataEntity {

    public PerformanceAwardFixedCostData() {
    }

    /**
     * 绩效奖金
     */
    @MappingField("绩效奖金")
    private Double performanceAward;

    /**
     * Returns this subclass, so chain it before inherited setters, which return the base type.
     */
    public PerformanceAwardFixedCostData setPerformanceAward(Double performanceAward) {
        this.performanceAward = performanceAward;
        return this;
    }
}
