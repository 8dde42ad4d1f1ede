package com.uc.infoflow.yunos.business.wemedia.follow;

import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;

/**
 * The follow state of an account (message is its wemedia id). code is MODE_ONE when the state
 * changed, MODE_THREE when a change failed and followed is the state it keeps.
 */
public final class ArticleEvent extends Event {
    public boolean followed;

    public ArticleEvent(String wemediaId, boolean followed) {
        this(wemediaId, followed, ItemKind.MODE_ONE);
    }

    public ArticleEvent(String wemediaId, boolean followed, int code) {
        this.message = wemediaId;
        this.followed = followed;
        this.code = code;
    }
}
