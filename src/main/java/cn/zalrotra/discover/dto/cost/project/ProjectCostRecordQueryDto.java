/*
 * Filter for the list of project-cost sync records, bound from request parameters, with a single
 * optional type.
 */
package cn.zalrotra.discover.dto.cost.project;

import cn.zalrotra.discover.entities.cost.project.ProjectCostSyncRecord;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@Schema(description = "项目成本同步记录查询项")
public class ProjectCostRecordQueryDto {
    @Schema(description = "类型, 为空时查询全部")
    private ProjectCostSyncRecord.Type type;
}
