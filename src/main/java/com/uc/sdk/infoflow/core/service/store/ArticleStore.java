package com.uc.sdk.infoflow.core.service.store;

import com.uc.feed.sdk.core.channel.ChannelConfigManager;

/**
 * What the feed's stored configuration says: when the channels were last synced.
 */
public final class ArticleStore {
    private static final ArticleStore INSTANCE = new ArticleStore();
    private final Config config = new Config();

    public static ArticleStore getInstance() {
        return INSTANCE;
    }

    public final Config getConfig() {
        return config;
    }

    public static final class Config {
        /**
         * The time of the last channel sync, "" before the first.
         */
        public final String getLastUpdate() {
            long time = ChannelConfigManager.getInstance().getLastSyncTime();
            return time > 0L ? String.valueOf(time) : "";
        }
    }
}
