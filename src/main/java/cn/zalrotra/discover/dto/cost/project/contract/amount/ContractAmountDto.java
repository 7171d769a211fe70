/*
 * Contract amount summary: overall counts plus one BaseAmountByFlagDto entry for each period.
 */
package cn.zalrotra.discover.dto.cost.project.contract.amount;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;

@Data
@Schema(description = "合同金额汇总dto")
public class ContractAmountDto {
    @Schema(description = "数量")
    private BaseCountDto count;
    @Schema(description = "按期数汇总")
    private List<BaseAmountByFlagDto> details;
}
