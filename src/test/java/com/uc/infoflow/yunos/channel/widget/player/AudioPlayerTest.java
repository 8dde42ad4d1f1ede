/*
 * Plays one registered source through the AudioPlayer from getInstance under Robolectric's
 * ShadowMediaPlayer. Every PlayerListener callback is written into a list and checked in order:
 * source then start, progress once the looper has advanced, pause, start again without a second
 * source event, and end on completion. It also checks that the saved progress grows and that a
 * SeekBarView reads 100 at the end.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    /**
     * This string is both the registered DataSource and the argument to play, so the two must
     * match exactly.
     */
    private static final String NEWS = "http://audio.example/morning.mp3";

    @Test
    public void theMorningNewsPlaysPausesResumesEndsAndItsProgressIsKeptForTheSeekBar() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        // Registers the source with a 10000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NEWS), new ShadowMediaPlayer.MediaInfo(10000, 0));
        AudioPlayer player = AudioPlayer.getInstance();
        // The seek bar is never passed to the player here, yet its progress must read 100 after
        // completion.
        SeekBarView seekBar = new SeekBarView(app);
        final List<String> heard = new ArrayList<String>();
        player.addListener(new PlayerListener() {
            public void onInfo(String source, int what, int extra) {
                heard.add("info " + what);
            }

            public void onPlayEnd() {
                heard.add("end");
            }

            public void onPlayPause() {
                heard.add("pause");
            }

            public void onPlayStart() {
                heard.add("start");
            }

            public void onProgress(float progress) {
                heard.add("progress");
            }

            public void onSourceSet(String source) {
                heard.add("source " + source);
            }
        });

        player.play(NEWS);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("[source " + NEWS + ", start]", heard.toString());
        // Advancing the main looper by 1100 ms is expected to produce at least one progress
        // callback, the third event, and a saved progress above 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("progress", heard.get(2));
        assertTrue(AudioPlayer.getSavedProgress() > 0.0f);
        player.pause();
        assertEquals("pause", heard.get(heard.size() - 1));
        // Playing the same source again after a pause reports start without another source event,
        // so "source" appears once in total.
        player.play(NEWS);
        assertEquals("start", heard.get(heard.size() - 1));
        assertEquals(1, java.util.Collections.frequency(heard, "source " + NEWS));

        // Fires the completion listener directly instead of waiting out the 10000 ms.
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        assertEquals("end", heard.get(heard.size() - 1));
        // The completed track must leave the seek bar at 100, within a tolerance of 0.01.
        assertEquals(100.0f, seekBar.progress, 0.01f);
    }
}
