package com.uc.infoflow.yunos.channel.widget.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;

/**
 * The audio player's bar in the main window's tip bar: its background overlay and the seek bar of
 * the shared player. The main window slides it in (state 1); hide() slides it out.
 */
public final class PlayerView extends FrameLayout implements SeekListener {
    /** 1 while shown. */
    public int state;
    public final PlayerOverlayView overlay;
    public final SeekBarView seekBar;
    public final PlayerController controller = PlayerController.getInstance();

    public PlayerView(Context context, ViewGroup parent) {
        super(context);
        overlay = new PlayerOverlayView(context, parent);
        seekBar = new SeekBarView(context);
        // The bar is as tall as its 8dp thumb, along the bottom of the tip bar; its track and the
        // background behind it run along the bar's middle, as tall as the track (a background that
        // fills the parent would fill the whole window: the tip bar wraps it).
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, seekBar.mHeight, Gravity.CENTER_VERTICAL));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(8.0F), Gravity.BOTTOM));
        controller.view = this;
        seekBar.listener = this;
    }

    /** Seeks the shared player to that share of its duration; the bar holds still under the finger. */
    @Override
    public final void onSeek(float percent) {
        seekBar.setLocked(true);
        AudioPlayer player = AudioPlayer.getInstance();
        player.mediaPlayer.seekTo((int) (player.getDuration() * percent / 100.0F));
    }

    /** The bar runs on from where the finger left it. */
    @Override
    public final void onTouchRelease() {
        seekBar.setLocked(false);
        seekBar.animateToEnd();
    }

    /** Slides the bar down out of sight in 200 ms and hides it. */
    public final void hide() {
        if (state != 1) {
            return;
        }
        state = 0;
        overlay.state = 0;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(200L);
        startAnimation(animation);
        setVisibility(View.GONE);
    }
}
