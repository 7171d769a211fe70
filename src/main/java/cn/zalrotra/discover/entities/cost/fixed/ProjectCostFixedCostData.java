/*
 * Stores one person's project expense row: a project name plus seven cost amounts on top of the
 * shared fixed-cost fields. The amounts cover transport, lodging, travel, communication, project
 * bonus, working meals and other. The project is held as plain text, not as a link to another
 * entity. Each amount is a nullable Double, and no total is computed here. Under the parent's
 * joined inheritance, these columns live in this subclass's own table.
 */
package cn.zalrotra.discover.entities.cost.fixed;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.Entity;

import lombok.Getter;
import lombok.experimental.Accessors;

@Getter
@Entity
@Accessors(chain = true)
public class ProjectCostFixedCostData extends BaseFixedCostDataEntity {

    public ProjectCostFixedCostData() {
    }

    /**
     * 项目
     */
    @MappingField("项目")
    private String project;

    /**
     * 交通成本
     */
    @MappingField("交通成本")
    private Double transportationCost;

    /**
     * 住宿成本
     */
    @MappingField("住宿成本")
    private Double accommodationCost;

    /**
     * 差旅成本
     */
    @MappingField("差旅成本")
    private Double travelAllowance;

    /**
     * 通讯费
     */
    @MappingField("通讯费")
    private Double communicationFee;

    /**
     * 项目奖金
     */
    @MappingField("项目奖金")
    private Double projectBonus;

    /**
     * 工作餐
     */
    @MappingField("工作餐")
    private Double workingMeal;

    /**
     * 其他
     */
    @MappingField("其他")
    private Double other;

    /**
     * Every setter here returns this subclass type. Set these fields before inherited ones such as
     * setTime or setFullName, which return the base type and would end the chain's access to these
     * setters.
     */
    public ProjectCostFixedCostData setProject(String project) {
        this.project = project;
        return this;
    }

    public ProjectCostFixedCostData setTransportationCost(Double transportationCost) {
        this.transportationCost = transportationCost;
        return this;
    }

    public ProjectCostFixedCostData setAccommodationCost(Double accommodationCost) {
        this.accommodationCost = accommodationCost;
        return this;
    }

    /**
     * The field is named travelAllowance, but its mapping label reads travel cost. Renaming the
     * field leaves the label, which is a separate string.
     */
    public ProjectCostFixedCostData setTravelAllowance(Double travelAllowance) {
        this.travelAllowance = travelAllowance;
        return this;
    }

    public ProjectCostFixedCostData setCommunicationFee(Double communicationFee) {
        this.communicationFee = communicationFee;
        return this;
    }

    public ProjectCostFixedCostData setProjectBonus(Double projectBonus) {
        this.projectBonus = projectBonus;
        return this;
    }

    public ProjectCostFixedCostData setWorkingMeal(Double workingMeal) {
        this.workingMeal = workingMeal;
        return this;
    }

    public ProjectCostFixedCostData setOther(Double other) {
        this.other = other;
        return this;
    }
}
