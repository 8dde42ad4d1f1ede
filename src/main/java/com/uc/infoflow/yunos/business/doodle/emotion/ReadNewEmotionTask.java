/*
 * Reads campaign emotion entries from the share_new_emotion config bytes and converts each one
 * into an ActiveEmotion in the shared results list. It runs before SaveNewEmotionTask, which
 * receives the same list and decides which entries are currently valid.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import com.uc.base.util.text.StringUtils;
import com.uc.config.model.EmotionEntry;
import com.uc.config.model.EmotionListParser;
import com.uc.config.ConfigStore;
import com.uc.infoflow.yunos.business.share.campaign.ActiveEmotion;
import com.uc.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class ReadNewEmotionTask implements Runnable {
    final EmotionManager manager;
    final ArrayList results;

    ReadNewEmotionTask(EmotionManager manager, ArrayList list) {
        this.manager = manager;
        this.results = list;
    }

    @Override
    public final void run() {
        byte[] data = ConfigStore.getBytes("share_new_emotion");
        // Missing config bytes or a failed parse leave the list empty, so the save step has
        // nothing to store.
        if (data != null) {
            EmotionListParser parser = new EmotionListParser();
            if (parser.parse(data)) {
                Iterator iterator = parser.entries.iterator();
                while (iterator.hasNext()) {
                    EmotionEntry entry = (EmotionEntry) iterator.next();
                    String key = entry.id == null ? null : entry.id.toString();
                    // Entries whose id is null or empty are skipped. Ids and icon names are
                    // converted with toString.
                    if (!StringUtils.isEmpty(key)) {
                        ActiveEmotion emotion = new ActiveEmotion();
                        emotion.id = key;
                        emotion.type = entry.type;
                        byte[] icon = entry.iconBytes;
                        // Without icon bytes, the bitmap stays unset.
                        if (icon != null) {
                            emotion.bitmap = BitmapUtil.createBitmap(icon);
                        }
                        // Start and end times are copied as is; SaveNewEmotionTask compares them
                        // with the current time in seconds.
                        emotion.startTime = entry.startTime;
                        emotion.endTime = entry.endTime;
                        emotion.iconName = entry.iconName == null ? null : entry.iconName.toString();
                        this.results.add(emotion);
                    }
                }
            }
        }
    }
}
