/*
 * Shared mapped base for reminder rows: a contract id, an instalment label in flag, and the amount
 * actually paid. It also inherits the transient deleted flag.
 */
package cn.zalrotra.discover.entities.cost.project.contract;

import cn.zalrotra.discover.entities.cost.project.BaseSyncEntity;

import jakarta.persistence.MappedSuperclass;

import org.hibernate.annotations.Comment;

@MappedSuperclass
public class BaseReminderEntity extends BaseSyncEntity {
    @Comment("合同id")
    private Long contractId;

    @Comment("期数")
    private String flag;

    @Comment("实付金额")
    private Double amount;

    public Long getContractId() {
        return contractId;
    }

    public String getFlag() {
        return flag;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * These setters return void, unlike the other entity setters, so their calls cannot be
     * chained.
     */
    public void setContractId(final Long contractId) {
        this.contractId = contractId;
    }

    public void setFlag(final String flag) {
        this.flag = flag;
    }

    public void setAmount(final Double amount) {
        this.amount = amount;
    }
}
