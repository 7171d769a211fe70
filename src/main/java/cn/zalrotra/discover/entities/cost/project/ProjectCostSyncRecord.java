/*
 * Records when each kind of project-cost data was last synchronized. type picks one of seven Type
 * constants, lastSyncTime holds the moment, and the display label is derived from type on read.
 */
package cn.zalrotra.discover.entities.cost.project;

import cn.zalrotra.discover.common.enums.BaseEnum;
import cn.zalrotra.discover.entities.cost.BaseSyncRecordEntity;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.Transient;

import java.util.Date;

@Entity
public class ProjectCostSyncRecord extends BaseSyncRecordEntity {
    private Type type;

    /**
     * The field is transient, so it is never written to the table, and getTypeDisplay does not
     * read it.
     */
    @Transient
    private String typeDisplay;

    private Date lastSyncTime;

    /**
     * Serialized to JSON as typeDisplay from type's label, so contract gives 合同资源. A null type
     * makes this call throw NullPointerException.
     */
    @JsonProperty("typeDisplay")
    public String getTypeDisplay() {
        return type.getLabel();
    }

    public Type getType() {
        return type;
    }

    public Date getLastSyncTime() {
        return lastSyncTime;
    }

    public ProjectCostSyncRecord setType(final Type type) {
        this.type = type;
        return this;
    }

    public ProjectCostSyncRecord setTypeDisplay(final String typeDisplay) {
        this.typeDisplay = typeDisplay;
        return this;
    }

    public ProjectCostSyncRecord setLastSyncTime(final Date lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        return this;
    }

    /**
     * Each constant pairs a Chinese label with an integer value from 0 to 6, in declaration order.
     */
    public enum Type implements BaseEnum<Integer> {
        project("项目资源", 0),
        contract("合同资源", 1),
        contractFile("合同文件", 2),
        tenderFile("合同招投中标文件", 3),
        invoice("合同开票信息", 4),
        reminder("合同回款信息", 5),
        cost("项目成本详情", 6);

        private final String label;
        private final Integer value;

        Type(String label, Integer value) {
            this.label = label;
            this.value = value;
        }

        @Override
        public String getLabel() {
            return this.label;
        }

        @Override
        public Integer getValue() {
            return this.value;
        }
    }
}
