/*
 * Declares a Bean Validation constraint for fields and parameters, checked by
 * NotContainBlankValidator; the members below are the three that jakarta.validation requires of
 * every constraint annotation.
 */
package cn.zalrotra.discover.common.annotation;

import cn.zalrotra.discover.common.annotation.validator.NotContainBlankValidator;

import jakarta.validation.Constraint;
import jakarta.validation.Payload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The text must be present and hold no space.
 */
@Constraint(validatedBy = NotContainBlankValidator.class)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface NotContainBlank {
  // Default error text when the check fails; a use site can override it.
  String message() default "must not contain blank";

  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};
}
