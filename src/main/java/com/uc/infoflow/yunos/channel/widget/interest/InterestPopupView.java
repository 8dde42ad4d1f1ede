package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.feed.data.tag.TagInfo;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowLayerMode;
import com.uc.infoflow.yunos.base.event.ActionListener;

import java.util.ArrayList;

/**
 * Window that shows the interest picker over the feed. The chosen tags go to the listener as
 * action 224; the items given, when they are tags, replace the default ones.
 */
public final class InterestPopupView extends BaseWindow {
    public final InterestView interestView;
    private final WindowEventListener windowListener;

    public InterestPopupView(Context context, WindowEventListener windowListener, ActionListener listener, ArrayList items) {
        super(context, windowListener, WindowLayerMode.NORMAL);
        this.windowListener = windowListener;
        interestView = new InterestView(context, listener);
        if (items != null && !items.isEmpty() && items.get(0) instanceof TagInfo) {
            interestView.contentView.setTags(items);
        }
        contentContainer.addView(interestView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Takes the picker off the screen. */
    public final void dismiss() {
        windowListener.closeWindow(false);
    }
}
