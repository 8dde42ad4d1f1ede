/*
 * Holds one instance of each of several managers and models, so every caller that reaches this
 * object shares the same instances. Each primary getter builds its instance on the first call
 * while the field is null, then returns the stored one. The remaining getters are aliases that
 * forward to those primary getters. Only listenerStore is created together with this object.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

import com.uc.infoflow.yunos.business.wemedia.follow.EventCenter;
import com.uc.infoflow.yunos.business.wemedia.cache.SubscriptionStore;
import com.uc.infoflow.yunos.business.wemedia.cache.ColumnManager;
import com.uc.infoflow.yunos.business.wemedia.cache.MessageManager;
import com.uc.infoflow.yunos.business.wemedia.cache.WeMediaManager;
import com.uc.infoflow.yunos.business.letters.chat.PrivateLetterList;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeController;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeListModel;

public final class Components {
    /**
     * Built with the object itself and final, so it is the one component that is never replaced.
     */
    public final SubscriptionStore listenerStore = new SubscriptionStore();
    private PrivateLetterList privateLetterList;
    private SubscribeController subscribeController;
    public SubscribeListModel dataCache;
    /**
     * These fields are public, so assigning one directly replaces what its getter returns. Setting
     * one to null makes the next getter call build a fresh instance.
     */
    public EventCenter dataStore;
    public MessageManager listCache;
    public ColumnManager itemCache;
    public WeMediaManager pageFetcher;

    /**
     * Package-private, so code outside this package gets the shared instance from
     * ComponentsProvider.
     */
    Components() {
    }

    /**
     * Lazy creation: the first call builds the model, and later calls return that same object
     * until the field is reassigned.
     */
    public final SubscribeListModel getDataCache() {
        if (this.dataCache == null) {
            this.dataCache = new SubscribeListModel();
        }
        return this.dataCache;
    }

    public final WeMediaManager getPageFetcher() {
        if (this.pageFetcher == null) {
            this.pageFetcher = new WeMediaManager();
        }
        return this.pageFetcher;
    }

    public final EventCenter getDataStore() {
        if (this.dataStore == null) {
            this.dataStore = new EventCenter();
        }
        return this.dataStore;
    }

    public final MessageManager getListCache() {
        if (this.listCache == null) {
            this.listCache = new MessageManager();
        }
        return this.listCache;
    }

    public final ColumnManager getItemCache() {
        if (this.itemCache == null) {
            this.itemCache = new ColumnManager();
        }
        return this.itemCache;
    }

    /**
     * Backed by the private privateLetterList field, so only this getter or getPrivateLetterList
     * can reach or create it.
     */
    public final PrivateLetterList getUserStore() {
        if (this.privateLetterList == null) {
            this.privateLetterList = new PrivateLetterList();
        }
        return this.privateLetterList;
    }

    public final SubscribeController getSettings() {
        if (this.subscribeController == null) {
            this.subscribeController = new SubscribeController();
        }
        return this.subscribeController;
    }

    /**
     * This and the next two getters return the same SubscribeListModel as getDataCache.
     */
    public final SubscribeListModel getSubscribeListModel() {
        return getDataCache();
    }

    public final SubscribeListModel getSubscribeList() {
        return getDataCache();
    }

    public final SubscribeListModel getDataManager() {
        return getDataCache();
    }

    public final WeMediaManager getWeMediaManager() {
        return getPageFetcher();
    }

    /**
     * Both this and getChannelSource return the single EventCenter built by getDataStore.
     */
    public final EventCenter getEventCenter() {
        return getDataStore();
    }

    public final EventCenter getChannelSource() {
        return getDataStore();
    }

    public final MessageManager getMessageManager() {
        return getListCache();
    }

    public final ColumnManager getColumnManager() {
        return getItemCache();
    }

    public final PrivateLetterList getPrivateLetterList() {
        return getUserStore();
    }

    public final SubscribeController getSubscribeController() {
        return getSettings();
    }
}
