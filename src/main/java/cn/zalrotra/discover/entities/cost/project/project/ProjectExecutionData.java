/*
 * JPA entity holding one project's execution record: its amounts, milestone dates, current node,
 * and linked hospitals and delivery areas. The key is taken from the source's projectId, so
 * repeated syncs of a project address one row. The two many-to-many lists are stored in their own
 * join tables, not in this entity's table.
 */
package cn.zalrotra.discover.entities.cost.project.project;

import cn.zalrotra.discover.common.annotation.MappingField;
import cn.zalrotra.discover.entities.cost.project.BaseSyncEntity;
import cn.zalrotra.discover.entities.cost.project.common.DeliveryArea;
import cn.zalrotra.discover.entities.cost.project.common.Hospital;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;

/**
 * 项目执行信息
 *
 */
@Setter
@Getter
@Accessors(chain = true)
@Entity
public class ProjectExecutionData extends BaseSyncEntity {
    /**
     * Not generated: mapping matches it to projectId, so the sync data's own project id is the key
     * and a later sync of the same project updates its row.
     */
    @Id
    @MappingField("projectId")
    private Long id;

    @MappingField("projectName")
    @Comment("项目名称")
    private String name;
    @Comment("合同id")
    private Long contractId;
    /**
     * This side owns the link, so each pairing is a project_hospital row holding project_id and
     * hospital_id. ignore = true leaves the list out of the field mapping, so it keeps whatever
     * other code sets.
     */
    @ManyToMany
    @JoinTable(name = "project_hospital"
            , joinColumns = @JoinColumn(name = "project_id")
            , inverseJoinColumns = @JoinColumn(name = "hospital_id"))
    @Comment(value = "医院名称")
    @MappingField(ignore = true)
    private List<Hospital> hospital;
    @Comment(value = "项目名称")
    private String productName;
    @Comment(value = "项目金额")
    private Double projectAmount;
    @Comment(value = "难度系数")
    private Double difficultyRatio;
    /**
     * Joined through project_delivery_area in the same way. The source name consultDeliveryArea is
     * recorded, but ignore = true still keeps this list out of the mapping.
     */
    @ManyToMany
    @JoinTable(name = "project_delivery_area"
            , joinColumns = @JoinColumn(name = "project_id")
            , inverseJoinColumns = @JoinColumn(name = "delivery_area_id"))
    @Comment(value = "交付区域")
    @MappingField(ignore = true, value = "consultDeliveryArea")
    private List<DeliveryArea> deliveryArea;
    @Comment(value = "poc确认收入")
    private Double pocConfirmedIncome;
    @Comment(value = "终验收入")
    private Double finalCheckedIncome;
    @Comment(value = "立项时间")
    private Date initiationTime;
    @Comment(value = "入场时间")
    private Date entryTime;
    @Comment(value = "上线时间")
    private Date onlineTime;
    @Comment(value = "验收时间")
    private Date acceptanceTime;
    /**
     * Several nodes share one string, so a project at two nodes stores something like "A,B", and
     * readers must split it on commas.
     */
    @Comment(value = "当前节点, 如果多个节点, 以逗号分隔")
    @MappingField("currentNode")
    private String node;
    @Comment(value = "服务结束时间")
    private Date serviceEndTime;
    @Comment(value = "计划移交售后时间")
    private Date planHandoverTime;
    @Comment(value = "正式移交售后时间")
    private Date formalHandoverTime;
}
