/*
 * Holds process-wide settings and session state for the video feature in one eagerly created
 * singleton. The constructor reads stored flags once to decide whether video is disabled, whether
 * the device counts as low end, and whether guides are suppressed; disableVideo and
 * clearDisabledFlag write flags back. The rest is mutable state that other code reads and sets,
 * plus helpers that submit video ids, map a number to a page, clear cached data for the current
 * page type and look up per-channel durations.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.util.temp.StatsRecorder;
import com.uc.feed.article.ArticleManager;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.data.tag.TagInfo;
import com.uc.feed.service.ServiceModule;
import com.uc.feed.service.TagService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频功能的一些配置项
 */
public final class VideoConfig {

    public boolean enabled = true;
    public boolean disabledByFlag;
    public boolean lowEndDevice;
    public boolean featureFlag;
    boolean tabVisible;
    boolean preloaded;
    public boolean firstEnter;
    public boolean refreshPending;
    public boolean scrolling;
    public boolean guideShown;
    public boolean fullScreen;
    public boolean muted;
    public boolean autoPlay;
    
    private static VideoConfig instance = new VideoConfig();
    private VideoConfig() {
        // The non-short-circuit | reads both stored flags, and either one disables video.
        disabledByFlag = StatsRecorder.getBoolean("232226FBA9D1264FEBE33150F7C23F47")
                | StatsRecorder.getBoolean("8B1A5AB5DC484235D7F02C3410805D44");
        // The low-end check runs only when neither disable flag is set; otherwise lowEndDevice
        // stays false. A stored value of 2 or below counts as low end.
        if (!disabledByFlag
            && !StatsRecorder.getBoolean("232226FBA9D1264FEBE33150F7C23F47")) {
            lowEndDevice = StatsRecorder.getInt("0CA2AE9618E0325CEE020B4CB09BB9BC") <= 2;
        }
        featureFlag = StatsRecorder.getBoolean("927C13602B21D7DB92AC26E2034829EB");
    }

    /**
     * Blank ids are skipped and the rest are wrapped as TagInfo for TagService.submitTags. A null
     * or empty list submits nothing, and the listener is then never called. A list holding only
     * blank ids still submits an empty list.
     */
    public final void loadVideos(ArrayList videoIdList, LoadListener listener) {
        if (videoIdList != null && videoIdList.size() > 0) {
            List<TagInfo> videoIds = new ArrayList<TagInfo>();
            for (String id : (ArrayList<String>)videoIdList) {
                if (id != null && id.trim().length() > 0) {
                    videoIds.add(new TagInfo(id));
                }
            }
            
            ServiceModule.getInstance();
            TagService.submitTags(videoIds, new ForwardingCallback(this, listener));
        }
    }

    public static VideoConfig getInstance() {
        return instance;
    }
    
    public boolean[] pageHistory = new boolean[105];
    
    /**
     * 小于15时为0，之后每10为一页
     * @param percent 下沉文章的页数
     * @return 缺省为0
     */
    public static int computePage(int percent) {
        int page = 0;
        
        if (percent < 15) {
            page = 0;
        } else {
            // Example: 14 gives 0, 15 to 24 give 1, and 37 gives (22 / 10) + 1 = 3. Negative
            // values also give 0.
            page = ((percent - 15) / 10 + 1);
        }
        
        return page;
    }
    
    public HashMap pageDurations = new HashMap();
    public HashMap pageTitles = new HashMap();

    public int currentPageType = -1;
    public int lastPageType = -1;
    
    int pendingType = -1;
    public int selectedType = -1;

    long lastTime;

    /**
     * 清除数据
     */
    public final void cancelPreload() {
        // Only these three page types clear anything; for -1 or any other value the call does
        // nothing.
        if (ChannelTypes.TYPE_CHANNEL == currentPageType) {
            ArticleManager.getInstance().clearCache(100L, ChannelTypes.TYPE_CHANNEL);
        } else if (ChannelTypes.TYPE_TOPIC == currentPageType) {
            ArticleManager.getInstance().clearCache(100L, ChannelTypes.TYPE_TOPIC);
        } else if (ChannelTypes.TYPE_INTEREST == currentPageType) {
            ArticleManager.getInstance().removeCard("uc_client_interest_card_id");
        }
    }

    /**
     * 硬性禁用视频入口
     */
    public final void disableVideo() {
        // Both the stored flag and the field are set, so this instance and any later construction
        // agree.
        StatsRecorder.setFlag("8B1A5AB5DC484235D7F02C3410805D44");
        disabledByFlag = true;
    }

    public static void clearDisabledFlag() {
        // Writes the key that the constructor reads into featureFlag, not a disable flag. The
        // singleton that is already built keeps its current featureFlag value.
        StatsRecorder.setFlag("927C13602B21D7DB92AC26E2034829EB");
    }

    public final boolean hasPageType() {
        return currentPageType != -1;
    }

    /**
     * 取得频道的时长
     * 
     * @param channelId 频道ID
     * @return 时长
     */
    public final long getDuration(long channelId) {
        long duration = 0L;
        
        // The long is boxed to Long for the lookup, so entries must use Long keys with Long
        // values. A missing entry gives 0.
        Long value = (Long) pageDurations.get(channelId);
        if (value != null) {
            duration = value.longValue();
        }
        
        return duration;
    }

    public int playCount;

    /** The return guide was looked at this run (it is looked at once). */
    public boolean guideChecked;
    public boolean returnGuideInserted;
    /** Set when the recommend channel was refreshed often in a short time: its guide is due. */
    public boolean firstGuidePending;
    /** The same for the hot channel, whose guide shows once. */
    public boolean hotGuidePending;
    public boolean hotGuideInserted;
    public boolean secondDisabled;
    /** Each interest card is counted shown once. */
    public boolean sportsCardShown;
    public boolean interestTextCardShown;
    public boolean interestCardShown;
    public boolean categoryCardShown;

    /** The guides are off when the stored feature flag is set. */
    public final boolean isGuideSuppressed() {
        return featureFlag;
    }
}
