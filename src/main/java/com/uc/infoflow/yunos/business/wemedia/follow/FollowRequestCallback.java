/*
 * Turns the outcome of a follow or unfollow request into an ArticleEvent dispatched by the
 * EventCenter that sent it.
 */
package com.uc.infoflow.yunos.business.wemedia.follow;

import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.List;

/**
 * The server's answer to a follow or unfollow; the request's only arg is the wemedia id.
 */
final class FollowRequestCallback implements RequestObserver {
    final EventCenter center;
    final boolean follow;

    FollowRequestCallback(EventCenter center, boolean follow) {
        this.center = center;
        this.follow = follow;
    }

    @Override
    public final void onSuccess(Object result, List args) {
        // Success reports the requested state with the default code MODE_ONE.
        center.dispatch(new ArticleEvent((String) args.get(0), follow));
    }

    @Override
    public final void onError(RequestError error, List args) {
        // Failure reports the opposite of the requested state, the one the account keeps, marked
        // MODE_THREE.
        center.dispatch(new ArticleEvent((String) args.get(0), !follow, ItemKind.MODE_THREE));
    }
}
