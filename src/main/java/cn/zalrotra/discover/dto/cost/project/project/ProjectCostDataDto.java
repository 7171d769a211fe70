/*
 * Assembles a project's cost view from the project execution entity, a list with one data bundle
 * per contract, and its resource investment, with chained Lombok setters.
 */
package cn.zalrotra.discover.dto.cost.project.project;

import cn.zalrotra.discover.dto.cost.project.contract.ContractDataDto;
import cn.zalrotra.discover.entities.cost.project.project.ProjectExecutionData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

@RequiredArgsConstructor
@Accessors(chain = true)
@Schema(description = "项目-成本dto")
@Data
public class ProjectCostDataDto {
    @Schema(description = "项目主数据, 基本信息和进度情况")
    private ProjectExecutionData main;
    @Schema(description = "项目成本数据")
    private List<ContractDataDto> contracts;
    @Schema(description = "资源投入")
    private ResourceInvestmentDto resourceInvestment;
}
