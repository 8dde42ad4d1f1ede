/*
 * Keeps the list of installed emotion groups and the currently valid campaign emotions, and reacts
 * when DoodleManager disables a group. Construction registers this object as loader callback and
 * doodle listener, schedules the read-then-save pair for campaign emotions, and starts a directory
 * scan whose result arrives in onEmotionsLoaded. That method stamps each group's first-seen time
 * in the share_emotion preferences, sorts the groups newest first, stores the list and hands a
 * copy to DoodleManager.filterGroups. Disabled groups come back through onGroupChanged, which
 * drops them from the list, forgets their timestamp and deletes their folder.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.share.campaign.ActiveEmotion;
import com.uc.infoflow.yunos.business.doodle.DoodleGroup;
import com.uc.infoflow.yunos.business.doodle.DoodleListener;
import com.uc.infoflow.yunos.business.doodle.DoodleManagerHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint({"CommitPrefEdits"})
public final class EmotionManager implements LoadCallback, DoodleListener {
    private static EmotionManager instance;
    // Sorted installed groups. Guarded by its own monitor because both onEmotionsLoaded and
    // onGroupChanged change it.
    private ArrayList emotions = new ArrayList();
    // Campaign emotion per type. SaveNewEmotionTask fills it with only the entries valid at that
    // moment.
    HashMap emotionsByType = new HashMap(3);
    private ArrayList pending = new ArrayList();
    private EmotionLoader loader = new EmotionLoader();

    private EmotionManager() {
        this.loader.listener = this;
        // Registration comes before the scan starts, so groups disabled during filtering reach
        // onGroupChanged.
        DoodleManagerHolder.getInstance().addListener(this);
        ArrayList ckeys = new ArrayList(3);
        // Both tasks share ckeys: the read task fills it with parsed entries and the save task
        // consumes it. The save step therefore sees entries only after the read step has run.
        TaskScheduler.postWithCallback(1, new ReadNewEmotionTask(this, ckeys), new SaveNewEmotionTask(this, ckeys));
        EmotionLoader emotionLoader = this.loader;
        // The loading flag blocks a second scan until notifyListener clears it.
        if (!emotionLoader.loading) {
            emotionLoader.loading = true;
            File emotionDir = new File(emotionLoader.emotionDir);
            try {
                // A missing or non-directory path ends loading at once with a null result, which
                // onEmotionsLoaded ignores.
                if (!emotionDir.exists()) {
                    emotionLoader.notifyListener(null);
                    return;
                }
            } catch (Exception e) {
                AssertHelper.reportException();
            }
            if (!emotionDir.isDirectory()) {
                emotionLoader.notifyListener(null);
                return;
            }
            ArrayList results = new ArrayList();
            // ScanTask fills results; LoadedTask then delivers that same list through
            // notifyListener.
            TaskScheduler.execute(new ScanTask(emotionLoader, emotionDir, results), new LoadedTask(emotionLoader, results));
        }
    }

    // Creates the single instance on first use, so the first call also starts loading.
    public static synchronized EmotionManager getInstance() {
        EmotionManager emotionManager;
        synchronized (EmotionManager.class) {
            if (instance == null) {
                instance = new EmotionManager();
            }
            emotionManager = instance;
        }
        return emotionManager;
    }

    // Returns the stored campaign emotion of type 1. Returns null when none is valid or the save
    // task has not stored one yet.
    public final ActiveEmotion getActiveEmotion() {
        ActiveEmotion emotion = (ActiveEmotion) this.emotionsByType.get(Integer.valueOf(1));
        return emotion == null ? null : emotion;
    }

    @Override
    public final void onEmotionsLoaded(ArrayList result) {
        // A null result, meaning no emotion directory, leaves the current state unchanged.
        if (result != null) {
            ArrayList arrayList;
            Map all = AppContextHolder.mContext.getSharedPreferences("share_emotion", 0).getAll();
            Iterator iterator = result.iterator();
            while (iterator.hasNext()) {
                EmotionGroup group = (EmotionGroup) iterator.next();
                Object timestamp = null;
                Object value = all.get(group.id);
                // Only Long values are used. A missing key or a value of another type counts as
                // unseen.
                if (value instanceof Long) {
                    timestamp = (Long) all.get(group.id);
                }
                if (timestamp == null) {
                    group.timestamp = 0;
                } else {
                    group.timestamp = ((Long) timestamp).longValue();
                }
                // First time a group is seen: remember when it appeared
                if (group.timestamp <= 0) {
                    // Stored in milliseconds, unlike the second-based times used by
                    // SaveNewEmotionTask.
                    group.timestamp = System.currentTimeMillis();
                    SharedPreferences.Editor editor = AppContextHolder.mContext.getSharedPreferences("share_emotion", 0).edit();
                    editor.putLong(group.id, group.timestamp);
                    DensityUtil.applyEditor(editor);
                }
                StringUtils.checkVersion(group.browserVersion, "2.0.4.914");
            }
            // Sorting uses the timestamps just assigned, so newly seen groups come before older
            // ones.
            Collections.sort(result, new EmotionComparator(this));
            synchronized (this.emotions) {
                this.emotions.clear();
                this.emotions.addAll(result);
            }
            // filterGroups removes disabled groups from the list it receives. A copy is passed so
            // the stored list changes only through onGroupChanged.
            arrayList = new ArrayList();
            arrayList.addAll(result);
            DoodleManagerHolder.getInstance().filterGroups(arrayList);
        }
    }

    @Override
    public final void onGroupChanged(DoodleGroup group) {
        // Non-emotion groups are ignored. A group is matched to the stored list by id, not by
        // identity.
        if (group instanceof EmotionGroup) {
            EmotionGroup egroup = (EmotionGroup) group;
            if (egroup != null && egroup.id != null) {
                boolean hasGroup = false;
                synchronized (this.emotions) {
                    Iterator iterator = this.emotions.iterator();
                    while (iterator.hasNext()) {
                        EmotionGroup old = (EmotionGroup) iterator.next();
                        if (egroup.id.equals(old.id)) {
                            hasGroup = true;
                            this.emotions.remove(old);
                            break;
                        }
                    }
                }
                // Cleanup happens only for a group that was still listed and knows its folder, so
                // a repeat notification for the same id does nothing.
                if (hasGroup && egroup.path != null) {
                    SharedPreferences.Editor editor = AppContextHolder.mContext.getSharedPreferences("share_emotion", 0).edit();
                    editor.remove(egroup.id);
                    DensityUtil.applyEditor(editor);
                    File file = new File(egroup.path);
                    if (file.exists()) {
                        Runnable deleteFileTask = new DeleteFileTask(this, file);
                        // Deletion runs through TaskScheduler rather than on the notifying thread.
                        TaskScheduler.post(0, deleteFileTask);
                    }
                }
            }
        }
    }
}
