/*
 * Turns the stored colon-joined tag string back into TagInfo objects, skipping blank or
 * whitespace-only pieces. It submits them through TagService with a TagCallback to handle the
 * result.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.data.tag.TagInfo;
import com.uc.feed.service.ServiceModule;
import com.uc.feed.service.TagService;

import java.util.ArrayList;
import java.util.List;

final class TagSplitRunnable implements Runnable {
    final TagManager manager;
    final String tagString;

    TagSplitRunnable(TagManager tagManager, String string) {
        this.manager = tagManager;
        this.tagString = string;
    }

    @Override
    public final void run() {
        // String.split drops trailing empty strings, so "a:b:" yields the two pieces "a" and "b".
        String[] strArrayId = this.tagString.split(":");
        TagManager manager = this.manager;
        if (strArrayId != null && strArrayId.length > 0) {
            List<TagInfo> localLang = new ArrayList<TagInfo>();
            for (String id : strArrayId) {
                if (id != null && id.trim().length() > 0) {
                    localLang.add(new TagInfo(id));
                }
            }
            
            ServiceModule.getInstance();
            TagService.submitTags(localLang, new TagCallback(manager));
        }
    }
}
