/*
 * Tracks which ad cards of a ListView are on screen and keeps their impression records for upload.
 * Scroll events feed collectVisibleAds, which picks the ad cards lying at least half inside the
 * list. updateVisibleItems compares that result with the previous one and, after 800 ms, posts a
 * VisibleAdsTask for the newly visible ads only; idle scroll events are debounced into a
 * ScrollIdleTask that runs after 500 ms. saveItems merges AdUrlItems into the shared AdStatStore
 * by time stamp and schedules its write, and submitUrls hands url lists to the current
 * UrlSubmitter, which reset replaces.
 */
package com.uc.infoflow.yunos.base.stat;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.infoflow.yunos.base.stat.model.AdUrlItem;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.lib.feed.core.model.article.AdContent;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.core.model.article.ContentItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AdStatManager {
    /**
     * Default of 20, replaced by initConfig only when the cloud value is above 0.
     */
    int adRetryCount = 20;
    private boolean configLoaded = false;
    /**
     * Built with this manager as its owner, like submitCallback below.
     */
    public SubmitCallback listCallback = new ExternalSubmitResultHandler(this);
    /**
     * Visible ads from the previous updateVisibleItems call; while it is null, every ad passed in
     * counts as newly visible.
     */
    private List lastVisibleList = null;
    Map pendingMap = new HashMap();
    /**
     * The idle-scroll task still waiting to run; each onScroll call cancels it before anything
     * else.
     */
    private Runnable scrollRunnable = null;
    /**
     * Default of 100, replaced by initConfig only when the cloud value is above 0.
     */
    int singleAdMaxShowCount = 100;
    SubmitCallback submitCallback = new SubmitResultHandler(this);
    UrlSubmitter submitter = new UrlSubmitter();
    AdStatStore store = new AdStatStore();
    /**
     * Holds the task most recently posted by updateVisibleItems.
     */
    public Runnable visibleRunnable = null;

    /**
     * The byte argument is not read; getInstance creates the single instance through this
     * constructor.
     */
    AdStatManager(byte b) {
        this();
    }

    // adds the items to the store; an item with the same time stamp only gets its counter updated
    static void saveItems(AdStatManager manager, List list) {
        // A null or empty list skips the merge, but store.save() is still called, and it writes
        // nothing unless mDataChanged is already set.
        if (list != null && !list.isEmpty()) {
            AdStatStore adStatStore = manager.store;
            for (AdUrlItem adUrlItem : (List<AdUrlItem>) list) {
                long timeStamp = adUrlItem.timeStamp;
                AdUrlItem existing = null;
                // loadItems returns the store's live list, so each incoming item is searched
                // against it, and the add below changes the stored list in place.
                Iterator it = adStatStore.loadItems().iterator();
                while (it.hasNext()) {
                    AdUrlItem candidate = (AdUrlItem) it.next();
                    if (candidate.timeStamp == timeStamp) {
                        existing = candidate;
                        break;
                    }
                }
                if (existing == null) {
                    adStatStore.loadItems().add(adUrlItem);
                } else {
                    // Only the counter is copied. For example, a stored item with time stamp 1000
                    // and counter 0 becomes counter 1 when an item with time stamp 1000 and
                    // counter 1 arrives; its url and other fields keep their old values.
                    existing.counter = adUrlItem.counter;
                }
            }
            // Set for any non-empty input, even when no counter actually changed, so the save
            // below always schedules a write.
            adStatStore.mDataChanged = true;
        }
        manager.store.save();
    }

    private AdStatManager() {
    }

    private static AdStatManager sInstance;

    /** The one manager of the ad stats: exposures of the visible ad cards and the url uploads. */
    public static synchronized AdStatManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdStatManager((byte) 0);
        }
        return sInstance;
    }

    /**
     * Runs once per instance. A config value that is missing, unparsable or not above 0 leaves the
     * default in place; for example, a retry count of "0" keeps 20.
     */
    public final void initConfig() {
        if (!this.configLoaded) {
            int readIntConfig = readIntConfig("infoflow_single_ad_max_showcount");
            if (readIntConfig > 0) {
                this.singleAdMaxShowCount = readIntConfig;
            }
            readIntConfig = readIntConfig("infoflow_ad_retry_count");
            if (readIntConfig > 0) {
                this.adRetryCount = readIntConfig;
            }
            this.configLoaded = true;
        }
    }

    /** Gives the next upload a submitter of its own, which holds no entries of an earlier one. */
    public final void reset() {
        this.submitter = new UrlSubmitter();
    }

    /**
     * Passes 0 as the fallback, which initConfig treats as "keep the default".
     */
    private static int readIntConfig(String configKey) {
        String value = CloudConfig.getInstance().getValue(configKey);
        return StringUtils.parseInt(value, 0);
    }

    /**
     * Copies the impression url, id and style type from the view info, turns the counter flag into
     * 1 or 0, and always starts with play set to false.
     */
    public static AdUrlItem createItem(AdViewInfo adData, long timeStamp, boolean counter, int type, boolean isAutoPlay) {
        AdUrlItem adUrlItem = new AdUrlItem();
        adUrlItem.url = adData.impressionUrl;
        adUrlItem.timeStamp = timeStamp;
        adUrlItem.counter = counter ? 1 : 0;
        adUrlItem.type = type;
        adUrlItem.id = adData.id;
        adUrlItem.styleType = adData.styleType;
        adUrlItem.play = false;
        adUrlItem.isAutoPlay = isAutoPlay;
        return adUrlItem;
    }

    /**
     * A null list only clears the previous list, so the next non-null call treats every ad as new.
     */
    final void updateVisibleItems(List visibleItems) {
        if (visibleItems == null) {
            this.lastVisibleList = visibleItems;
            return;
        }
        List newlyVisible = new ArrayList();
        for (AdViewInfo adViewInfo : (List<AdViewInfo>) visibleItems) {
            // Matching relies on AdViewInfo's equals. For example, a previous [A, B] and a current
            // [B, C] give newlyVisible [C].
            if (this.lastVisibleList == null || !this.lastVisibleList.contains(adViewInfo)) {
                newlyVisible.add(adViewInfo);
            }
        }
        // Stored before posting, so ads that stay on screen are not reported again on the next
        // update.
        this.lastVisibleList = visibleItems;
        if (newlyVisible.size() > 0) {
            this.visibleRunnable = new VisibleAdsTask(this, newlyVisible);
            TaskScheduler.postDelayed(2, this.visibleRunnable, 800L);
        }
    }

    /**
     * Every call first cancels the pending idle task, so a burst of idle events within 500 ms
     * leads to a single run. A scroll that is not idle recomputes the visible ads at once.
     */
    public final void onScroll(ListView listView, boolean idle) {
        if (this.scrollRunnable != null) {
            TaskScheduler.removeCallbacks(this.scrollRunnable);
        }
        if (idle) {
            this.scrollRunnable = new ScrollIdleTask(this, listView);
            TaskScheduler.postDelayed(2, this.scrollRunnable, 500L);
            return;
        }
        updateVisibleItems(collectVisibleAds(listView));
    }

    static List collectVisibleAds(ListView listView) {
        // A null list view yields null, which updateVisibleItems treats as "nothing visible".
        if (listView == null) {
            return null;
        }
        List visibleAds = new ArrayList();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View childAt = listView.getChildAt(i);
            // Only BaseCard children whose article is a ContentItem marked as an ad are checked.
            if (childAt instanceof BaseCard) {
                ArticleBase article = ((BaseCard) childAt).getArticle();
                if (article instanceof ContentItem) {
                    ContentItem contentItem = (ContentItem) article;
                    if (contentItem.isAd()) {
                        Rect cardRect = new Rect();
                        childAt.getGlobalVisibleRect(cardRect);
                        Rect listRect = new Rect();
                        listView.getGlobalVisibleRect(listRect);
                        // the card counts as visible when at least half of it lies inside the list
                        if (cardRect.top + (childAt.getHeight() / 2) <= listRect.bottom && cardRect.bottom - (childAt.getHeight() / 2) >= listRect.top) {
                            String adUrl = contentItem.getStatInfo().impressionUrl;
                            // Falls back to the show url when there is no impression url.
                            if (StringUtils.isEmpty(adUrl)) {
                                adUrl = contentItem.getStatInfo().showUrl;
                            }
                            AdContent adContent = !(contentItem instanceof ArticleItem) ? null : ((ArticleItem) contentItem).getDetail().adInfo;
                            // An ArticleItem ad with ad content is kept even without any url, so
                            // impressionUrl can be empty.
                            if (!TextUtils.isEmpty(adUrl) || adContent != null) {
                                AdViewInfo adViewInfo = new AdViewInfo((byte) 0);
                                adViewInfo.impressionUrl = adUrl;
                                adViewInfo.id = contentItem.getId();
                                adViewInfo.adContent = adContent;
                                adViewInfo.styleType = contentItem.getStatInfo().styleType;
                                adViewInfo.url = contentItem.getUrl();
                                visibleAds.add(adViewInfo);
                            }
                        }
                    }
                }
            }
        }
        return visibleAds;
    }

    /**
     * Goes through whichever submitter is current; after reset, a new UrlSubmitter handles the
     * upload.
     */
    public final void submitUrls(List urls, SubmitCallback callback) {
        this.submitter.submitUrls(urls, callback);
    }
}
