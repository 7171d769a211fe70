/*
 * Records one fixed-cost file upload. It extends the shared sync record with the cost type and the
 * uploaded file's name.
 */
package cn.zalrotra.discover.entities.cost.fixed;

import cn.zalrotra.discover.common.enums.BaseEnum;
import cn.zalrotra.discover.entities.cost.BaseSyncRecordEntity;

import jakarta.persistence.Entity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.Accessors;

@Entity
@Accessors(chain = true)
public class FixedCostSyncRecord extends BaseSyncRecordEntity {

    public FixedCostSyncRecord() {
    }

    /**
     * 类型
     */
    @Getter
    private Type type;

    /**
     * 文件名称
     */
    @Getter
    private String fileName;

    /**
     * This and setFileName return the subclass, so chain them before inherited setters such as
     * setStatus, which return the base class.
     */
    public FixedCostSyncRecord setType(Type type) {
        this.type = type;
        return this;
    }

    public FixedCostSyncRecord setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * The constructor takes label then value, following field order. This is the reverse of the
     * Status enum in the base record. Values run from zero to four.
     */
    @SuppressWarnings("unused")
    @Getter
    @AllArgsConstructor
    public enum Type implements BaseEnum<Integer> {
        salary("工资", 0),
        allowance("项目津贴", 1),
        projectCost("项目成本", 2),
        commission("提成奖金", 3),
        performanceAward("绩效奖金", 4);
        private final String label;
        private final Integer value;
    }
}
