/*
 * Builds the player's bottom control strip: a row with an elapsed-time label, a seek bar on a
 * 0..1000 scale, a duration label and a fullscreen icon, all nested in mContainer. It registers
 * with PlayerState for progress and seek-ability updates and with PlaylistManager for list
 * changes, so player state comes in through onProgressChanged and onSeekAbilityChanged and is
 * drawn onto the widgets. User input goes the other way: the seek bar and the icon pass their
 * callbacks to BottomBarSeekListener and BottomBarClickListener, which raise numbered events on
 * the controller's listener. Colours and drawables are applied in onRelease, not in the
 * constructor.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uc.base.util.assistant.Params;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BaseMediaController;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.ProgressListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.SeekAbilityListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.PlayerSeekBar;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlaylistListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlaylistManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.webview.export.utility.Utils;

import java.util.List;

public final class BottomBar extends BaseMediaController implements PlaylistListener, SeekAbilityListener, ProgressListener {
    /**
     * Root view handed to callers; it holds only controlRow.
     */
    public LinearLayout mContainer;
    private LinearLayout controlRow;
    private TextView elapsedView;
    private PlayerSeekBar progressBar;
    private TextView durationView;
    private ImageView fullscreenButton;

    /**
     * Both are set in onInit. The constructor passes their values at that moment to the seek bar
     * and fullscreen icon, so reassigning them later does not reach those widgets.
     */
    private SeekBar.OnSeekBarChangeListener seekListener;
    private View.OnClickListener clickListener;

    public BottomBar(Context context, EventHandler eventHandler) {
        super(context, eventHandler);
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        ThemePackage.getDimension(R.dimen.player_bottom_img_label_size);
        ThemePackage.getDimension(R.dimen.player_bottom_img_label_margin);
        this.mContainer = new LinearLayout(this.mContext);
        this.mContainer.setId(22);
        // Android marks a view clickable even when the listener passed is null, so taps on empty
        // parts of the bar are consumed here and do not reach views behind it.
        this.mContainer.setOnClickListener(null);
        int rowHeight = (int)ThemePackage.getDimension(R.dimen.player_bottom_bar_inner_height);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rowHeight);
        this.controlRow = new LinearLayout(this.mContext);
        this.mContainer.addView(this.controlRow, rowParams);
        float timeTextSize = ThemePackage.getDimension(R.dimen.player_bottom_bar_time_size);
        int timeWidth = (int)ThemePackage.getDimension(R.dimen.player_bottom_time_width);
        this.elapsedView = new TextView(this.mContext);
        this.elapsedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        this.elapsedView.setGravity(Gravity.CENTER);
        // Both time labels share this fixed-width params object, so they stay the same width and
        // the seek bar between them gets what is left.
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(timeWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeParams.gravity = Gravity.CENTER_VERTICAL;
        this.controlRow.addView(this.elapsedView, timeParams);
    
        this.progressBar = new PlayerSeekBar(this.mContext);
        this.progressBar.setThumbOffset(0);
        // The scale is per-mille of the duration: onProgressChanged writes to it and
        // BottomBarSeekListener divides by 1000, so all three must change together.
        this.progressBar.setMax(1000);
        this.progressBar.setProgress(0);
        // Stays disabled until PlayerState reports through onSeekAbilityChanged that seeking is
        // possible.
        this.progressBar.setEnabled(false);
        this.progressBar.setOnSeekBarChangeListener(seekListener);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the seek bar take the width left over after the fixed-width labels and the
        // icon.
        progressParams.weight = 1.0f;
        this.controlRow.addView(this.progressBar, progressParams);
    
        this.durationView = new TextView(this.mContext);
        this.durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        this.durationView.setGravity(Gravity.CENTER);
        this.controlRow.addView(this.durationView, timeParams);
    
        this.fullscreenButton = new ImageView(this.mContext);
        // BottomBarClickListener turns a click on ID 31 into event 10023.
        this.fullscreenButton.setId(31);
        this.fullscreenButton.setOnClickListener(clickListener);
        int iconSize = (int)ThemePackage.getDimension(R.dimen.player_bottom_bar_label_icon_size);
        LinearLayout.LayoutParams fullscreenParams = new LinearLayout.LayoutParams(iconSize, iconSize);
    
        fullscreenParams.rightMargin = (int)ThemePackage.getDimension(R.dimen.player_bottom_exit_fullscreen_padding);
        // Uses the same margin on both sides of the icon.
        fullscreenParams.leftMargin = fullscreenParams.rightMargin;
        fullscreenParams.gravity = Gravity.CENTER_VERTICAL;
        this.controlRow.addView(this.fullscreenButton, fullscreenParams);

        // After this, PlayerState calls onProgressChanged and onSeekAbilityChanged, and
        // PlaylistManager calls onListSizeChanged.
        PlayerState.getInstance().addProgressListener(this);
        PlayerState.getInstance().addSeekListener(this);

        PlaylistManager.getInstance().addListener(this);
    }

    /**
     * Always returns false, as does handleAction: this bar consumes no events or actions.
     */
    @Override
    public boolean handleEvent(int eventType, Params args1, Params args2) {
        return false;
    }
    @Override
    public boolean handleAction(int actionId, Params args1, Params args2) {
        return false;
    }
    @Override
    public void onListSizeChanged(boolean userFlag) {
    }

    /**
     * Adds BottomState to the list of state types this controller binds in setupItems.
     */
    @Override
    protected void declareTypes(List types) {
        types.add(BottomState.class);
    }

    @Override
    protected void setupItems(EventBinder eventBinder) {
        // View 25 gets true while the state matches BottomState.Playing's value and false for the
        // bitwise complement of that value.
        eventBinder.forView(25).onState(BottomState.Playing.mValue).setValue(true).onState(~BottomState.Playing.mValue).setValue(false);
        eventBinder.setCallback(new BottomBarEventListener(this));
    }

    /**
     * Creates the listeners that the constructor attaches to the seek bar and the fullscreen icon.
     */
    @Override
    protected void onInit() {
        clickListener = new BottomBarClickListener(this);
        seekListener = new BottomBarSeekListener(this);
    }

    /**
     * Reads the current theme on every call and applies white to both time labels, the seek bar's
     * own drawables and the exit-fullscreen icon, so calling it again repaints the bar.
     */
    @Override
    public void onRelease() {
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        this.elapsedView.setTextColor(themePackage.getColor("absolute_white"));
        this.progressBar.loadDrawables();
        this.durationView.setTextColor(themePackage.getColor("absolute_white"));
        this.fullscreenButton.setImageDrawable(themePackage.getDrawable("icon_video_exit_fullscreen.png"));
    }

    /**
     * A duration of zero or less, when the media is available, changes nothing, which also keeps
     * the division below from running with a zero divisor.
     */
    @Override
    public void onProgressChanged(boolean available, boolean seeking, boolean playing, int duration, int position, boolean flag) {
        // INVISIBLE hides the labels but keeps their space, so the seek bar keeps its width.
        if (!available) {
            this.progressBar.setProgress(0);
            this.elapsedView.setVisibility(View.INVISIBLE);
            this.durationView.setVisibility(View.INVISIBLE);
        } else if (duration > 0) {
            // During a drag the bar is left where the user put it so updates don't pull the thumb
            // back; the labels still update.
            if (!seeking) {
            // Dividing in float before scaling keeps large positions from overflowing int. For
            // example, position 30000 of duration 120000 gives 0.25 * 1000 = 250.
            int progress = (int)((float)position / duration * 1000.0f);
                // Skips setProgress when the value is unchanged.
                if (progress != this.progressBar.getProgress()) {
                this.progressBar.setProgress(progress);
                }
            }
    
            this.elapsedView.setVisibility(View.VISIBLE);
            // Both labels are rewritten on every available update, including while seeking.
            this.elapsedView.setText(Utils.timeFormat(position));
            this.durationView.setVisibility(View.VISIBLE);
            this.durationView.setText(Utils.timeFormat(duration));
        }
    }

    /**
     * Enables or disables dragging the seek bar as PlayerState reports.
     */
    @Override
    public void onSeekAbilityChanged(boolean enabled) {
        this.progressBar.setEnabled(enabled);
    }
    
}
