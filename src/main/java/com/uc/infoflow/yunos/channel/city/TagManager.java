/*
 * Keeps the user's chosen interest tags. applySelectedTags stores them as one colon-joined string
 * and starts an update task. restoreTags reads that string back and hands it to TagSplitRunnable
 * for resubmission, and loadTagList fills a list from TagService. The loaded flag is shared with
 * TagListCallback, which stops forwarding lists to the message dispatcher once loadTagList has
 * been called.
 */
package com.uc.infoflow.yunos.channel.city;

import android.content.Context;
import android.os.Bundle;

import com.uc.base.system.SystemHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.feed.article.ArticleLoadListener;
import com.uc.feed.interest.TagLoader;
import com.uc.feed.interest.TagUpdateTask;
import com.uc.feed.service.ServiceModule;
import com.uc.feed.service.TagService;
import com.uc.framework.MessageIds;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag管理类
 */
public final class TagManager {
    private final ArticleLoadListener dataSource;
    final Context mContext;
    private final MessageDispatcher windowHost;
    /**
     * Set by loadTagList and never cleared here; TagListCallback checks it.
     */
    boolean loaded = false;

    public TagManager(Context context, MessageDispatcher host, ArticleLoadListener source) {
        mContext = context;
        windowHost = host;
        dataSource = source;
    }

    /**
     * 保存并提交用户选择的Tag
     * 
     * @param data 包含selectedTags、showingTags、customTags
     */
    public final void applySelectedTags(Bundle data) {
        if (data != null) {
            String[] customTagArray = data.getStringArray("selectedTags"); // 用户选择的tag标签
            if (customTagArray != null && customTagArray.length > 0) {
                // Every tag is followed by a colon, so ["a", "b"] becomes "a:b:". TagSplitRunnable
                // splits on the colon and skips blank pieces.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < customTagArray.length; i++) {
                    sb.append(customTagArray[i]);
                    sb.append(":");
                }

                // 保存选中的Tag
                StatsRecorder.putString("AB776788B29E02A746CF92D7E971A8AC", sb.toString());

                TagLoader loader = TagLoader.getInstance();
                ArticleLoadListener source = dataSource;
                // The update task is given the raw array and the data source, not the stored
                // string.
                loader.execute(new TagUpdateTask(loader, customTagArray, source));
            }

            String[] showingTagArray = data.getStringArray("showingTags");
            String[] delTagArray = data.getStringArray("customTags");

            // The refresh runs whenever data is non-null, even if no tags were selected.
            SystemHelper.refresh(mContext);
        }
    }

    /**
     * 从SP中取出用户选定的Tag并提交
     */
    public final void restoreTags() {
        String tagData = StatsRecorder.getString(StatsRecorder.mContext, "9664302A405DA1820E68DD54BE1E9868", "AB776788B29E02A746CF92D7E971A8AC", null);
        if (tagData != null) {
            String str = tagData;
            // The split and the submission are posted to the scheduler as a task rather than done
            // inline.
            TaskScheduler.post(2, new TagSplitRunnable(this, str));
        }
    }
    
    /**
     * 获取tag list
     * @return tags
     */
    public final List loadTagList() {
        // The flag is set before loading, so TagListCallback stops forwarding from this point on.
        loaded = true;
        ServiceModule.getInstance();
        List tagInfoList = new ArrayList();
        TagService.loadTags(tagInfoList);
        return tagInfoList;
    }

    final void notifyTagsChanged(List list) {
        windowHost.sendMessage(MessageIds.TAG_LIST_LOADED, 0, 0, list);
    }
}
