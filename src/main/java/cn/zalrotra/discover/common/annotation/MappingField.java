package cn.zalrotra.discover.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the column or source key a field is read from and written to; ignore leaves the field out
 * of the mapping.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MappingField {
  /**
   * The column or key name; empty means the field's own name.
   */
  String value() default "";

  /**
   * When true, the field is left out of the mapping whatever value names.
   */
  boolean ignore() default false;
}
