/*
 * Exception for rejected input, reported as HTTP 406. The constructors chain to the
 * code-and-message one, defaulting to the ARGUMENT_INVALID code and a generic message.
 */
package cn.zalrotra.discover.common.exception;

import cn.zalrotra.discover.common.constant.StandardExceptionCodes;

import org.springframework.http.HttpStatus;

public class ArgumentInvalidException extends ZalrotraException {

    public ArgumentInvalidException() {
        this("Argument can not be accepted.");
    }

    public ArgumentInvalidException(String errorMessage) {
        this(StandardExceptionCodes.ARGUMENT_INVALID, errorMessage);
    }

    public ArgumentInvalidException(int code, String errorMessage) {
        super(code, errorMessage);
        setHttpStatus(HttpStatus.NOT_ACCEPTABLE);
    }
}
