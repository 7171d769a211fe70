package cn.zalrotra.discover.entities.cost.project.contract;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;

/**
 * 合同金额提醒详细信息
 *
 */
@Setter
@Getter
@Accessors(chain = true)
@Entity
public class ContractReminderData extends BaseReminderEntity {

    /**
     * Not generated: during mapping it is matched to contractReminderDetailId, the source's own id.
     */
    @Id
    @MappingField("contractReminderDetailId")
    private Long id;
    /**
     * It is stored as a Double, so amounts may carry binary rounding error and should not be
     * compared for exact equality.
     */
    @Comment(value = "应收款金额")
    @MappingField("receivableAmount")
    private Double receivableAmount;
}
