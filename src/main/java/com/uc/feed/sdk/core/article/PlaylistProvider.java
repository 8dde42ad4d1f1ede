package com.uc.feed.sdk.core.article;

/**
 * Gives the one playlist of the immersive player.
 */
public final class PlaylistProvider {
    private static final PlaylistHolder HOLDER = new PlaylistHolder();

    public static PlaylistHolder get() {
        return HOLDER;
    }
}
