/*
 * Receives the results of a play-address lookup for a MediaPlayerWindow. onItemModeChanged checks
 * that the answer belongs to the page now shown. It copies addresses, headers, quality tags and
 * subtitles into the spec's task, picks the address at the task's play index, and feeds it to the
 * player for the mini or full layout. onItemChanged reacts to success or failure for each display
 * mode. Failures in onItemModeChanged, and every call to onItemChanged, record a state in
 * playStats (1 success, 2 failure) and raise event 10028 on the window.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.net.Uri;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.MessageIds;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.LayoutState;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class UrlResultCallback implements ItemListener {

    final MediaPlayerWindow owner;

    UrlResultCallback(MediaPlayerWindow window) {
        this.owner = window;
    }

    @Override
    public void onItemModeChanged(PlaySpec spec, PlaybackInfo info) {
        VideoItem2 task = spec.task;
        // With no task there is nothing to fill, so the answer counts as a failure.
        if (task == null) {
            owner.playStats.state = 2;
            owner.handleEvent(10028, null, null);
            return;
        }
        // 这里只需要判断剧目ID即可.
        if (!task.episodeKey.equals(owner.videoInfo.pageUrl)) {
            owner.playStats.state = 2;
            owner.handleEvent(10028, null, null);
            return;
        }
        // Only a non-null info is merged; with null info, addresses the task already holds are
        // still used below.
        if (null != spec && null != info) {
            if (null != info.playlist) {
                // 播放地址
                if (null != info.playlist.urlList && !info.playlist.urlList.isEmpty()) {
                    Iterator itlist = info.playlist.urlList.iterator();
                    while (itlist.hasNext()) {
                        String url = (String) itlist.next();
                        task.addUrl(url);
                    }
                }
                // 播放header
                if (null != info.playlist.cache && !info.playlist.cache.isEmpty()) {
                    Iterator ith = info.playlist.cache.entrySet().iterator();
                    while (ith.hasNext()) {
                        Map.Entry entry = (Map.Entry) ith.next();
                        new StringBuilder("get video header from flv cd server: key-->[").append((String) entry.getKey())
                                .append("] value-->[").append((String) entry.getValue()).append("]");
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        // Entries with an empty or null key are skipped; values may be null.
                        if (StringUtils.isNotEmpty(key)) {
                            task.headers.put(key, value);
                        }
                    }
                }
            }
            // 多清晰度
            if (null != info.tags && !info.tags.isEmpty()) {
                // Quality is copied from the spec only when the answer lists supported qualities.
                task.supportedQualities = info.tags;
                task.quality = spec.quality;
            }
            // 字幕
            if (null != info.urls && !info.urls.isEmpty()) {
                task.subtitles = info.urls;
            } 
        }
        // playState serves as the index into the address list, and negative values start at 0. For
        // example, playState 2 with three addresses picks the third; with only two addresses url
        // is null.
        int index = task.playState > 0 ? task.playState : 0;
        String url = index < task.urls.size() ? (String) task.urls.get(index) : null;
        // With no usable address it returns without recording any state.
        if (url == null) {
            return;
        }
        HashMap headers = task.headers;
        // totalSize holds the mode marker, such as modeMini (9) set by SetSourceTask, or modeFull
        // (10); any other value skips playback.
        if (task.totalSize == PlayState.modeMini) {
            // The mini path needs the inline view still attached; headers from the answer go with
            // the URI.
            if (null != owner.playerView && null != owner.player
                    && null != owner.playerView.getParent()) {
                // 需要判断是否仍处于小窗
                owner.player.setVideoURI(Uri.parse(url), headers);
                owner.resumePlayer();
                owner.playerView.setLayoutState(LayoutState.LAYOUT_5);
            }
        } else if (task.totalSize == PlayState.modeFull) {
            // The full-screen path only checks that the player still has a parent.
            if (null != owner.player && null != owner.player.getParent()) {
                owner.player.setVideoURI(Uri.parse(url), headers);
                owner.resumePlayer();
            }
        }
    }

    @Override
    public void onItemChanged(PlaySpec spec, int state) {
        // The mode is read from spec.action; mini and full react differently, and any other action
        // only records the state.
        int action = spec.action;
        if (action == PlayState.modeMini) {
            // Failure in the mini view shows a network toast, the error layout and
            // MSG_VIDEO_ERROR; success shows layout 4; state 0 changes no layout.
            if (state < 0) {
                ToastManager.getInstance().showToast(
                        ThemeManager.getInstance().theme.getString(R.string.video_error_tips_net_check), 1);
                owner.playerView.setLayoutState(LayoutState.LAYOUT_1);
                owner.postMessage(MessageIds.MSG_VIDEO_ERROR);
            } else if (state > 0) {
                owner.playerView.setLayoutState(LayoutState.LAYOUT_4);
            }
        } else if (action == PlayState.modeFull) {
            // In full screen, success raises event 10039 and failure goes to the window's
            // full-screen error handler.
            if (state > 0) {
                owner.handleEvent(10039, null, null);
            } else if (state < 0) {
                owner.handleFullScreenPlayError();
            }
        }
        // Any negative state counts as failure (2) and zero or positive as success (1); for
        // example -3 gives 2 and 0 gives 1.
        owner.playStats.state = state < 0 ? 2 : 1;
        owner.handleEvent(10028, null, null);
    }

}
