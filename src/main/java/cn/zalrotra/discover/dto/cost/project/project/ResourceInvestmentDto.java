/*
 * Carries four numeric totals for project resource investment: hours worked, standardized hours,
 * labor cost and fixed cost. Lombok generates accessors, and each setter returns the same object
 * so calls can be chained.
 */
package cn.zalrotra.discover.dto.cost.project.project;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Schema(description = "资源投入dto")
public class ResourceInvestmentDto {

    /**
     * 工时
     */
    @Schema(description = "工时")
    private Double manHour;

    /**
     * 标准化工时
     */
    @Schema(description = "标准化工时")
    private Double standardizedManHour;

    /**
     * 人力成本
     */
    @Schema(description = "人力成本")
    private Double laborCost;


    /**
     * 固定成本
     */
    @Schema(description = "固定成本")
    private Double fixedCost;
}
