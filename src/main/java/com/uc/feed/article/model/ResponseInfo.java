/*
 * Response status, message and error; status stays -1 until set.
 */
package com.uc.feed.article.model;

public final class ResponseInfo
{
    public int        status;
    public String     message;
    public ErrorInfo error;

    public ResponseInfo()
    {
        status = -1;
    }

}
