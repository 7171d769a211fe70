/*
 * Fixed menu kinds, each pairing the integer value that is stored and sent with a display label.
 */
package cn.zalrotra.discover.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 菜单类型
 */
@Getter
@AllArgsConstructor
public enum MenuTypeEnum implements BaseEnum<Integer> {
    CATALOG(1, "目录"),
    MENU(2, "菜单"),
    BUTTON(3, "按钮");

    private final Integer value;
    private final String label;
}
