/*
 * BaseServiceImpl throws this when reading a DTO's id or creating an entity by reflection fails.
 * The constructors chain to the code-and-message one, which defaults to the UNDEFINED code and
 * sets HTTP 403.
 */
package cn.zalrotra.discover.common.exception;

import cn.zalrotra.discover.common.constant.StandardExceptionCodes;

import org.springframework.http.HttpStatus;

public class ConvertException extends ZalrotraException {

    public ConvertException() {
        this("Login failed.");
    }

    public ConvertException(String errorMessage) {
        this(StandardExceptionCodes.UNDEFINED, errorMessage);
    }

    public ConvertException(int code, String errorMessage) {
        super(code, errorMessage);
        setHttpStatus(HttpStatus.FORBIDDEN);
    }
}
