/*
 * Forwards a loaded tag list to TagManager.notifyTagsChanged only while the manager's loaded flag
 * is false, so once loadTagList has run, later lists are dropped.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.interest.TagListListener;

import java.util.List;

final class TagListCallback implements TagListListener {
    final TagManager manager;

    TagListCallback(TagManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onTagListLoaded(List tagInfoList) {
        if (!manager.loaded) {
            manager.notifyTagsChanged(tagInfoList);
        }
    }
}
