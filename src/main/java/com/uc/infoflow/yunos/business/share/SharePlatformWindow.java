/*
 * Creates and drives a full-screen overlay window holding the share panel. The constructor sets
 * the window parameters and builds the layout. bindIntent then filters the listener's platforms by
 * the intent's include and exclude lists and fills the panel grid with one item per kept target.
 * postFade schedules FadeInRunnable to darken the background, dismiss removes the window and
 * notifies the listener, and refreshTheme re-themes the panel and its items. Helper classes reach
 * container and content through their owner references, so these fields are shared state. A
 * listener must be set before bindIntent, or the call does nothing.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.uc.base.system.SystemHelper;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.config.Preferences;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;

import java.util.ArrayList;
import java.util.Iterator;

public final class SharePlatformWindow {
    Context mContext;
    WindowManager.LayoutParams windowParams;
    int state;
    OutsideTouchLayout container;
    SharePlatformPanel content;
    View othersView;
    private ArrayList shareItems = new ArrayList();
    Intent intent;
    ShareListener listener;
    int showMode;
    /**
     * A single runnable instance lets postFade cancel a pending fade before posting again.
     */
    private Runnable fadeRunnable = new FadeInRunnable(this);

    /**
     * Checks the field first so the guide view is not created only to be removed.
     */
    static void removeOthersView(SharePlatformWindow window) {
        if (window.othersView != null && window.getOthersView().getParent() != null) {
            window.container.removeView(window.getOthersView());
        }
    }

    public SharePlatformWindow(Context context) {
        mContext = context;
        windowParams = new WindowManager.LayoutParams();
        windowParams.type = 2;
        windowParams.flags |= 131072;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.format = -3;
        // The platform helper may adjust the parameters for the current system after the defaults
        // are set.
        if (SystemHelper.shouldAdjustWindowParams()) {
            SystemHelper.adjustWindowParams(windowParams);
        }
        buildLayout();
    }

    final void postFade(boolean delay) {
        container.removeCallbacks(fadeRunnable);
        // Removing first keeps at most one fade queued. The delay is 250 ms or none.
        container.postDelayed(fadeRunnable, delay ? 250L : 0L);
    }

    final boolean isPortrait() {
        int orientation = SystemConfig.screenOrientation;
        // The cached orientation is used when positive. Otherwise it falls back to the current
        // resource configuration, where 1 is Android's portrait constant.
        if (orientation <= 0) {
            orientation = mContext.getResources().getConfiguration().orientation;
        }
        return orientation == 1;
    }

    /**
     * The container is reused but the panel is always replaced, so earlier grid items are lost and
     * the platforms must be bound again.
     */
    final void buildLayout() {
        boolean portrait = isPortrait();
        if (container == null) {
            container = new OutsideTouchLayout(this, mContext);
        }
        // This also removes any guide overlay that is attached.
        container.removeAllViewsInLayout();
        if (portrait) {
            windowParams.windowAnimations = R.style.SharePlatformPortAnim;
        } else {
            windowParams.windowAnimations = R.style.SharePlatformLandAnim;
        }
        // The panel spans the screen width and sits at the bottom. Its height wraps
        // content in portrait and fills the window in landscape.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtil.getScreenWidth(), portrait ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        this.content = new SharePlatformPanel(this, mContext);
        container.addView(content, layoutParams);
        // Applies overscroll and item themes to the panel that was just created.
        refreshTheme();
    }

    public final void bindIntent(Intent intent) {
        if (listener == null) {
            return;
        }
        this.intent = intent;
        ArrayList items = this.listener.getPlatforms();
        if (items == null) {
            return;
        }
        // The intent is preprocessed before the lists are read and postprocessed only after the
        // grid is rebuilt.
        ShareIntentBuilder.preprocess(intent);
        String[] exclude = ShareIntentBuilder.getExcludedPlatforms(intent);
        String[] include = ShareIntentBuilder.getIncludedPlatforms(intent);
        this.shareItems.clear();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ShareTarget shareItem = (ShareTarget) iterator.next();
            // Matching uses substrings, so an entry matches every id that contains it.
            String id = shareItem.id;
            // With an include list only matching items are kept, otherwise excluded items are dropped.
            if (include == null || include.length <= 0) {
                boolean add;
                if (exclude == null || exclude.length <= 0) {
                    // Here add means excluded: with no exclude list nothing is excluded.
                    add = false;
                } else {
                    boolean isused = false;
                    for (int i = 0; i < exclude.length; i++) {
                        if (id.contains(exclude[i])) {
                            isused = true;
                            break;
                        }
                    }
                    add = isused;
                }

                // For example, with no include list and exclude ["mail"], an id of "gmail"
                // contains "mail" and is dropped.
                if (!add) {
                    this.shareItems.add(shareItem);
                }
            } else {
                // A non-empty include list takes over entirely, and the exclude list is ignored.
                for (String anInclude : include) {
                    if (id.contains(anInclude)) {
                        this.shareItems.add(shareItem);
                        break;
                    }
                }
            }
        }
        SharePlatformPanel container = content;
        container.itemGrid.removeAllViewsInLayout();
        for (int i = 0; i < shareItems.size(); i++) {
            ShareTarget item = (ShareTarget) shareItems.get(i);
            SharePlatformPanel content = this.content;
            // Each item gets its target, icon and title, and the panel is its click listener.
            SharePlatformItem view = new SharePlatformItem(content.getContext());
            view.setOnClickListener(content);
            view.config = item;
            view.mDrawable = item.icon;
            view.nameView.setText(item.title);
            view.refreshTheme();
            ShareLayoutParams layParams = new ShareLayoutParams(content.owner);
            content.itemGrid.addView(view, layParams);
        }
        ShareIntentBuilder.postprocess(intent);
        SharePlatformPanel content = this.content;
        // Each bind ends with the doodle button and title hidden.
        content.doodleButton.setVisibility(View.GONE);
        content.doodleTitle.setVisibility(View.GONE);
    }

    final View getOthersView() {
        if (this.othersView == null) {
            this.othersView = new GuideTipsView(this, mContext);
        }
        return this.othersView;
    }

    /**
     * Does nothing unless the container is attached.
     */
    public final void dismiss() {
        if (container.getParent() == null) {
            return;
        }
        // Window animations stay off unless the animation preference is true. Otherwise the
        // orientation's enter/exit style is chosen.
        if (!Preferences.getBoolean("AnimationIsOpen", false)) {
            windowParams.windowAnimations = 0;
        } else if (isPortrait()) {
            windowParams.windowAnimations = R.style.SharePlatformPortAnim;
        } else {
            windowParams.windowAnimations = R.style.SharePlatformLandAnim;
        }
        container.setBackgroundColor(Color.TRANSPARENT);
        WindowHelper.addView(mContext, container, this.windowParams);
        WindowHelper.removeView(mContext, container);
        // The listener hears about dismissal only after the window calls have run.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Does nothing before the layout is built. Otherwise it sets overscroll drawables on the panel
     * and re-themes each platform item in the grid.
     */
    public final void refreshTheme() {
        if (this.content == null) {
            return;
        }
        SharePlatformPanel container = this.content;
        ThemePackage theme = ThemeManager.getInstance().theme;
        DensityUtil.setOverScrollDrawables(container, theme.getDrawable("overscroll_edge.png"), theme.getDrawable("overscroll_glow.png"));
        ShareItemGrid l = content.itemGrid;
        for (int i = 0; i < l.getChildCount(); i++) {
            View view = l.getChildAt(i);
            if (view instanceof SharePlatformItem) {
                ((SharePlatformItem) view).refreshTheme();
            }
        }
    }
}
