/*
 * Counts items as completed, uncompleted and total, as longs that default to zero; nothing in the
 * class computes total from the other two.
 */
package cn.zalrotra.discover.dto.cost.project.contract.amount;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

@RequiredArgsConstructor
@Accessors(chain = true)
@Schema(name = "BaseCountDto", description = "基础数量dto")
@Data
public class BaseCountDto {
    @Schema(description = "已完成")
    private long completed;
    @Schema(description = "未完成")
    private long uncompleted;
    @Schema(description = "合计")
    private long total;
}
