/*
 * One person's totals on a project. The identity goes to UserBaseDto and the five cost figures are
 * nested into BaseProjectCostDetailDto.
 */
package cn.zalrotra.discover.dto.cost.project.project.detail;

import cn.zalrotra.discover.dto.cost.project.UserBaseDto;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One person's summed costs on a project.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "项目人员成本dto")
public class ProjectCostDetailOnPersonDto extends UserBaseDto {
    @Schema(description = "成本合计")
    private BaseProjectCostDetailDto data;

    public ProjectCostDetailOnPersonDto(String userCode, String username, String idCard, Double coefficient, Double manHour,
                                        Double standardizedManHour, Double preHourLaborCost, Double laborCost) {
        // Uses UserBaseDto's all-args constructor, whose order is code, name, id card, so the
        // three strings must arrive in that order.
        super(userCode, username, idCard);
        // Same figure order as BaseProjectCostDetailDto's constructor, since all five are Doubles
        // and a swap would not be caught.
        this.data = new BaseProjectCostDetailDto(coefficient, manHour, standardizedManHour, preHourLaborCost, laborCost);
    }
}
