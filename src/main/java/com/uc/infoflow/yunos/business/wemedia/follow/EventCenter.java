/*
 * Builds one POST request per follow or unfollow and lets FollowRequestCallback dispatch the
 * outcome through this dispatcher to its observers.
 */
package com.uc.infoflow.yunos.business.wemedia.follow;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.wemedia.core.EventDispatcher;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.wemedia.network.MatchType;
import com.uc.infoflow.yunos.business.wemedia.network.TypeMatcher;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;

/**
 * Follows and unfollows accounts on the wemedia server (POST wemedias/ID/follow or /unfollow)
 * and tells its observers the outcome as an ArticleEvent.
 */
public final class EventCenter extends EventDispatcher {
    private final SublistApi api = new SublistApi();

    public final void updateFollowState(String wemediaId, boolean follow) {
        if (StringUtils.isEmpty(wemediaId)) {
            return;
        }
        WeMediaConfig builder = new WeMediaConfig();
        // For id abc and follow true the path is wemedias/abc/follow; the id is also the request's
        // single arg, which the callback reads back as args.get(0).
        builder.appendPath("wemedias/").appendPath(wemediaId).appendPath(follow ? "/follow" : "/unfollow").addArgs(wemediaId);
        // The tag holds the key follow:abc together with the wanted state.
        builder.mTag = new TypeMatcher(MatchType.TYPE_KEY_ALT, "follow:" + wemediaId, follow);
        builder.method = "POST";
        builder.parser = follow ? api.subscriberParser2 : api.subscriberParser3;
        // The callback keeps the same follow flag, so it can report the new state on success or
        // the kept state on error.
        builder.build().observe(new FollowRequestCallback(this, follow));
    }

    public final void updateState(String wemediaId, boolean follow) {
        updateFollowState(wemediaId, follow);
    }
}
