/*
 * Extends UserBaseDto, so in JSON the person's code, name and id card sit at the top level, beside
 * the project id, the month and the nested cost figures.
 */
package cn.zalrotra.discover.dto.cost.project.project.detail;

import cn.zalrotra.discover.dto.cost.project.UserBaseDto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * One person's cost detail in one month of a project.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@Schema(description = "项目成本明细dto")
public class ProjectCostDetailDto extends UserBaseDto {
    private Long id;
    @Schema(description = "项目id")
    private Long projectId;
    /**
     * Serialised as year and month only, in GMT+8, so the day and time of the stored Date are
     * dropped from the JSON.
     */
    @Schema(description = "月份")
    @JsonFormat(pattern = "yyyy-MM", timezone = "GMT+8")
    private Date time;
    @Schema(description = "成本")
    private BaseProjectCostDetailDto data;
}
