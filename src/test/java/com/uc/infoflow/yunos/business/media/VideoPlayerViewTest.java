/*
 * Exercises VideoPlayerView with Robolectric's shadow media player. setUp registers a 60 s clip
 * and builds the view with a handler that accepts every event. The seek test plays the clip and
 * sends three events in order, asking for half the clip forward. It then checks the player's
 * position. The title bar test compares the title's text colour with the bar's background colour.
 * find walks the view tree in depth-first order to reach the controls.
 */
package com.uc.infoflow.yunos.business.media;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.Params;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.VideoPlayerView;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.TitleBar;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerViewTest {
    private final Uri clip = Uri.parse("http://media.example/v/v1_normal.mp4");
    private VideoPlayerView view;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context);
        ThemeManager.init(context);
        // Registering the data source with a 60000 ms duration lets the shadow player prepare and
        // play the clip. It also sets the length that a seek by share is measured against.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, clip, null), new ShadowMediaPlayer.MediaInfo(60000, 0));
        view = new VideoPlayerView(context, new EventHandler() {
            @Override
            public boolean handleEvent(int eventId, Params param, Params returnValue) {
                return true;
            }
        });
    }

    /**
     * Advances the main looper's clock, so callbacks posted with delays, for example after start,
     * get to run.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void draggingTheSeekBarMovesThePlayerToTheDraggedShareOfTheVideo() {
        view.setVideoURI(clip, null);
        view.start();
        idle(100);
        // The seek bar is found by its type and by id 14. It must already be enabled once playback
        // has started.
        SeekBar seekBar = (SeekBar) find(view, v -> v instanceof SeekBar && v.getId() == 14);
        assertTrue(seekBar.isEnabled());
        // Three events are sent in this order. The middle one carries the seek direction and a
        // share of 0.5.
        view.handleEvent(10004, null, null);
        view.handleEvent(10003, Params.obtain().put(com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds.KEY_SEEK_FORWARD, true)
                .put(com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds.KEY_SEEK_PERCENT, 0.5f), null);
        view.handleEvent(10005, null, null);
        idle(100);
        // Half of the 60000 ms clip is 30000 ms, so the position must have reached at least that.
        assertTrue(view.mPlayer.getCurrentPosition() >= 30000);
    }

    @Test
    public void theLockedScreensClockIsNotDrawnInItsBackgroundColour() {
        TitleBar titleBar = (TitleBar) find(view, v -> v instanceof TitleBar);
        // This cast assumes the title bar's background is a plain colour drawable.
        int background = ((ColorDrawable) titleBar.getBackground()).getColor();
        assertNotEquals(titleBar.titleView.getCurrentTextColor(), background);
    }

    /** The first view under root, root included, that matches. */
    private static View find(View root, java.util.function.Predicate<View> match) {
        // The root itself is tested first. Children are then searched in order, and the first
        // match wins. It returns null when no view matches.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
