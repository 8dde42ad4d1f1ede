/*
 * Builds the player's top strip: a marquee title, a playlist button, a thin divider, network-type
 * and battery icons and a clock label, all inside a TopBarContainer that refocuses the title when
 * shown. The icons and clock start hidden. When PlaylistManager reports a list change, the
 * playlist button is shown or hidden and the title is refreshed from PlayerState. PanelState
 * drives the button's colour key through the EventBinder: TopBarEventListener stores the key and
 * recolours the button, and onRelease applies it again with the other theme colours. Button clicks
 * go through TopBarClickListener to the controller's listener.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.assistant.Params;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BaseMediaController;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.BatteryView;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.MinWidthTextView;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.NetworkTypeView;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlaylistListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlaylistManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;

import java.util.List;

public final class TopBar extends BaseMediaController implements PlaylistListener  {
    public LinearLayout mContainer;
    public TextView titleText;
    /**
     * Its ID 32 links TopBarClickListener, the EventBinder rule in setupItems and
     * TopBarEventListener.
     */
    MinWidthTextView playlistButton;
    /**
     * Theme colour key for the playlist button's text. It starts as absolute_white,
     * TopBarEventListener replaces it, and onRelease reads it so a theme reload keeps the current
     * highlight.
     */
    String colorKey;
    private View dividerView;
    public  NetworkTypeView batteryView;
    public  BatteryView  signalView;
    public  TextView timeView;

    private View.OnClickListener clickListener;

    public TopBar(Context context, EventHandler eventHandler) {
        super(context, eventHandler);
        // Must exist before playlistButton.setOnClickListener below, which receives this
        // reference.
        this.clickListener = new TopBarClickListener(this);
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        ThemePackage.getDimension(R.dimen.player_back_img_size);
        int backLeftMargin = (int)ThemePackage.getDimension(R.dimen.player_back_image_left_margin);
        int backRightMargin = (int)ThemePackage.getDimension(R.dimen.player_back_image_right_margin);
        int labelSize = (int)ThemePackage.getDimension(R.dimen.player_top_bar_label_size);
        int timeRightMargin = (int)ThemePackage.getDimension(R.dimen.player_top_bar_time_right_margin);
        int labelMargin = (int)ThemePackage.getDimension(R.dimen.player_top_bar_label_margin);
    
        // TopBarContainer calls back requestTitleFocus when it is attached and when it becomes
        // visible.
        mContainer = new TopBarContainer(this, context);
        mContainer.setId(20);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        int textSize = (int)ThemePackage.getDimension(R.dimen.player_top_title_menu_text_size);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(backLeftMargin, 0, backRightMargin, 0);
        titleParams.gravity = Gravity.CENTER;
        // Weight 1 gives the title all the width the other children leave, so a long title scrolls
        // instead of pushing the button aside.
        titleParams.weight = 1.0f;

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleText.setSingleLine();
        // Android runs a marquee only while the TextView is focused or selected, so the title is
        // made focusable and TopBarContainer requests focus for it. The scroll repeats 6 times.
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setMarqueeRepeatLimit(6);
        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        mContainer.addView(titleText, titleParams);

        int menuWidth = (int)ThemePackage.getDimension(R.dimen.player_menu_width);
        int menuPadding = (int)ThemePackage.getDimension(R.dimen.player_menu_padding);
        LinearLayout.LayoutParams playlistParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        playlistParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams spareDividerParams = new LinearLayout.LayoutParams(1, textSize);
        spareDividerParams.gravity = Gravity.CENTER;

        colorKey = "absolute_white";
        playlistButton = new MinWidthTextView(context);
        playlistButton.setId(32);
        playlistButton.setPadding(menuPadding, 0, menuPadding, 0);
        playlistButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        playlistButton.setOnClickListener(clickListener);
        // The button is at least menuWidth wide, with menuPadding on each side.
        playlistButton.setMinWidth(menuWidth);
        playlistButton.setText(ThemePackage.getString(R.string.media_player_play_list));

        mContainer.addView(playlistButton, playlistParams);

        this.dividerView = new View(context);
        // One pixel wide and as tall as the text size. Its drawable, player_bar_divider.png, is
        // set in onRelease.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, textSize);
        dividerParams.gravity = Gravity.CENTER;
        mContainer.addView(this.dividerView, dividerParams);

        this.batteryView = new NetworkTypeView(context);
        LinearLayout.LayoutParams batteryParams  = new LinearLayout.LayoutParams(labelSize, labelSize);
        batteryParams.setMargins(labelMargin, 0, labelMargin, 0);
        batteryParams.gravity = Gravity.CENTER;
        mContainer.addView(this.batteryView, batteryParams);

        this.signalView = new BatteryView(context);
        LinearLayout.LayoutParams signalParams  = new LinearLayout.LayoutParams(labelSize, labelSize);
        signalParams.setMargins(labelMargin, 0, labelMargin, 0);
        signalParams.gravity = Gravity.CENTER;
        mContainer.addView(this.signalView, signalParams);

        this.timeView = new TextView(context);
        this.timeView.setGravity(Gravity.CENTER);
        this.timeView.setSingleLine();
        LinearLayout.LayoutParams timeParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, labelSize);
        // The clock gets timeRightMargin on its right, so the row ends with that gap.
        timeParams.setMargins(labelMargin, 0, timeRightMargin, 0);
        timeParams.gravity = Gravity.CENTER;
        mContainer.addView(this.timeView, timeParams);
    
        PlaylistManager.getInstance().addListener(this);

        // GONE means these take no space. Nothing in this class shows them again.
        this.batteryView.setVisibility(View.GONE);
        this.signalView.setVisibility(View.GONE);
        this.timeView.setVisibility(View.GONE);
    }

    /**
     * Reapplies theme colours from the current theme. The playlist button uses colorKey instead of
     * a fixed key, and the icons refresh through their own refresh and loadColors.
     */
    @Override
    public void onRelease() {
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        this.titleText.setTextColor(themePackage.getColor("absolute_white"));
        this.playlistButton.setTextColor(themePackage.getColor(colorKey));
        this.dividerView.setBackgroundDrawable(ResourceUtil.getDrawable("player_bar_divider.png"));
        this.batteryView.refresh();
        this.signalView.loadColors();
        this.timeView.setTextColor(themePackage.getColor("absolute_white"));
    }

    /**
     * Called by TopBarContainer; the focus starts the title's marquee.
     */
    public void requestTitleFocus()
    {
        this.titleText.requestFocus();
    }

    @Override
    public boolean handleEvent(int eventType, Params args1, Params args2) {
        return false;
    }
    @Override
    public boolean handleAction(int actionId, Params args1, Params args2) {
        return false;
    }
    @Override
    protected void declareTypes(List types) {
        types.add(PanelState.class);
    }

    @Override
    protected void setupItems(EventBinder eventBinder) {
        // While PanelState is PlayList, view 32 gets the key default_yellow, and while it is None
        // it gets absolute_white. TopBarEventListener applies the value.
        eventBinder.forView(32).onState(PanelState.PlayList.mValue).setValue("default_yellow").onState(PanelState.None.mValue).setValue("absolute_white");
        eventBinder.setCallback(new TopBarEventListener(this));
    }

    /**
     * userFlag decides whether the playlist button shows; GONE frees its space for the title. The
     * title is read again from PlayerState.audioTrack on every call.
     */
    @Override
    public void onListSizeChanged(boolean userFlag) {
        this.playlistButton.setVisibility(userFlag ? View.VISIBLE : View.GONE);
        this.titleText.setText(PlayerState.getInstance().audioTrack);
    }
}
