package cn.zalrotra.discover.configuration.web;

import cn.zalrotra.discover.common.exception.ZalrotraException;

import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers every ZalrotraException with the status it carries and a body of its code and message.
 */
@RestControllerAdvice
public class ExceptionAdvice {

    /**
     * Only ZalrotraException and its subclasses are handled here. Other exceptions go to Spring's
     * default handling.
     */
    @ExceptionHandler(ZalrotraException.class)
    public ResponseEntity<Map<String, Object>> handle(ZalrotraException e) {
        return ResponseEntity.status(e.getHttpStatus())
                .body(Map.of("code", e.getCode(), "message", String.valueOf(e.getMessage())));
    }
}
