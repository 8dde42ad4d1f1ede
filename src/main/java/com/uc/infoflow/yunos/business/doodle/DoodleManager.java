/*
 * Filters loaded doodle groups against disable lists held in SettingFlags, applies text overrides
 * from ConfigStore, and announces the results to weakly held listeners. filterGroups is the entry
 * point: it drops disabled groups and reports each one through GroupNotifyTask, removes disabled
 * items, and rewrites item texts. It then prepends newly seen non-empty groups to pendingGroups
 * and posts a PendingNotifyTask. All notifications go through runOnMainThread, which runs them
 * inline on the main looper and posts them otherwise. The listeners list is shared with both task
 * classes, which lock it while they iterate.
 */
package com.uc.infoflow.yunos.business.doodle;

import android.os.Looper;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.config.model.ConfigItem;
import com.uc.config.model.ConfigParser;
import com.uc.config.ConfigStore;
import com.uc.settings.SettingFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DoodleManager {
    /**
     * Set once a text override config has been read. While no config bytes exist it stays false,
     * so the store is queried again on each call.
     */
    private boolean loaded = false;
    /**
     * Maps an item id to its replacement text. Filled by applyTextOverrides and reused on later
     * calls once loaded is set.
     */
    private HashMap textOverrides = new HashMap();
    /**
     * Groups already announced, with the newest batch first. Guarded by its own monitor and used
     * to skip groups seen before.
     */
    private ArrayList pendingGroups = new ArrayList();
    /**
     * Package-private so the notify tasks can iterate it. Holds WeakReference objects to
     * DoodleListener instances and is locked on every access.
     */
    ArrayList listeners = new ArrayList(1);

    /**
     * Lets DoodleManagerHolder build the single instance while the no-argument constructor stays
     * private; the byte is ignored.
     */
    DoodleManager(byte ignored) {
        this();
    }

    private DoodleManager() {
    }

    /**
     * Listeners are held weakly, so registering one does not keep it alive. Adding the same object
     * twice is a no-op because of the identity check below.
     */
    public final void addListener(DoodleListener listener) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                if (((WeakReference) iterator.next()).get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference(listener));
        }
    }

    private void applyTextOverrides(ArrayList groups) {
        // Parsing happens once; after that, only the cached map is applied.
        if (!loaded) {
            byte[] data = ConfigStore.getBytes("shr_doodle_txt_list");
            if (data != null) {
                // The map is cleared only when new data arrives. A failed parse leaves an empty
                // map but still sets loaded below.
                textOverrides.clear();
                ConfigParser parser = new ConfigParser();
                if (parser.parse(data)) {
                    Iterator iterator = parser.items.iterator();
                    while (iterator.hasNext()) {
                        String host = ((ConfigItem) iterator.next()).getHost();
                        if (!StringUtils.isEmpty(host)) {
                            // Each entry is "<item id>^^^<text>"
                            String[] strs = StringUtils.split(host, "^^^");
                            // Entries that do not split into exactly two parts, or that have an
                            // empty id, are skipped. For "e1^^^Hi", item e1 later shows "Hi".
                            if (strs.length == 2 && !StringUtils.isEmpty(strs[0])) {
                                textOverrides.put(strs[0], strs[1]);
                            }
                        }
                    }
                }
                loaded = true;
            }
        }
        // Each override key is applied to the first item with that id in every group, so the same
        // id in two groups is rewritten in both.
        Iterator iterator = textOverrides.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Iterator gIter = groups.iterator();
            while (gIter.hasNext()) {
                Iterator itemIter = ((DoodleGroup) gIter.next()).items.iterator();
                while (itemIter.hasNext()) {
                    DoodleItem item = (DoodleItem) itemIter.next();
                    if (key.equals(item.id)) {
                        item.text = (String) textOverrides.get(key);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads the item disable flag, a "^^^"-separated string, into a list of non-empty ids. Returns
     * an empty list when the flag is empty.
     */
    private static ArrayList loadDisabledIds() {
        ArrayList listIds = new ArrayList();
        String text = SettingFlags.getInstance().getString("share_doodle_disable_list");
        if (StringUtils.isNotEmpty(text)) {
            String[] arr = StringUtils.split(text, "^^^");
            for (int i = 0; i < arr.length; i++) {
                if (StringUtils.isNotEmpty(arr[i])) {
                    listIds.add(arr[i]);
                }
            }
        }
        return listIds;
    }

    /**
     * Changes the given list and its groups in place. An empty list does nothing, not even
     * notifications.
     */
    public final void filterGroups(ArrayList emotion) {
        if (!emotion.isEmpty()) {
            ArrayList disableIds = new ArrayList();
            // Group ids to disable use the same "^^^" separator as the item disable list.
            String disableIdText = SettingFlags.getInstance().getString("share_doodle_group_disable_list");
            if (StringUtils.isNotEmpty(disableIdText)) {
                String[] arr = StringUtils.split(disableIdText, "^^^");
                for (int i = 0; i < arr.length; i++) {
                    if (StringUtils.isNotEmpty(arr[i])) {
                        disableIds.add(arr[i]);
                    }
                }
            }
            if (!disableIds.isEmpty()) {
                Iterator iter = disableIds.iterator();
                while (iter.hasNext()) {
                    String id = (String) iter.next();
                    Iterator groupIter = emotion.iterator();
                    while (groupIter.hasNext()) {
                        DoodleGroup group = (DoodleGroup) groupIter.next();
                        // Only the first group with a given id is disabled. The break also keeps
                        // the iterator from being used after the remove.
                        if (id.equals(group.id)) {
                            // The state is set before removal, so listeners receive a group
                            // already marked disabled.
                            group.state = DoodleGroup.STATE_DISABLED;
                            emotion.remove(group);
                            runOnMainThread(new GroupNotifyTask(this, group));
                            break;
                        }
                    }
                }
            }
            // Each disabled item id removes only its first match across all groups, then the
            // search moves on to the next id.
            ArrayList excludes = loadDisabledIds();
            if (!excludes.isEmpty()) {
                Iterator iIter = excludes.iterator();
                while (iIter.hasNext()) {
                    String id = (String) iIter.next();
                    Iterator gIter = emotion.iterator();
                    while (gIter.hasNext()) {
                        boolean removed = false;
                        DoodleGroup group = (DoodleGroup) gIter.next();
                        Iterator dIter = group.items.iterator();
                        while (dIter.hasNext()) {
                            DoodleItem item = (DoodleItem) dIter.next();
                            if (id.equals(item.id)) {
                                // A group emptied this way is left out of the pending step below.
                                group.items.remove(item);
                                removed = true;
                                break;
                            }
                        }
                        if (removed) {
                            break;
                        }
                    }
                }
            }
            // Overrides run after filtering, so only surviving groups and items are rewritten.
            applyTextOverrides(emotion);
            ArrayList changed = new ArrayList();
            // A group counts as new when its id is non-null, no pending group has the same id, and
            // it still has items. For pending [a] and input [a, b with 2 items, c with 0 items],
            // only b is collected.
            synchronized (this.pendingGroups) {
                for (DoodleGroup g : (ArrayList<DoodleGroup>) emotion) {
                    if (g.id != null) {
                        boolean added = false;
                        for (DoodleGroup old : (ArrayList<DoodleGroup>) this.pendingGroups) {
                            if (g.id.equals(old.id)) {
                                added = true;
                                break;
                            }
                        }
                        if (!added && !g.items.isEmpty()) {
                            changed.add(g);
                        }
                    }
                }
            }
            if (!changed.isEmpty()) {
                synchronized (this.pendingGroups) {
                    // New groups go to the front, so in the example above pending becomes [b, a].
                    this.pendingGroups.addAll(0, changed);
                }
                // Listeners are notified once per batch, with only the newly added groups.
                runOnMainThread(new PendingNotifyTask(this, changed));
            }
        }
    }

    /**
     * Runs the task inline when already on the main looper's thread. From any other thread it is
     * handed to TaskScheduler.post with 2 as its first argument.
     */
    private static void runOnMainThread(Runnable task) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            TaskScheduler.post(2, task);
        } else {
            task.run();
        }
    }
}
