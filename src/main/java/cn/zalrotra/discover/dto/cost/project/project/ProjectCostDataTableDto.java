/*
 * Carries a project's execution entity, a single contract's data bundle and its resource
 * investment, with chained Lombok setters.
 */
package cn.zalrotra.discover.dto.cost.project.project;

import cn.zalrotra.discover.dto.cost.project.contract.ContractDataDto;
import cn.zalrotra.discover.entities.cost.project.project.ProjectExecutionData;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

@RequiredArgsConstructor
@Accessors(chain = true)
@Schema(description = "项目-成本-表格dto")
@Data
public class ProjectCostDataTableDto {
    @Schema(description = "项目主数据, 基本信息和进度情况")
    private ProjectExecutionData main;
    @Schema(description = "项目成本数据")
    private ContractDataDto contract;
    @Schema(description = "资源投入")
    private ResourceInvestmentDto resourceInvestment;
}
