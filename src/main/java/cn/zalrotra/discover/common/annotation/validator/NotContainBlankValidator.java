/*
 * Bean Validation check for String fields marked with NotContainBlank: it passes only non-null
 * text with no space character. Each checked value is logged at debug level first.
 */
package cn.zalrotra.discover.common.annotation.validator;

import cn.zalrotra.discover.common.annotation.NotContainBlank;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotContainBlankValidator
    implements ConstraintValidator<NotContainBlank, String> {

  private static final Logger log = LoggerFactory.getLogger(NotContainBlankValidator.class);

  @Override
  public void initialize(NotContainBlank field) {
  }

  @Override
  public boolean isValid(
      String text,
      ConstraintValidatorContext cxt) {
    log.debug("text: " + text);
    // Null fails here rather than being skipped. Only the space character is tested, so "a\tb"
    // passes while "a b" fails.
    return text != null && !text.contains(" ");
  }

}
