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
        // mErrorCode keeps -1000 and status keeps -1 unless a constructor overrides them.
        mErrorCode = -1000;
        enabled = true;
        status = -1;
        duration = 0L;
        retryCount = 0;
    }

    public FetchResult(int i, RequestType flow, int j, boolean flag, int k, long l, int i1)
    {
        this();
        type = i;
        source = flow;
        page = j;
        enabled = flag;
        status = k;
        duration = l;
        retryCount= i1;
    }

    /**
     * Page is always 0 here; the error code is kept only for LOCAL results, so others keep -1000.
     */
    public FetchResult(int i, RequestType flow, boolean flag, int j, long l, int k, int errorCode)
    {
        this(i, flow, 0, flag, j, l, k);
        if(ResultKind.LOCAL == i)
            mErrorCode = errorCode;
    }

    /**
     * Always builds a REMOTE result, so mErrorCode stays at -1000.
     */
    public static FetchResult create(RequestType flow, int i, boolean flag, int j, long l, int k)
    {
        return new FetchResult(ResultKind.REMOTE, flow, i, flag, j, l, k);
    }

}
