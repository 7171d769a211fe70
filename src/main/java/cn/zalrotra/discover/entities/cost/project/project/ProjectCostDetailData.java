/*
 * JPA entity holding one person's hours and labor cost on one project for one month. Its fields
 * are filled by mapping source fields onto these columns, with @MappingField naming the source
 * field wherever the names differ.
 */
package cn.zalrotra.discover.entities.cost.project.project;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.hibernate.annotations.Comment;

/**
 * 项目人力成本详情，一个数据代表一年的一个月
 *
 */
@Setter
@Getter
@Accessors(chain = true)
@Entity
public class ProjectCostDetailData implements Serializable {
    /**
     * Unlike the entities keyed by a source id, this key is generated by the database on insert,
     * so the row carries no identifier from the source.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Comment("项目id")
    private Long projectId;

    @Comment("用户编码")
    private String userCode;

    @Comment(value = "用户名称")
    @MappingField("userName")
    private String username;

    @Comment(value = "身份证号")
    @MappingField("userIdentityCardLast4")
    private String idCard;

    @Comment(value = "用户身份系数")
    private Double coefficient;

    /**
     * DATE keeps only the calendar date, so the month is stored as a date within it and any time
     * of day is dropped.
     */
    @Comment(value = "时间")
    @MappingField("yearMonth")
    @Temporal(TemporalType.DATE)
    private Date time;

    @Comment(value = "工时")
    @MappingField("taskHours")
    private Double manHour;
    @Comment(value = "标准化工时")
    @MappingField("standardizedTaskHours")
    private Double standardizedManHour;
    @Comment(value = "每小时工时成本")
    @MappingField("costPerHour")
    private Double preHourLaborCost;
    @Comment(value = "人力成本")
    @MappingField("cost")
    private Double laborCost;

}
