/*
 * Stores one contract file synced from the source, keyed by the source uuid. contractId ties the
 * file to a contract, and type is a raw integer whose codes the nested Type enum lists.
 */
package cn.zalrotra.discover.entities.cost.project.contract;

import cn.zalrotra.discover.common.annotation.MappingField;
import cn.zalrotra.discover.common.enums.BaseEnum;
import cn.zalrotra.discover.entities.cost.project.BaseSyncEntity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import org.hibernate.annotations.Comment;

@Entity
public class ContractFile extends BaseSyncEntity {

    /**
     * Not generated: the id is copied from the source uuid.
     */
    @Id
    @MappingField("uuid")
    private String id;

    /**
     * contractId is a plain Long, not a relation, so JPA declares no foreign key to
     * ContractExecutionData.
     */
    @Comment("合同id")
    private Long contractId;

    @Comment("文件名称")
    @MappingField("fileName")
    private String name;

    /**
     * type stores the code itself, so a server contract is 2, matching Type.SERVER.getValue().
     * Nothing here restricts it to 1 to 3.
     */
    @Comment("文件类型")
    private Integer type;

    /**
     * fileUuid has no MappingField entry, while id takes the source field uuid.
     */
    @Comment("文件uuid")
    private String fileUuid;

    public String getId() {
        return id;
    }

    public Long getContractId() {
        return contractId;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public ContractFile setId(final String id) {
        this.id = id;
        return this;
    }

    public ContractFile setContractId(final Long contractId) {
        this.contractId = contractId;
        return this;
    }

    public ContractFile setName(final String name) {
        this.name = name;
        return this;
    }

    public ContractFile setType(final Integer type) {
        this.type = type;
        return this;
    }

    public ContractFile setFileUuid(final String fileUuid) {
        this.fileUuid = fileUuid;
        return this;
    }

    /**
     * Codes start at 1, so getValue differs from ordinal(): MAIN has ordinal 0 but value 1.
     */
    public enum Type implements BaseEnum<Integer> {
        MAIN(1, "主合同"),
        SERVER(2, "服务器合同"),
        ADDITIONAL(3, "附加合同");
        private final Integer value;
        private final String label;

        Type(Integer value, String label) {
            this.value = value;
            this.label = label;
        }

        @Override
        public Integer getValue() {
            return value;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

}
