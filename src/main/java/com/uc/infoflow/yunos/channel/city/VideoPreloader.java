/*
 * Picks video items near the visible part of a list and asks the video player manager to prepare
 * them ahead of playback. From the visible range it builds a candidate window of about pageCount
 * screens and collects the qualifying ArticleItems in it. It sorts their positions with
 * PositionComparator, so rows at or below the first visible row come first, and then prepares the
 * nearest preloadCount of them.
 */
package com.uc.infoflow.yunos.channel.city;

import android.util.SparseArray;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoPreloader {
    private static final String TAG = VideoPreloader.class.getName();

    /**
     * 预加载视频
     */
    public static void preloadVisibleVideos(ListView listView, long channelId) {
        System.nanoTime();
        
        if (listView == null) {
            System.nanoTime();
            return;
        }
        
        try {
            int firstVisblePos = listView.getFirstVisiblePosition();
            int lastVisblePos = listView.getLastVisiblePosition();
            int count = lastVisblePos - firstVisblePos + 1;
            ListAdapter adapter = listView.getAdapter();
            if (firstVisblePos >= 0 && lastVisblePos >= 0 && count > 0) {
                // The cloud config defaults are a downward index of 1, 4 videos per call and 3
                // candidate pages. A preload count of 0 or less returns before any work is done.
                int downward = CloudConfig.getInt("iflow_video_preload_downward_index", 1);

                int preloadCount = CloudConfig.getInt("iflow_video_preload_once", 4); // 每次预加载的视频的数量
                int pageCount = CloudConfig.getInt("iflow_video_preload_candidate_page", 3); // 预加载候选的页数
                
                if (preloadCount <= 0) {
                    return;
                }
                
                // The window starts (pageCount - downward) / 2 screens above the first visible
                // row, computed in int arithmetic, and is clamped at 0. Example: with rows 10 to
                // 14 visible (count 5), pageCount 3 and downward 1, the start is 10 - 1*5 = 5.
                int firstCandicatePos = firstVisblePos - (int)Math.floor((pageCount - downward) / 2) * count;
                if (firstCandicatePos < 0) {
                    firstCandicatePos = 0;
                }
                // The end is chosen so the window spans pageCount * count rows: in the example, 14
                // + (15 - 5 - 5) = 19, giving rows 5 to 19. When the start was clamped, the rows
                // lost above move below, and the end is then clamped to the adapter's last index.
                int lastCandicatePos = lastVisblePos + (pageCount * count - (firstVisblePos - firstCandicatePos) - count);
                if (lastCandicatePos > (adapter.getCount() - 1)) {
                    lastCandicatePos = adapter.getCount() - 1;
                }

                SparseArray<ArticleItem> positions = new SparseArray<ArticleItem>();
                List<Integer> distances = new ArrayList<Integer>();
                
                for (int i = firstCandicatePos; i <= lastCandicatePos; i++) {
                    Object obj = adapter.getItem(i);
                    if (obj instanceof ArticleItem) {
                        ArticleItem article = (ArticleItem)obj;
                        
                        // In channel 10016 every ArticleItem qualifies; elsewhere only item types
                        // 27 and 20 do.
                        if (channelId == 10016L
                                || article.getItemInfo().itemType == 27
                                || article.getItemInfo().itemType == 20) {
                            positions.put(i, article);
                            distances.add(i);
                        }
                    }
                }
                
                if (distances.size() <= 0) {  //若无满足情况，直接退出
                    return;
                }
                
                // 根据与当前焦点的距离进行排序
                Collections.sort(distances, new PositionComparator(firstVisblePos, downward));
                
                // When there are fewer candidates than preloadCount, all of them are taken.
                if (preloadCount > distances.size()) {
                    preloadCount = distances.size();
                }
                
                for (int i = 0; i < preloadCount; i++) {
                    ArticleItem article = positions.get(distances.get(i));
                    // An item without an article id or video id is skipped but still uses up one
                    // of the preload slots.
                    if (article != null
                            && StringUtils.isNotEmpty(article.getId())
                            && StringUtils.isNotEmpty(article.getVideoId())) {
                        VideoPlayerManager.getInstance().prepare(article.getVideoId(),
                                        article.getId());
                    }
                }
            }
        } finally {
            System.nanoTime();
        }
    }
}
