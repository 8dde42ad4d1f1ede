/*
 * Kinds of request failure, one per stage where Request can stop.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

public enum ErrorType {
    UNKOWN_ERROR,
    PARAM_ERROR,
    HTTP_ERROR,
    RESPONSE_ERROR,
    PARSE_ERROR,
    PROCESS_ERROR,
    CANCEL,
    DECODE_ERROR;

    private ErrorType() {
    }
}
