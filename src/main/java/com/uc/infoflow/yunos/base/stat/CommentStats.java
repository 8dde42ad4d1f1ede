package com.uc.infoflow.yunos.base.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.text.StringUtils;

public final class CommentStats {
    public String fromTab;

    public final void reportComment(String comment) {
        if (!StringUtils.isEmpty(this.fromTab)) {
            StatClient.report("hometab", new EventBuilder().put("ev_ct", "article").put("ev_ac", "comment").put("from", this.fromTab).put("com_op", comment).build());
        }
    }
}
