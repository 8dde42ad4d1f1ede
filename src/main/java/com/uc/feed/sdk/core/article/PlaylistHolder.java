package com.uc.feed.sdk.core.article;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles the immersive player plays, in order.
 */
public final class PlaylistHolder {
    public final Playlist playlist = new Playlist();

    public static final class Playlist {
        public final List items = new ArrayList();

        public final void clear() {
            items.clear();
        }
    }
}
