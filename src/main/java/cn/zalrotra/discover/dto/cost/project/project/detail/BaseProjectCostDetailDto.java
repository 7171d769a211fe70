/*
 * Holds one per-person breakdown of project cost: an identity coefficient, raw and standardized
 * hours, an hourly cost and a labor cost. The values are only stored, and nothing here computes or
 * checks how they relate. Any field may be null. The generated all-arguments constructor takes the
 * fields in declaration order.
 */
package cn.zalrotra.discover.dto.cost.project.project.detail;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
@Schema(description = "项目资源投入详情dto")
public class BaseProjectCostDetailDto {

    /**
     * 用户身份系数
     */
    @Schema(description = "用户身份系数")
    private Double coefficient;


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
     * 每小时工时成本
     */
    @Schema(description = "每小时工时成本")
    private Double preHourLaborCost;

    /**
     * 人力成本
     */
    @Schema(description = "人力成本")
    private Double laborCost;

}
