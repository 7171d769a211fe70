/*
 * Gives enums a stored value and a display label, and looks a constant up by either one through a
 * linear scan of the enum's constants, returning the first match or null.
 */
package cn.zalrotra.discover.common.enums;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 用于枚举值与数据库交互的枚举接口
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public interface BaseEnum<T> {

    /**
     * 获取数据库存储的值
     * @return 枚举值
     */
    @JsonValue
    T getValue();

    /**
     * 获取枚举的显示字符值
     * @return 显示字符
     */
    String getLabel();

    /**
     * Matching uses equals, so the types must agree: a constant whose value is Integer 1 does not
     * match a Long 1. A null input returns null before the scan.
     */
    static <T extends BaseEnum<?>> T getEnumByValue(Class<T> enumClass, Object value) {
        if (value == null) return null;
        for (T t : enumClass.getEnumConstants()) {
            if (t.getValue().equals(value)) {
                return t;
            }
        }
        return null;
    }

    static <T extends BaseEnum<?>> T getEnumByLabel(Class<T> enumClass, String label) {
        if (label == null) return null;
        for (T t : enumClass.getEnumConstants()) {
            if (t.getLabel().equals(label)) {
                return t;
            }
        }
        return null;
    }
}
