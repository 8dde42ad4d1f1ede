/*
 * Keeps an in-memory DownloadDramaData list of drama downloads, keyed by video id. upsertItem adds
 * or updates entries in memory. Nothing reaches storage until saveData writes the whole list
 * through Storage.save under a fixed pair of keys.
 */
package com.uc.infoflow.yunos.business.media.site.data;

import com.uc.base.util.text.StringUtils;
import com.uc.storage.Storage;

import java.util.Iterator;

public final class DramaCache {
    private Storage cache;
    private DownloadDramaData data;
    
    public DramaCache() {
        cache = null;
        data = new DownloadDramaData();
    }
    
    public final void saveData() {
        Storage.save("my_video", "video_icon", data);
    }
    
    public final void upsertItem(int videoId, String uri, String title, int VideoType) {
        // An empty or null uri makes the call do nothing, even when the id already exists.
        if(!StringUtils.isEmpty(uri)) {
            DownloadDramaItem item = null;
            Iterator iterator = data.items.iterator();
            // Linear search for the first item with the same videoId; null entries are skipped.
            do {
                if(!iterator.hasNext())
                    break;
                DownloadDramaItem dramaItem = (DownloadDramaItem)iterator.next();
                if(dramaItem != null && videoId == dramaItem.videoId) {
                    item = dramaItem;
                    break;
                }
            } while(true);
            // A new id stores all four values as given, with no range check on VideoType.
            if(item == null) {
                DownloadDramaItem dramaItem1 = new DownloadDramaItem();
                dramaItem1.setUri(uri);
                dramaItem1.videoId = videoId;
                dramaItem1.setTitle(title);
                dramaItem1.videoType = VideoType;
                data.items.add(dramaItem1);
            } else {
                if(!StringUtils.isEmpty(uri))
                    item.setUri(uri);
                // An empty title keeps the previous title.
                if(!StringUtils.isEmpty(title))
                    item.setTitle(title);
                // The type is replaced only when 0 < VideoType < getTypes().length, which is 6.
                // For example, 3 is taken, while 0 or 6 keeps the old type.
                if(DramaCategory.TYPE_1 - 1 < VideoType && VideoType < DramaCategory.getTypes().length)
                    item.videoType = VideoType;
            }
        }
    }

}
