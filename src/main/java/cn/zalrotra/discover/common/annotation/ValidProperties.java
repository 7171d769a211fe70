package cn.zalrotra.discover.common.annotation;

import cn.zalrotra.discover.common.annotation.validator.ValidPropertiesValidator;

import jakarta.validation.Constraint;
import jakarta.validation.Payload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Every key of the map must be a trimmed name without spaces, and every value present.
 */
@Constraint(validatedBy = ValidPropertiesValidator.class)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidProperties {
  // Reported for an invalid map. Bean Validation rejects a constraint annotation that lacks
  // message, groups or payload, so all three stay.
  String message() default "invalid properties";

  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};
}
