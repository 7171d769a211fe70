/*
 * Exception for a forbidden request. Each constructor chains down to the code-and-message one,
 * which passes both to the superclass and sets HTTP 403.
 */
package cn.zalrotra.discover.common.exception;

import cn.zalrotra.discover.common.constant.StandardExceptionCodes;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(code = HttpStatus.FORBIDDEN)
public class AccessDeniedException extends ZalrotraException {

    public AccessDeniedException() {
        this("Do not have permission to access the resource.");
    }

    /**
     * Without an explicit code, the generic UNDEFINED code is used.
     */
    public AccessDeniedException(String errorMessage) {
        this(StandardExceptionCodes.UNDEFINED, errorMessage);
    }

    public AccessDeniedException(int code, String errorMessage) {
        super(code, errorMessage);
        setHttpStatus(HttpStatus.FORBIDDEN);
    }
}
