package cn.zalrotra.discover.common.exception;

import cn.zalrotra.discover.common.constant.StandardExceptionCodes;

import org.springframework.http.HttpStatus;

/**
 * Base of the project's exceptions: each carries a code and the HTTP status it is answered with,
 * which subclasses set with setHttpStatus.
 */
public class ZalrotraException extends RuntimeException {

    private final int code;

    /**
     * Every exception starts as 400. No constructor takes a status, so it can only be changed
     * after construction.
     */
    private HttpStatus httpStatus = HttpStatus.BAD_REQUEST;

    /**
     * Without a code, the exception carries StandardExceptionCodes.UNDEFINED.
     */
    public ZalrotraException(String errorMessage) {
        this(StandardExceptionCodes.UNDEFINED, errorMessage);
    }

    public ZalrotraException(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(HttpStatus httpStatus) {
        this.httpStatus = httpStatus;
    }
}
