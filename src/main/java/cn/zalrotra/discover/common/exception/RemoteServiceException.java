package cn.zalrotra.discover.common.exception;

import org.springframework.http.HttpStatus;

public class RemoteServiceException extends ZalrotraException {

    public RemoteServiceException() {
        this(-6000, "REMOTE SERVICE ERROR.");
    }

    public RemoteServiceException(String errorMessage) {
        this(-6000, errorMessage);
    }

    /**
     * Remote failures default to code -6000 and are reported as HTTP 406.
     */
    public RemoteServiceException(int code, String errorMessage) {
        super(code, errorMessage);
        setHttpStatus(HttpStatus.NOT_ACCEPTABLE);
    }
}
