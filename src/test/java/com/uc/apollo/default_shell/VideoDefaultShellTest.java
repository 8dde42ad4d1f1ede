/*
 * Plays a clip through a MediaView with a VideoDefaultShell attached and checks the shell's bottom
 * toolbar: it is hidden while playing and shown on pause or at the end, with the clip's length as
 * minutes and seconds. Robolectric's shadow media player answers the registered clip with a fixed
 * duration. The main looper must be idled or advanced before the shell sees the player's
 * callbacks.
 */
package com.uc.apollo.default_shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.widget.MediaView;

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
public class VideoDefaultShellTest {

    @Test
    public void playingHidesTheControlsAndPausingOrFinishingShowsThemWithTheFullTime() {
        Context context = RuntimeEnvironment.getApplication();
        Uri clip = Uri.parse("http://video.example/clip.mp4");
        // MediaInfo takes the duration and then the preparation delay in milliseconds, so the clip
        // lasts 90000 ms (1 min 30 s, the "01:30" checked below) and prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, clip, null), new ShadowMediaPlayer.MediaInfo(90000, 0));
        MediaView mediaView = new MediaView(context);
        VideoDefaultShell shell = new VideoDefaultShell(context, mediaView);
        MediaPlayerController player = mediaView.getController();

        player.setVideoURI(clip, null);
        player.start();
        // Preparing and starting are posted to the main looper, so the duration is only known to
        // the shell after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shell.mBottomToolbar.getVisibility());
        assertEquals("01:30", shell.mBottomToolbar.durationView.getText().toString());

        player.pause();
        assertEquals(View.VISIBLE, shell.mBottomToolbar.getVisibility());

        player.start();
        assertEquals(View.GONE, shell.mBottomToolbar.getVisibility());
        // Advancing 91 s, one second past the 90 s clip, lets the shadow player reach completion,
        // which shows the toolbar again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.VISIBLE, shell.mBottomToolbar.getVisibility());
        // A finished clip leaves the seek bar at 1000, and the current time equals the full
        // length.
        assertEquals(1000, shell.mBottomToolbar.seekBar.getProgress());
        assertEquals("01:30", shell.mBottomToolbar.currentTimeView.getText().toString());
    }
}
