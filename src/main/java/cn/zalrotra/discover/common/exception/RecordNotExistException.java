/*
 * Exception for a missing record, reported as HTTP 404. The constructors chain to the
 * code-and-message one with the RECORD_NOT_FOUND code by default; BaseServiceImpl throws it when a
 * DTO's id matches no stored entity.
 */
package cn.zalrotra.discover.common.exception;

import cn.zalrotra.discover.common.constant.StandardExceptionCodes;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(code = HttpStatus.NOT_FOUND)
public class RecordNotExistException extends ZalrotraException {

    public RecordNotExistException() {
        this("Records is not Exist.");
    }

    public RecordNotExistException(String errorMessage) {
        this(StandardExceptionCodes.RECORD_NOT_FOUND, errorMessage);
    }

    public RecordNotExistException(int code, String errorMessage) {
        super(code, errorMessage);
        setHttpStatus(HttpStatus.NOT_FOUND);
    }
}
