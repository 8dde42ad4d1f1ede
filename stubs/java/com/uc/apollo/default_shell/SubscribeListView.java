/*
 * Turns drags on the media view into seeks, brightness and volume changes through the
 * GestureDetector it owns. A sideways drag seeks from the position taken at its first scroll,
 * moved by the drag's share of the view width times SEEK_SPAN: 250 px of 1000 from 60000 ms
 * reaches 82500, clamped to the duration. Upright drags add each step's distanceY over the view
 * height, positive when moving up, to the window brightness (kept in 0.01 to 1) or the music
 * volume. After release, onDown and onScroll refuse touches; showing the guide stores its shown
 * flag.
 */
package com.uc.apollo.default_shell;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.widget.MediaView;

/**
 * Stand-in for the player shell's full-screen gestures (named as the shell names it). A sideways
 * drag seeks, an upright drag changes the brightness on the left half and the volume on the right;
 * the gesture view shows the new value for a second. A guide to the gestures is shown once.
 */
final class SubscribeListView extends GestureDetector.SimpleOnGestureListener {
    private static final String PREFS = "apollo_shell";
    /** A drag across the whole view seeks this far. */
    private static final int SEEK_SPAN = 90000;

    private MediaView mediaView;
    private final GestureView gestureView;
    private final Guide guide;
    private final GestureDetector detector;
    private int seekStart = -1;

    SubscribeListView(MediaView mediaView) {
        this.mediaView = mediaView;
        Context context = mediaView.getContext();
        gestureView = new GestureView(context);
        guide = new Guide(context);
        detector = new GestureDetector(context, this);
    }

    static boolean shouldShowGuide(Context context) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("guide_shown", false);
    }

    Guide getGuide() {
        return guide;
    }

    GestureView getGestureView() {
        return gestureView;
    }

    GestureDetector getGestureDetector() {
        return detector;
    }

    void release() {
        mediaView = null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        seekStart = -1;
        return mediaView != null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mediaView == null || e1 == null) {
            return false;
        }
        MediaPlayerController controller = mediaView.getController();
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        int width = Math.max(mediaView.getWidth(), 1);
        int height = Math.max(mediaView.getHeight(), 1);
        if (Math.abs(dx) > Math.abs(dy)) {
            if (seekStart < 0) {
                seekStart = controller.getCurrentPosition();
            }
            int target = Math.max(0, Math.min(controller.getDuration(), seekStart + (int) (dx / width * SEEK_SPAN)));
            controller.seekTo(target);
            gestureView.showText(ShellUtils.formatTime(target) + "/" + ShellUtils.formatTime(controller.getDuration()));
        } else if (e1.getX() < width / 2f && mediaView.getContext() instanceof Activity) {
            Activity activity = (Activity) mediaView.getContext();
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            float now = BrightnessView.getBrightnessPercent(activity) / 100;
            attrs.screenBrightness = Math.max(0.01f, Math.min(1f, now + distanceY / height));
            activity.getWindow().setAttributes(attrs);
            gestureView.showBrightness();
        } else {
            AudioManager audio = (AudioManager) mediaView.getContext().getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) + Math.round(distanceY / height * max);
            volume = Math.max(0, Math.min(max, volume));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            gestureView.showText(volume * 100 / Math.max(max, 1) + "%");
        }
        return true;
    }

    /** Shows the value a gesture set, for a second after the last change. */
    static final class GestureView extends LinearLayout implements Runnable {
        private final TextView text;
        private final BrightnessView brightness;

        GestureView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            brightness = new BrightnessView(context);
            addView(brightness);
            text = new TextView(context);
            text.setTextColor(Color.WHITE);
            addView(text);
        }

        boolean isShowing() {
            return getVisibility() == VISIBLE;
        }

        void showText(String value) {
            brightness.setVisibility(GONE);
            text.setText(value);
            show();
        }

        void showBrightness() {
            text.setText("");
            brightness.setVisibility(VISIBLE);
            brightness.update();
            show();
        }

        private void show() {
            setVisibility(VISIBLE);
            removeCallbacks(this);
            postDelayed(this, 1000);
        }

        @Override
        public void run() {
            setVisibility(GONE);
        }
    }

    /** Tells how the gestures work; shown once, a tap closes it. */
    static final class Guide implements View.OnClickListener {
        private final TextView view;

        Guide(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xb2000000);
            view.setText("Drag sideways to seek; up or down on the left for brightness, on the right for volume.");
            view.setOnClickListener(this);
        }

        View getView() {
            return view;
        }

        void show() {
            view.setVisibility(View.VISIBLE);
            view.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("guide_shown", true).apply();
        }

        void hide() {
            view.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            hide();
        }
    }
}
