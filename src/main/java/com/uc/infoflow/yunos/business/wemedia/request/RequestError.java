/*
 * Describes one failed request: its ErrorType and, where known, the HTTP status, message and
 * exception.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

public final class RequestError {
    public Exception exception;
    public int httpCode;
    public String errorMessage;
    public ErrorType type;

    public RequestError(ErrorType type) {
        // The default is overwritten at once by the argument, so a null argument leaves type null.
        this.type = ErrorType.UNKOWN_ERROR;
        this.type = type;
    }
}
