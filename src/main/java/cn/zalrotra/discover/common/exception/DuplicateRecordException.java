package cn.zalrotra.discover.common.exception;

import org.springframework.http.HttpStatus;

public class DuplicateRecordException extends ArgumentInvalidException {

    public DuplicateRecordException() {
        super(-2001, "There are duplicate records.");
    }

    public DuplicateRecordException(String errorMessage) {
        this(-2001, errorMessage);
    }

    /**
     * Runs after the parent sets 406 and replaces it with 404, so duplicates answer 404 with code
     * -2001.
     */
    public DuplicateRecordException(int code, String errorMessage) {
        super(code, errorMessage);
        setHttpStatus(HttpStatus.NOT_FOUND);
    }
}
