/*
 * Root JPA entity for month-based fixed-cost rows. It holds an identity-generated key, the month,
 * the ID-card digits and the person's name, and each concrete cost type extends it. Joined
 * inheritance keeps these shared columns in one table and puts each subclass's own columns in a
 * separate table keyed by the same id. Setters return the base type, so subclass setters come
 * first in a chain.
 */
package cn.zalrotra.discover.entities.cost.fixed;

import cn.zalrotra.discover.common.annotation.MappingField;

import com.fasterxml.jackson.annotation.JsonFormat;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;

import lombok.Getter;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@Entity(name = "fixed_cost_data")
@Inheritance(strategy = InheritanceType.JOINED)
@Accessors(chain = true)
@Getter
public class BaseFixedCostDataEntity implements Serializable {

    public BaseFixedCostDataEntity() {
    }

    /**
     * 主键
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @MappingField(value = "id", ignore = true)
    private Long id;

    /**
     * 时间
     */
    @JsonFormat(pattern = "yyyy-MM", timezone = "GMT+8")
    @MappingField("时间")
    private Date time;

    /**
     * 身份证后4位数
     */
    @MappingField("身份证后4位数")
    private String idCard;


    /**
     * 姓名
     */
    @MappingField("姓名")
    private String fullName;


    public BaseFixedCostDataEntity setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * With the same JsonFormat on field and setter, Jackson reads and writes the month as a
     * four-digit year, a dash and a two-digit month in GMT+8. Parsed input becomes midnight on the
     * first day of that month, and any day or time is dropped on output.
     */
    @JsonFormat(pattern = "yyyy-MM", timezone = "GMT+8")
    public BaseFixedCostDataEntity setTime(Date time) {
        this.time = time;
        return this;
    }

    /**
     * The label names four digits, but no length check is made here.
     */
    public BaseFixedCostDataEntity setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public BaseFixedCostDataEntity setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }
}
