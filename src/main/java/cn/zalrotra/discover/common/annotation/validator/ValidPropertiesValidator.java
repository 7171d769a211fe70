/*
 * Bean Validation check for String-to-Object maps marked with ValidProperties. Each entry is
 * mapped to a boolean, and the results are AND-ed together.
 */
package cn.zalrotra.discover.common.annotation.validator;

import cn.zalrotra.discover.common.annotation.ValidProperties;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import java.util.Map;

public class ValidPropertiesValidator implements ConstraintValidator<ValidProperties, Map<String, Object>> {

  @Override
  public void initialize(ValidProperties field) {
  }

  @Override
  public boolean isValid(
      Map<String, Object> value,
      ConstraintValidatorContext cxt) {
    return value.entrySet().stream().map(x -> {
      var k = x.getKey();
      // A key must be non-empty, have no leading or trailing whitespace, and contain no space, and
      // its value must be non-null. For example, " a" fails the trim test and "a b" fails the
      // space test. An empty map reduces to the identity true.
      return !k.isEmpty() && k.trim().length() == k.length() && !k.contains(" ") && x.getValue() != null;
    }).reduce(true, (x, y) -> x && y);

  }

}
