package com.uc.infoflow.yunos.base.jsinject;

/**
 * How a js api call ended; the page reads it as the "status" of the result.
 */
public enum JsResultCode {
    OK,
    /** No handler knows the api, or the handler gave no answer. */
    NOT_IMPLEMENTED,
    /** The page called the api wrongly: missing or malformed parameters. */
    HTML_IMPL_ERROR,
    ERROR;

    /** OK under the name some handlers use. */
    public static final JsResultCode SUCCESS = OK;
}
