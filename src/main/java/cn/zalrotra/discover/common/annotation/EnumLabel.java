/*
 * Field-level annotation, kept at runtime, that carries one string label; the label is empty
 * unless set.
 */
package cn.zalrotra.discover.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnumLabel {
  String value() default "";
}
