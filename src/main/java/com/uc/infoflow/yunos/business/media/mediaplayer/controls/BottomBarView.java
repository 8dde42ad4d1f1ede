/*
 * Builds the player's bottom strip: a row holding the elapsed time, a seek bar scaled 0 to 1000,
 * the total duration and a full-screen icon, inside a FrameLayout of themed height. The
 * constructor registers the view with PlayerState for progress and seek-ability callbacks. These
 * keep the bar and time labels in step with playback, and allow dragging only when seeking is
 * possible. User drags go out through SeekBarListener to the EventHandler. A binding on the
 * BottomState playing flag is routed to BottomBarViewEventListener. Colors and drawables are
 * applied in onRelease, not at construction.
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
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BaseMediaController;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.ProgressListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.SeekAbilityListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.PlayerSeekBar;
import com.uc.webview.export.utility.Utils;

import java.util.List;

/**
 * 底部bar，包含全屏切换图标、进度条和播放时间
 */
public final class BottomBarView extends BaseMediaController implements
        SeekAbilityListener, ProgressListener {

    /**
     * Outer view that callers add to the player layout; controlsLayout fills its width at the
     * themed bottom-bar height.
     */
    public FrameLayout container;
    private LinearLayout controlsLayout;
    private TextView currentTimeText;
    private PlayerSeekBar progressBar;
    private TextView durationText;
    private ImageView fullScreenIcon;

    // 事件监听
    private View.OnClickListener clickListener;
    /**
     * Both listeners are assigned in onInit and read by the constructor when it wires the icon and
     * the seek bar, so onInit has to have run before those lines.
     */
    private SeekBar.OnSeekBarChangeListener seekListener;

    public BottomBarView(Context context, EventHandler l) {
        super(context, l);
        ThemePackage theme = ThemeManager.getInstance().theme;
        ThemePackage.getDimension(R.dimen.mini_player_bottom_img_margin);
        ThemePackage.getDimension(R.dimen.mini_player_bottom_img_margin);

        container = new FrameLayout(mContext);
        container.setOnClickListener(null);
        // Only the row's height is fixed; its width matches the container.
        int portraitBottomBarHeight = (int) ThemePackage.getDimension(R.dimen.mini_player_bottom_height);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, portraitBottomBarHeight);
        controlsLayout = new LinearLayout(mContext);
        container.addView(controlsLayout, fl);

        // 时间文字大小
        float timeTextSize = ThemePackage.getDimension(R.dimen.player_bottom_bar_time_size);
        // Both time labels share this fixed width and the same LayoutParams object, so the seek
        // bar gets all the space left between them.
        int timeTextWidth = (int) ThemePackage.getDimension(R.dimen.player_bottom_time_width);

        // 当前播放时间
        currentTimeText = new TextView(mContext);
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        currentTimeText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams timeLl = new LinearLayout.LayoutParams(timeTextWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeLl.gravity = Gravity.CENTER_VERTICAL;
        controlsLayout.addView(currentTimeText, timeLl);

        // 进度条
        progressBar = new PlayerSeekBar(mContext);
        progressBar.setThumbOffset(0);
        // The bar works in thousandths of the duration: onProgressChanged maps the position into
        // this range, and SeekBarListener divides by the same 1000 to get a fraction.
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressBar.setId(14);
        // Stays disabled until PlayerState reports the media as seekable through
        // onSeekAbilityChanged.
        progressBar.setEnabled(false);
        // seekListener comes from onInit, so this relies on onInit having run before this line.
        progressBar.setOnSeekBarChangeListener(seekListener);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the bar take the width left after the two fixed-width labels and the icon.
        ll.weight = 1.0f;
        controlsLayout.addView(progressBar, ll);

        // 总时长
        durationText = new TextView(mContext);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        durationText.setGravity(Gravity.CENTER);
        controlsLayout.addView(durationText, timeLl);

        fullScreenIcon = new ImageView(mContext);
        fullScreenIcon.setId(13);
        fullScreenIcon.setOnClickListener(clickListener);
        int playButtonSize = (int) ThemePackage.getDimension(R.dimen.player_bottom_bar_label_icon_size);
        ll = new LinearLayout.LayoutParams(playButtonSize, playButtonSize);
        ll.leftMargin = ll.rightMargin = (int) ThemePackage.getDimension(R.dimen.player_bottom_exit_fullscreen_padding);
        ll.gravity = Gravity.CENTER_VERTICAL;
        controlsLayout.addView(fullScreenIcon, ll);

        // Registering here makes this view receive onProgressChanged and onSeekAbilityChanged from
        // the shared PlayerState.
        PlayerState.getInstance().addProgressListener(this);
        PlayerState.getInstance().addSeekListener(this);

    }

    @Override
    protected final void onInit() {
        // Creates the listeners that the constructor attaches to the full-screen icon and the seek
        // bar.
        clickListener = new BottomBarViewClickListener(this);
        seekListener = new SeekBarListener(this);
    }

    @Override
    protected final void declareTypes(List stateTypeList) {
        // Subscribes this controller to BottomState changes so that setupItems can bind on them.
        stateTypeList.add(BottomState.class);
    }

    /**
     * Binds item 11 to true while BottomState is Playing and to false for any other state;
     * BottomBarViewEventListener receives the resulting value.
     */
    @Override
    protected final void setupItems(EventBinder binder) {

        // 播放状态
        binder.bind(11)
                .when(BottomState.Playing.mValue)
                .then(true)
                .when(~BottomState.Playing.mValue)
                .then(false);
        // 事件监听
        binder.setCallback(new BottomBarViewEventListener(this));
    }

    /**
     * Applies the current theme: white time labels, the seek bar's own drawables and the
     * enter-full-screen icon. Nothing is themed before this runs.
     */
    @Override
    public final void onRelease() {
        // 主题，资源等
        ThemePackage pkg = ThemeManager.getInstance().theme;
        currentTimeText.setTextColor(pkg.getColor("absolute_white"));
        progressBar.loadDrawables();
        durationText.setTextColor(pkg.getColor("absolute_white"));
        fullScreenIcon.setImageDrawable(pkg.getDrawable("player_enter_full_screen.png"));
    }

    @Override
    public final void onSeekAbilityChanged(boolean seekable) {
        progressBar.setEnabled(seekable);
    }

    @Override
    public final void onProgressChanged(boolean validPosition, boolean dragging, boolean seekForward,
                                        int duration, int position, boolean hint) {
        // An invalid position resets the bar to 0 and hides both labels. A valid report whose
        // duration is 0 or less changes nothing.
        if (!validPosition) {
            progressBar.setProgress(0);
            currentTimeText.setVisibility(View.INVISIBLE);
            durationText.setVisibility(View.INVISIBLE);
        } else if (duration > 0) {
            // While the user drags, the thumb stays where the finger put it, so incoming playback
            // positions don't pull it back; the labels below still update.
            if (!dragging) {
                // Example: a position of 30000 and a duration of 120000 give 0.25 × 1000 = 250.
                int progress = (int) ((float) position / duration * 1000.0f);
                // setProgress is skipped when the value has not changed.
                if (progress != progressBar.getProgress()) {
                    progressBar.setProgress(progress);
                }
            }

            // 当前播放时间
            currentTimeText.setVisibility(View.VISIBLE);
            currentTimeText.setText(Utils.timeFormat(position));
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(Utils.timeFormat(duration));
        }
    }

    /**
     * Both this method and handleAction return false for every id, so this controller consumes no
     * events or actions itself.
     */
    @Override
    public final boolean handleEvent(int eventId, Params args, Params extra) {
        return false;
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params extra) {
        return false;
    }
}
