/*
 * Exception for input that cannot be decrypted, reported as HTTP 400 both by the annotation and by
 * the code-and-message constructor, to which the others chain with the UNDEFINED code.
 */
package cn.zalrotra.discover.common.exception;

import cn.zalrotra.discover.common.constant.StandardExceptionCodes;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(code = HttpStatus.BAD_REQUEST)
public class DecryptException extends ZalrotraException {

    public DecryptException() {
        this("decrypt error");
    }

    public DecryptException(String errorMessage) {
        this(StandardExceptionCodes.UNDEFINED, errorMessage);
    }

    public DecryptException(int code, String errorMessage) {
        super(code, errorMessage);
        setHttpStatus(HttpStatus.BAD_REQUEST);
    }
}
