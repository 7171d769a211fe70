/*
 * Menu list filters; an absent visible parameter binds as null, not 0.
 */
package cn.zalrotra.discover.dto.system.menu;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@Schema(description = "菜单查询项")
public class MenuQueryDto {
    @Schema(description = "名称关键字")
    private String keyword;
    @Schema(description = "可见性, 0: 隐藏, 1: 可见")
    private Integer visible;
}
