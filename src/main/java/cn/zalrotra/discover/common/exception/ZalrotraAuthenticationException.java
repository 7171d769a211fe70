/*
 * Exception for a failed or missing login, reported as HTTP 401 and using the UNDEFINED code
 * unless one is given. AuthServiceImpl throws it from me when no user is logged in.
 */
package cn.zalrotra.discover.common.exception;

import cn.zalrotra.discover.common.constant.StandardExceptionCodes;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(code = HttpStatus.UNAUTHORIZED, reason = "Login failed.")
public class ZalrotraAuthenticationException extends ZalrotraException {

    public ZalrotraAuthenticationException() {
        this("Login failed.");
    }

    public ZalrotraAuthenticationException(String errorMessage) {
        this(StandardExceptionCodes.UNDEFINED, errorMessage);
    }

    public ZalrotraAuthenticationException(int code, String errorMessage) {
        super(code, errorMessage);
        setHttpStatus(HttpStatus.UNAUTHORIZED);
    }
}
