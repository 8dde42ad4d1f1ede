package com.uc.infoflow.yunos;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's media decoder, for the tests and runs under Robolectric (registered in
 * robolectric.properties). Robolectric's MediaPlayer plays only the sources a test describes; a
 * device would play whatever the video address server names. So a network source (http, https)
 * that nothing describes plays here as a video of DURATION ms, WIDTH by HEIGHT, prepared at once;
 * sources a test describes keep their own description.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
    public static final int DURATION = 20000;
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    @Override
    public void doSetDataSource(DataSource dataSource) {
        String source = ReflectionHelpers.getField(dataSource, "dataSource");
        if (getMediaInfo(dataSource) == null && source != null
                && (source.startsWith("http:") || source.startsWith("https:"))) {
            addMediaInfo(dataSource, new MediaInfo(DURATION, 0));
        }
        super.doSetDataSource(dataSource);
    }

    @Implementation
    @Override
    protected int getVideoWidth() {
        return super.getVideoWidth() > 0 ? super.getVideoWidth() : WIDTH;
    }

    @Implementation
    @Override
    protected int getVideoHeight() {
        return super.getVideoHeight() > 0 ? super.getVideoHeight() : HEIGHT;
    }
}
