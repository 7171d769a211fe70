/*
 * Exception for a failed call to another service, carrying the REMOTE_SERVICE_ERROR code by
 * default. The code-and-message constructor, which the others call, sets HTTP 406.
 */
package cn.zalrotra.discover.common.exception;

import cn.zalrotra.discover.common.constant.StandardExceptionCodes;

import org.springframework.http.HttpStatus;

public class RemoteServiceException extends ZalrotraException {

    public RemoteServiceException() {
        this(StandardExceptionCodes.REMOTE_SERVICE_ERROR, "REMOTE SERVICE ERROR.");
    }

    public RemoteServiceException(String errorMessage) {
        this(StandardExceptionCodes.REMOTE_SERVICE_ERROR, errorMessage);
    }

    public RemoteServiceException(int code, String errorMessage) {
        super(code, errorMessage);
        setHttpStatus(HttpStatus.NOT_ACCEPTABLE);
    }
}
