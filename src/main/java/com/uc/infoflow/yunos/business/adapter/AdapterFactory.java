/*
 * Static factory for the row builders of the rank lists. Each create method returns a fresh
 * builder bound to the given context, and display forwards image loads to one ImageLoader that
 * lives as long as the class does.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class AdapterFactory {
    /**
     * Shared by every display call made through this class. It is a separate instance from the
     * loader held by ListAdapterFactory.
     */
    private static ImageLoader imageLoader = new ImageLoader();

    public static void display(String imageUrl, ImageView imageView, int picWidth) {
        imageLoader.display(imageUrl, imageView, picWidth);
    }

    /**
     * The listener is passed on to every RankItemView that the builder creates.
     */
    public static ItemViewBuilder createRankFollowAdapter(Context _ctx, ActionListener actionListener) {
        return new RankFollowAdapter(_ctx, actionListener);
    }

    /** 标题 */
    public static ItemViewBuilder createTitleAdapter(Context _ctx) {
        return new TitleAdapter(_ctx);
    }

    public static ItemViewBuilder createUnreadBadgeAdapter(Context _ctx) {
        return new UnreadBadgeAdapter(_ctx);
    }

    public static ItemViewBuilder createSeparatorAdapter(Context _ctx) {
        return new SeparatorAdapter(_ctx);
    }

    public static ItemViewBuilder createSpaceAdapter(Context _ctx) {
        return new SpaceAdapter(_ctx);
    }

    public static ItemViewBuilder createBlankAdapter(Context _ctx) {
        return new BlankAdapter(_ctx);
    }
}
