/*
 * Stores one commission row, pairing a contract code with a commission amount on top of the shared
 * fixed-cost fields. These two columns sit in their own joined table.
 */
package cn.zalrotra.discover.entities.cost.fixed;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.Entity;

import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * 提成数据
 *
 */
@Getter
@Entity
@Accessors(chain = true)
public class CommissionFixedCostData extends BaseFixedCostDataEntity {

    public CommissionFixedCostData() {
    }

    /**
     * 合同编号
     */
    @MappingField(value = "合同编号")
    private String contractCode;

    /**
     * 提成
     */
    @MappingField("提成")
    private Double commission;


    /**
     * Both setters return this subclass type, unlike inherited setters, which return the base
     * type, so call them first in a chain.
     */
    public CommissionFixedCostData setContractCode(String contractCode) {
        this.contractCode = contractCode;
        return this;
    }

    public CommissionFixedCostData setCommission(Double commission) {
        this.commission = commission;
        return this;
    }
}
