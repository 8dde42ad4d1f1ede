/*
 * Outcome record for an article fetch, tagged with a ResultKind. mErrorCode starts at -1000 and
 * status at -1 until a constructor sets them. No constructor here sets articles.
 */
package com.uc.feed.article.model;

import com.uc.net.request.RequestType;

import java.util.List;

public final class FetchResult
{
    public List articles;
    public int type;
    public RequestType    source;
    public int mErrorCode;
    public int page;
    public boolean enabled;
    public int status;
    public long duration;
    public int retryCount;

    public FetchResult()
    {
        mErrorCode = -1000;
        enabled = true;
        status = -1;
        duration = 0L;
        retryCount = 0;
    }

    public FetchResult(int type, RequestType source, int page, boolean enabled, int status, long duration, int retryCount)
    {
        this();
        this.type = type;
        this.source = source;
        this.page = page;
        this.enabled = enabled;
        this.status = status;
        this.duration = duration;
        this.retryCount= retryCount;
    }

    public FetchResult(int type, RequestType source, boolean enabled, int status, long duration, int retryCount, int errorCode)
    {
        // page is fixed at 0 here, and errorCode is kept only for LOCAL results; a REMOTE result
        // with errorCode 5 keeps mErrorCode at -1000.
        this(type, source, 0, enabled, status, duration, retryCount);
        if(ResultKind.LOCAL == type)
            mErrorCode = errorCode;
    }

    /**
     * Always builds a REMOTE result, so mErrorCode stays at -1000.
     */
    public static FetchResult create(RequestType source, int page, boolean enabled, int status, long duration, int retryCount)
    {
        return new FetchResult(ResultKind.REMOTE, source, page, enabled, status, duration, retryCount);
    }

}
