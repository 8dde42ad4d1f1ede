/*
 * Completes the campaign-emotion load. It prunes the share_new_emotion preferences to ids still
 * present in the list filled by ReadNewEmotionTask. It then stores each entry that is valid now
 * into EmotionManager.emotionsByType, where validity compares the entry's start and end times with
 * the current time in seconds.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;
import com.uc.infoflow.yunos.business.share.campaign.ActiveEmotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class SaveNewEmotionTask implements Runnable {
    final EmotionManager manager;
    final ArrayList results;

    SaveNewEmotionTask(EmotionManager manager, ArrayList list) {
        this.manager = manager;
        this.results = list;
    }

    @Override
    public final void run() {
        SharedPreferences preferences;
        // An empty list skips pruning, so stored keys survive when no config was read.
        if (!this.results.isEmpty()) {
            ArrayList entries = this.results;
            if (entries != null && !entries.isEmpty()) {
                // Drop stored keys of emotions that are no longer offered
                preferences = AppContextHolder.mContext.getSharedPreferences("share_new_emotion", 0);
                SharedPreferences.Editor edit = preferences.edit();
                Map<String, ?> keys = preferences.getAll();
                Map keysMap = new HashMap();
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    ActiveEmotion emotion = (ActiveEmotion) it.next();
                    // Stored keys that match a current entry id are kept; every other stored key
                    // is removed below.
                    if (keys.containsKey(emotion.id)) {
                        keysMap.put(emotion.id, emotion.id);
                    }
                }
                for (String key : keys.keySet()) {
                    if (!keysMap.containsKey(key)) {
                        edit.remove(key);
                    }
                }
                DensityUtil.applyEditor(edit);
            }
        }
        Iterator it2 = this.results.iterator();
        while (it2.hasNext()) {
            boolean valid;
            ActiveEmotion emotion = (ActiveEmotion) it2.next();
            // Null entries and entries without an id are never stored.
            if (emotion == null || emotion.id == null) {
                valid = false;
            } else {
                preferences = AppContextHolder.mContext.getSharedPreferences("share_new_emotion", 0);
                String name = emotion.id;
                long defVal = -1;
                // A missing key reads as -1. A stored value equal to the entry's endTime marks it
                // invalid regardless of the clock.
                long ts = preferences.getLong(name, -1);
                if (ts == -1) {
                    ts = System.currentTimeMillis() / 1000;
                    // Valid means startTime <= now <= endTime, in seconds. With now at 1000, start
                    // 900 and end 1100 the entry is stored, while an end of 999 rejects it.
                    if (emotion.endTime < ts || emotion.startTime > ts) {
                        defVal = 0;
                    } else {
                        defVal = 1;
                    }
                } else {
                    if (ts == emotion.endTime) {
                        defVal = 0;
                    } else {
                        ts = System.currentTimeMillis() / 1000;
                        if (emotion.endTime < ts || emotion.startTime > ts) {
                            defVal = 0;
                        } else {
                            defVal = 1;
                        }
                    }
                }
                valid = defVal == 1;
            }
            if (valid) {
                // A later valid entry of the same type replaces an earlier one, so the last valid
                // entry per type wins.
                this.manager.emotionsByType.put(Integer.valueOf(emotion.type), emotion);
            }
        }
    }
}
