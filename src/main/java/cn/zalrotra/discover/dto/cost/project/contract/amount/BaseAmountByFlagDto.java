/*
 * Totals for one period: how many items fall in it and their paid and payable sums.
 */
package cn.zalrotra.discover.dto.cost.project.contract.amount;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@Schema(description = "按期数汇总的金额dto")
public class BaseAmountByFlagDto {
    @Schema(description = "期数")
    private String flag;
    /**
     * A primitive long, so it defaults to 0 and is never null, unlike the two amounts.
     */
    @Schema(description = "数量")
    private long count;
    @Schema(description = "实付金额")
    private Double amount;
    @Schema(description = "应付金额")
    private Double receivableAmount;
}
