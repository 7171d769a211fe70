/*
 * One upload of a fixed-cost file and the outcome of its processing.
 */
package cn.zalrotra.discover.dto.cost.fixed;

import cn.zalrotra.discover.entities.cost.fixed.FixedCostSyncRecord;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import lombok.Data;

@Data
@Schema(description = "固定成本上传记录")
public class FixedCostSyncRecordDto {
    private Long id;
    @Schema(description = "类型")
    private FixedCostSyncRecord.Type type;
    @Schema(description = "文件名称")
    private String fileName;
    /**
     * Integer state code. The upload tests poll it and see 1 while the file waits, 3 once it is
     * done and -2 on failure.
     */
    @Schema(description = "状态")
    private Integer status;
    @Schema(description = "信息")
    private String message;
    @Schema(description = "同步时间")
    private Date syncTime;
}
