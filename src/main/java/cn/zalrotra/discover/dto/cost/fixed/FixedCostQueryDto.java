/*
 * Binds the filters of the fixed-cost list and download from request parameters.
 */
package cn.zalrotra.discover.dto.cost.fixed;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Month range of a fixed-cost query; both months are included.
 */
@Data
@Schema(description = "固定成本查询项")
public class FixedCostQueryDto {
    @Schema(description = "姓名或身份证后4位数")
    private String keyword;
    /**
     * A month-only value parses to the first day of that month at midnight in the default zone.
     * The fallback pattern also accepts a full day.
     */
    @Schema(description = "开始月份")
    @DateTimeFormat(pattern = "yyyy-MM", fallbackPatterns = "yyyy-MM-dd")
    private Date start;
    @Schema(description = "结束月份, 包含当月")
    @DateTimeFormat(pattern = "yyyy-MM", fallbackPatterns = "yyyy-MM-dd")
    private Date end;
}
