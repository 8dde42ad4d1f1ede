/*
 * Holds one numeric error code, referenced from ErrorInfo.detail.
 */
package com.uc.feed.article.model;

public final class ErrorDetail
{
    public int code;

}
