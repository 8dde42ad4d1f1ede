/*
 * Shows rank_hot.png or rank_unhot.png depending on a hot flag, which starts false. setHot stores
 * the flag and redraws, and refreshIcon reloads the drawable for the current flag; the view has no
 * drawable until one of them runs.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import android.content.Context;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;

public final class RankIconView extends ImageView {
    private boolean hot;
    final RankItemView owner;

    public RankIconView(RankItemView rankItemView, Context context) {
        super(context);
        this.owner = rankItemView;
    }

    public final void setHot(boolean hot) {
        this.hot = hot;
        refreshIcon();
    }

    public final void refreshIcon() {
        if (this.hot) {
            setImageDrawable(ResourceUtil.getDrawable("rank_hot.png"));
        } else {
            setImageDrawable(ResourceUtil.getDrawable("rank_unhot.png"));
        }
    }
}
