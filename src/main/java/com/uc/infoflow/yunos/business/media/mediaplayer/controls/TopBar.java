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

/**
 * Top bar: scrolling title, playlist button, divider, then network, battery and time views, all
 * three hidden at start. The playlist button colour follows PanelState.
 */
public final class TopBar extends BaseMediaController implements PlaylistListener  {
    public LinearLayout mContainer;
    public TextView titleText;
    MinWidthTextView playlistButton;
    String colorKey;
    private View dividerView;
    public  NetworkTypeView batteryView;
    public  BatteryView  signalView;
    public  TextView timeView;

    private View.OnClickListener clickListener;

    public TopBar(Context context, EventHandler eventHandler) {
        super(context, eventHandler);
        // Must exist before playlistButton.setOnClickListener below, or a null listener would be
        // installed.
        this.clickListener = new TopBarClickListener(this);
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        // Return value discarded.
        ThemePackage.getDimension(R.dimen.player_back_img_size);
        int k3 = (int)ThemePackage.getDimension(R.dimen.player_back_image_left_margin);
        int k4 = (int)ThemePackage.getDimension(R.dimen.player_back_image_right_margin);
        int k5 = (int)ThemePackage.getDimension(R.dimen.player_top_bar_label_size);
        int k6 = (int)ThemePackage.getDimension(R.dimen.player_top_bar_time_right_margin);
        int i10 = (int)ThemePackage.getDimension(R.dimen.player_top_bar_label_margin);
    
        // TopBarContainer re-requests title focus on attach and whenever it becomes visible.
        mContainer = new TopBarContainer(this, context);
        mContainer.setId(20);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // 16 is Gravity.CENTER_VERTICAL.
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        int i11 = (int)ThemePackage.getDimension(R.dimen.player_top_title_menu_text_size);
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams0.setMargins(k3, 0, k4, 0);
        layoutParams0.gravity = Gravity.CENTER;
        // Weight 1 gives the title the leftover width, pushing the other items to the right.
        layoutParams0.weight = 1.0f;

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, i11);
        titleText.setSingleLine();
        // A marquee scrolls only while the view is focused or selected. Focus in touch mode lets
        // requestTitleFocus succeed on touch devices.
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setMarqueeRepeatLimit(6);
        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        mContainer.addView(titleText, layoutParams0);

        int i12 = (int)ThemePackage.getDimension(R.dimen.player_menu_width);
        int i13 = (int)ThemePackage.getDimension(R.dimen.player_menu_padding);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, i11);
        layoutParams2.gravity = Gravity.CENTER;

        // Current colour key of the playlist button. TopBarEventListener replaces it, and
        // onRelease reads it so a theme refresh keeps the highlight.
        colorKey = "absolute_white";
        playlistButton = new MinWidthTextView(context);
        playlistButton.setId(32);
        playlistButton.setPadding(i13, 0, i13, 0);
        playlistButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, i11);
        playlistButton.setOnClickListener(clickListener);
        playlistButton.setMinWidth(i12);
        playlistButton.setText(ThemePackage.getString(R.string.media_player_play_list));

        mContainer.addView(playlistButton, layoutParams1);

        this.dividerView = new View(context);
        // A 1-pixel divider as tall as the title text size.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(1, i11);
        layoutParams3.gravity = Gravity.CENTER;
        mContainer.addView(this.dividerView, layoutParams3);

        this.batteryView = new NetworkTypeView(context);
        LinearLayout.LayoutParams layoutParams4  = new LinearLayout.LayoutParams(k5, k5);
        layoutParams4.setMargins(i10, 0, i10, 0);
        layoutParams4.gravity = Gravity.CENTER;
        mContainer.addView(this.batteryView, layoutParams4);

        this.signalView = new BatteryView(context);
        LinearLayout.LayoutParams layoutParams5  = new LinearLayout.LayoutParams(k5, k5);
        layoutParams5.setMargins(i10, 0, i10, 0);
        layoutParams5.gravity = Gravity.CENTER;
        mContainer.addView(this.signalView, layoutParams5);

        this.timeView = new TextView(context);
        this.timeView.setGravity(Gravity.CENTER);
        this.timeView.setSingleLine();
        LinearLayout.LayoutParams layoutParams6  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, k5);
        layoutParams6.setMargins(i10, 0, k6, 0);
        layoutParams6.gravity = Gravity.CENTER;
        mContainer.addView(this.timeView, layoutParams6);
    
        PlaylistManager.getInstance().addListener(this);

        // All three start GONE and take no space.
        this.batteryView.setVisibility(View.GONE);
        this.signalView.setVisibility(View.GONE);
        this.timeView.setVisibility(View.GONE);
    }

    @Override
    public void onRelease() {
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        this.titleText.setTextColor(themePackage.getColor("absolute_white"));
        this.playlistButton.setTextColor(themePackage.getColor(colorKey));
        this.dividerView.setBackgroundDrawable(ResourceUtil.getDrawable("player_bar_divider.png"));
        // batteryView is the NetworkTypeView and signalView the BatteryView.
        this.batteryView.refresh();
        this.signalView.loadColors();
        this.timeView.setTextColor(themePackage.getColor("absolute_white"));
    }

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
        // View 32 gets the colour key "default_yellow" under PlayList and "absolute_white" under
        // None.
        eventBinder.forView(32).onState(PanelState.PlayList.mValue).setValue("default_yellow").onState(PanelState.None.mValue).setValue("absolute_white");
        eventBinder.setCallback(new TopBarEventListener(this));
    }

    @Override
    public void onListSizeChanged(boolean userFlag) {
        // The flag shows or hides the playlist button. The title is refreshed from audioTrack each
        // time.
        this.playlistButton.setVisibility(userFlag ? View.VISIBLE : View.GONE);
        this.titleText.setText(PlayerState.getInstance().audioTrack);
    }
}
