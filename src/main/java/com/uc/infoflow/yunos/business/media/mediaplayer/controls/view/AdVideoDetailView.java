/*
 * Builds the overlay for an ad video: one FrameLayout holding a detail text link, a bottom control
 * bar, a one-pixel progress line and a share button, each given a fixed view id. setupItems ties
 * those ids to HoverMode and BottomState, and ViewVisibilityUpdater applies each binder callback
 * by finding the id in container, so ids set here, ids in setupItems and ids in the updater must
 * stay in step. handleAction records whether sharing is allowed and resets progress. handleEvent
 * passes every event on to listener. onRelease loads the icons and colours for the current theme.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.assistant.Params;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BaseMediaController;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.HoverMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.BottomBarView;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.ProgressBarView;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;

import java.util.List;

public final class AdVideoDetailView extends BaseMediaController {

    private ImageView shareButton;
    private BottomBarView playerControl;
    private ProgressBarView seekBar;
    private ThemePackage resources = ThemeManager.getInstance().currentTheme;
    private TextView detailText;
    /**
     * Public so ViewVisibilityUpdater can find children by id with findViewById; it is the root
     * view of the whole overlay.
     */
    public FrameLayout container;
    /**
     * Set only by action 12; ViewVisibilityUpdater reads it to refuse showing the share button
     * while it is false.
     */
    boolean hasShare;

    public AdVideoDetailView(Context context, EventHandler eventHandler) {
        super(context, eventHandler);
        container = new FrameLayout(mContext);
        // Ids 16, 10, 15 and 17 below are the keys setupItems binds rules to and the ids the
        // updater looks up; changing one here without the others leaves that view unmanaged.
        container.setId(2);

        detailText = new TextView(mContext);
        detailText.setId(16);
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ThemePackage.getDimension(R.dimen.infoflow_ad_video_detail_text_size));
        detailText.setCompoundDrawablePadding((int) ThemePackage.getDimension(R.dimen.infoflow_ad_video_detail_padding));
        detailText.setText(ThemePackage.getString(R.string.infoflow_ad_video_detail));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        params.rightMargin = (int) ThemePackage.getDimension(R.dimen.infoflow_ad_video_detail_padding);
        params.topMargin = (int) ThemePackage.getDimension(R.dimen.infoflow_ad_video_detail_padding);
        // Starts hidden; the id 16 rule in setupItems decides later from PlayerState whether it
        // appears.
        detailText.setVisibility(View.GONE);
        detailText.setOnClickListener(new DetailClickListener(this));
        container.addView(detailText, params);

        // The bar's own container view is what gets the id and goes into the layout, not the
        // BottomBarView object, which is kept as playerControl for onRelease.
        BottomBarView bottomBarView = new BottomBarView(mContext, this);
        bottomBarView.container.setId(10);
        FrameLayout.LayoutParams bParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bParams.gravity = Gravity.BOTTOM;
        container.addView(bottomBarView.container, bParams);
        playerControl = bottomBarView;

        seekBar = new ProgressBarView(mContext);
        seekBar.setId(15);
        // Full width and 1 pixel high, pinned to the bottom over the bottom
        // bar.
        FrameLayout.LayoutParams sParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        sParams.gravity = Gravity.BOTTOM;
        container.addView(seekBar, sParams);
        // Stays hidden until the binder's HoverOff rule for id 15 shows it.
        seekBar.setVisibility(View.GONE);

        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_share_btn_padding);
        // The view is the icon size plus padding, and padding is applied only on top and right, so
        // the icon area keeps the icon size while the touch area grows toward the top-right
        // corner; for example icon 40 and padding 8 give a 48 by 48 view with a 40 by 40 content
        // area.
        int size = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_video_btn_size) + padding;
        shareButton = new ImageView(mContext);
        shareButton.setId(17);
        shareButton.setPadding(0, padding, padding, 0);
        FrameLayout.LayoutParams shareParam = new FrameLayout.LayoutParams(size, size);
        shareParam.gravity = Gravity.TOP | Gravity.RIGHT;
        container.addView(shareButton, shareParam);
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public final boolean handleEvent(int eventId, Params param1, Params param2) {
        // Returns whatever listener returns, so this view consumes exactly the events listener
        // consumes.
        return listener.handleEvent(eventId, param1, param2);
    }

    @Override
    public final boolean handleAction(int actionId, Params param1, Params param2) {
        // Action 12 needs a non-null param1 holding a Boolean under ActionIds.ARG; a null value
        // fails when unboxed into hasShare.
        if (12 == actionId) {
            hasShare = (Boolean) param1.get(ActionIds.ARG);
            // INVISIBLE rather than GONE, so the button's space in the layout is kept while
            // sharing is off.
            shareButton.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);
        } else if (13 == actionId) {
            if (seekBar != null) {
                seekBar.setPercent(0);
            }
        }
        // Returns false in every case, including the two actions it acts on.
        return false;
    }

    @Override
    public final void onRelease() {
        ThemePackage theme = ThemeManager.getInstance().currentTheme;
        Drawable drawable = ResourceUtil.getDrawable("infoflow_ad_video_icon_detail.png");
        int d = (int) ThemePackage.getDimension(R.dimen.infoflow_ad_video_detail_icon_size);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set to the
        // icon size first or the icon would not show at the intended size.
        drawable.setBounds(0, 0, d, d);
        detailText.setCompoundDrawables(null, null, drawable, null);
        detailText.setTextColor(theme.getColor("absolute_white"));
        playerControl.onRelease();
        seekBar.loadColors();
        ResourceUtil.setImageDrawable(shareButton, ResourceUtil.getDrawable("share_icon_light.png"));
    }

    @Override
    protected final void setupItems(EventBinder stateBinder) {
        // Ids 10 and 17 are shown only in HoverOn and id 15 only in HoverOff, for every bottom
        // state; id 16 uses ControlVisibility in all states, so its answer is read from
        // PlayerState each time a callback fires.
        stateBinder.forView(10)
                .inState(HoverMode.HoverOff.mValue, BottomState.ALL).apply(new VisibilityFlag(false))
                .inState(HoverMode.HoverOn.mValue, BottomState.ALL).apply(new VisibilityFlag(true))
                .forView(15)
                .inState(HoverMode.HoverOff.mValue, BottomState.ALL).apply(new VisibilityFlag(true))
                .inState(HoverMode.HoverOn.mValue, BottomState.ALL).apply(new VisibilityFlag(false))
                .forView(17)
                .inState(HoverMode.HoverOff.mValue, BottomState.ALL).apply(new VisibilityFlag(false))
                .inState(HoverMode.HoverOn.mValue, BottomState.ALL).apply(new VisibilityFlag(true))
                .forView(16)
                .inState(HoverMode.ALL, BottomState.ALL).apply(new ControlVisibility(this));
        // Every binder result goes through this callback, which turns a VisibilityFlag into
        // VISIBLE or GONE on the matching child of container.
        stateBinder.setCallback(new ViewVisibilityUpdater(this));
    }

    @Override
    protected final void declareTypes(List modes) {
        // HoverMode and BottomState are the two state types every inState call above supplies
        // values for.
        modes.add(HoverMode.class);
        modes.add(BottomState.class);
    }
}
