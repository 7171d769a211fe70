/*
 * Month totals whose constructor takes the five cost figures as separate arguments and nests them
 * in one BaseProjectCostDetailDto. No no-argument constructor exists, so every instance is built
 * through this one.
 */
package cn.zalrotra.discover.dto.cost.project.project.detail;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import lombok.Data;

/**
 * A project's summed costs in one month.
 */
@Data
@Schema(description = "项目月度成本dto")
public class ProjectCostDetailOnMonthDto {
    @Schema(description = "月份")
    @JsonFormat(pattern = "yyyy-MM", timezone = "GMT+8")
    private Date time;
    @Schema(description = "成本合计")
    private BaseProjectCostDetailDto data;

    /**
     * The five figures pass to BaseProjectCostDetailDto in the same order, so a caller that swaps
     * two Double arguments gets them silently misplaced.
     */
    public ProjectCostDetailOnMonthDto(Date time, Double coefficient, Double manHour, Double standardizedManHour,
                                       Double preHourLaborCost, Double laborCost) {
        this.time = time;
        this.data = new BaseProjectCostDetailDto(coefficient, manHour, standardizedManHour, preHourLaborCost, laborCost);
    }
}
