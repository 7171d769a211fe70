/*
 * A kind of ArgumentInvalidException for records that already exist; every constructor carries the
 * DUPLICATE_RECORD code unless a code is given.
 */
package cn.zalrotra.discover.common.exception;

import cn.zalrotra.discover.common.constant.StandardExceptionCodes;

import org.springframework.http.HttpStatus;

public class DuplicateRecordException extends ArgumentInvalidException {

    public DuplicateRecordException() {
        super(StandardExceptionCodes.DUPLICATE_RECORD, "There are duplicate records.");
    }

    public DuplicateRecordException(String errorMessage) {
        this(StandardExceptionCodes.DUPLICATE_RECORD, errorMessage);
    }

    public DuplicateRecordException(int code, String errorMessage) {
        super(code, errorMessage);
        // This runs after the parent constructor, so it replaces the parent's 406 with 404.
        setHttpStatus(HttpStatus.NOT_FOUND);
    }
}
