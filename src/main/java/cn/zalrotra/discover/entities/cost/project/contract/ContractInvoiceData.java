package cn.zalrotra.discover.entities.cost.project.contract;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;

/**
 * 合同开票详细信息
 *
 */
@Setter
@Getter
@Accessors(chain = true)
@Entity
public class ContractInvoiceData extends BaseReminderEntity {
    /**
     * Not generated: during mapping it is matched to invoiceDetailId, the source's own id.
     */
    @Id
    @MappingField("invoiceDetailId")
    private Long id;

    /**
     * The field name differs from the mapped source name invoiceAmount, so renaming either side
     * breaks mapping.
     */
    @Comment(value = "应开票金额")
    @MappingField("invoiceAmount")
    private Double receivableAmount;
}
