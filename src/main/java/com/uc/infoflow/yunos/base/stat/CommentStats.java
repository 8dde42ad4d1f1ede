package com.uc.infoflow.yunos.base.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.text.StringUtils;

public final class CommentStats {
    public String fromTab;
    /** Where the comment was started from ("0" the tool bar, "2" the comment list, "4" the page). */
    public String source;
    /** How far the comment got ("2" sent, "3" asked to log in first). */
    public String status;

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void reportComment(String comment) {
        if (!StringUtils.isEmpty(this.fromTab)) {
            StatClient.report("hometab", new EventBuilder().put("ev_ct", "article").put("ev_ac", "comment").put("from", this.fromTab).put("com_op", comment).build());
        }
    }
}
