package app.message;

import app.encoding.EncodedMessage;
import app.error.ErrorCategory;

/**
 * The service's error answer to a secure message: what the client should do (its category), the
 * service's internal code, and its message and detail.
 */
public final class ErrorResponse extends ResponseBody2 {
    public final ErrorCategory errorType;
    public final int code;
    public final int internalCode;
    public final String message;
    public final String detail;

    public ErrorResponse(EncodedMessage header, ErrorCategory errorType, int internalCode, String message, String detail) {
        super(header);
        this.errorType = errorType;
        this.code = errorType.intValue();
        this.internalCode = internalCode;
        this.message = message;
        this.detail = detail;
    }

    /** The internal code, by which the client picks what to do about the error. */
    public final int getType() {
        return internalCode;
    }

    public final ErrorCategory getError() {
        return errorType;
    }
}
