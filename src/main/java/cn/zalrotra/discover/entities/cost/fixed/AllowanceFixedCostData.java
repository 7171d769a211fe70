/*
 * Stores one person's allowance row, adding a job allowance and a cash-back bonus to the shared
 * fixed-cost fields. Under the parent's joined inheritance, these two columns live in this
 * subclass's own table.
 */
package cn.zalrotra.discover.entities.cost.fixed;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.Entity;

import lombok.Getter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;

@Getter
@Entity
@Accessors(chain = true)
public class AllowanceFixedCostData extends BaseFixedCostDataEntity {

    public AllowanceFixedCostData() {
    }

    /**
     * 岗位津贴
     */
    @MappingField("岗位津贴")
    @Comment("岗位津贴")
    private Double jobAllowance;

    /**
     * 回款奖励
     */
    @MappingField("回款奖励")
    @Comment("回款奖励")
    private Double cashBackBonus;

    /**
     * Both setters return the subclass type, so call them before inherited setters, which return
     * the base type.
     */
    public AllowanceFixedCostData setJobAllowance(Double jobAllowance) {
        this.jobAllowance = jobAllowance;
        return this;
    }

    public AllowanceFixedCostData setCashBackBonus(Double cashBackBonus) {
        this.cashBackBonus = cashBackBonus;
        return this;
    }
}
