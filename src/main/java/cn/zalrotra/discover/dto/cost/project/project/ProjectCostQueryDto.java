/*
 * Filters for project cost queries: a date range, a hospital name, and delivery and sales area
 * ids, with no Lombok constructor annotation.
 */
package cn.zalrotra.discover.dto.cost.project.project;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "项目成本查询项")
@Data
@Accessors(chain = true)
public class ProjectCostQueryDto {
    @Schema(description = "开始时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date start;
    @Schema(description = "结束时间, 包含当天")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date end;
    @Schema(description = "医院名称")
    private String hospitalName;
    @Schema(description = "交付区域")
    @JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
    private List<Integer> deliveryAreaIds;
    @Schema(description = "商务区域")
    @JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
    private List<Integer> saleAreaIds;
}
