/*
 * JPA entity for one file attached to a contract. It is keyed by the source's own id, and its
 * nested Type enum lists the integer codes and labels that the type field is meant to hold.
 */
package cn.zalrotra.discover.entities.cost.project.contract;

import cn.zalrotra.discover.common.annotation.MappingField;
import cn.zalrotra.discover.common.enums.BaseEnum;
import cn.zalrotra.discover.entities.cost.project.BaseSyncEntity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;

@Setter
@Getter
@Accessors(chain = true)
@Entity
public class ContractTenderFile extends BaseSyncEntity {
    /**
     * Not generated: the source's own id is the key.
     */
    @Id
    private Long id;

    @Comment("合同id")
    private Long contractId;
    @Comment("文件名称")
    @MappingField("fileName")
    private String name;
    /**
     * This is a plain Integer rather than the enum, so the stored value is a Type code (1, 2 or 3)
     * and nothing here rejects any other number.
     */
    @Comment("文件类型")
    private Integer type;
    @Comment("文件uuid")
    private String fileUuid;

    @Getter
    @AllArgsConstructor
    public enum Type implements BaseEnum<Integer> {
        TENDER(1, "招标文件"),
        BID(2, "投标文件"),
        AWARD(3, "应标文件"),
        ;
        private final Integer value;
        private final String label;
    }
}
