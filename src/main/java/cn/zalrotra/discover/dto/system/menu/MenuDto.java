/*
 * One menu node as the API shows it. Children hold the same type, so a whole menu tree travels as
 * one value.
 */
package cn.zalrotra.discover.dto.system.menu;

import cn.zalrotra.discover.common.enums.MenuTypeEnum;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Schema(description = "菜单dto")
public class MenuDto {
    private Long id;
    @Schema(description = "父菜单id, 0为根")
    private Long parentId;
    private String name;
    private String title;
    private String path;
    @Schema(description = "类型, 1: 目录, 2: 菜单, 3: 按钮")
    private MenuTypeEnum type;
    private String component;
    private String icon;
    private Boolean visible;
    @Schema(description = "权限标识")
    private String permission;
    private String redirect;
    /**
     * A primitive int, so a menu sent without sort binds as 0 rather than null.
     */
    private int sort;
    @Schema(description = "子菜单")
    private List<MenuDto> children;
}
