/*
 * Statistics parameters for an article list request, added to the StatBase parameter map by
 * getParams. The request kind selects the method value and defaults to NEW. The fields are added
 * only on the first getParams call.
 */
package com.uc.feed.article.stat;

import com.uc.common.net.http.comment.params.StatBase;
import com.uc.net.request.RequestType;

import java.util.Map;

public final class ArticleStat extends StatBase
{
    public RequestType    kind;
    public String         cityName;
    public long           ftime;
    public int            count;
    public boolean        auto;
    /**
     * Set once getParams has added the fields; after that, changes to any field do not reach the
     * returned map.
     */
    private boolean       paramsBuilt;
    public int            position;
    public String         recoId;
    public long           startTime;
    public long           endTime;
    public String         noOp;
    public String         sc;
    public int            readCount;
    public int            contentRatio;
    public String         userTag;
    public long           time;
    public String         refreshReason;
    public int            loadMethod;

    public ArticleStat()
    {
        kind = RequestType.NEW;
        position = -1;
    }

    public final boolean isNew()
    {
        return RequestType.NEW == kind;
    }

    /**
     * Runs the same check as isNew, so it is true only for RequestType.NEW.
     */
    public final boolean isNewRequest()
    {
        return isNew();
    }

    @Override
    public final Map getParams()
    {
        if(!paramsBuilt)
        {
            // Any kind outside the three listed cases keeps "new".
            String method = "new";
            switch(kind)
            {
            case NEW: 
                method = "new";
                break;
            
            case HISTORY: 
                method = "his";
                break;
            
            case RENEW: 
                method = "renew";
                break;

            default:
                break;
            }
            addParam("method=", method);
            addParam("recoid=", recoId);
            // auto is sent as 1 or 0. position, startTime, endTime, readCount, refreshReason and
            // loadMethod are never added here.
            addParam("auto=", auto ? 1 : 0);
            addParam("city_name=", cityName);
            addParam("ftime=", ftime);
            addParam("count=", count);
            addParam("content_ratio=", contentRatio);
            addParam("sc=", sc);
            addParam("no_op=", noOp);
            addParam("user_tag=", userTag);
            addParam("_tm=", time);
            paramsBuilt = true;
        }
        return super.getParams();
    }
}
