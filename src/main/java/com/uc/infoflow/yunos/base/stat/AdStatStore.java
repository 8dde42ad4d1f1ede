/*
 * Keeps the ad impression items in Storage under "infoflow"/"ad_stat_url", loading them lazily on
 * first access. Every read goes through validItems, which prunes items older than three days from
 * the live list and marks the data changed. Mutations set mDataChanged, and callers must then call
 * save, which schedules a SaveStoreTask write 500 ms later; repeated saves within that window
 * collapse into one write.
 */
package com.uc.infoflow.yunos.base.stat;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.infoflow.yunos.base.stat.model.AdUrlData;
import com.uc.infoflow.yunos.base.stat.model.AdUrlItem;
import com.uc.storage.Storage;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdStatStore {
    /**
     * Set by each change to the stored list and cleared by save once a write is scheduled.
     */
    boolean mDataChanged;
    private Runnable saveTask = new SaveStoreTask(this);
    AdUrlData urlStorage;

    final int getSize() {
        return validItems().size();
    }

    /**
     * Copies the fresh items, then empties the stored list and flags a write; the caller still has
     * to call save.
     */
    final ArrayList drainValidItems() {
        ArrayList toList = validItems();
        ArrayList drained = new ArrayList(toList.size());
        drained.addAll(toList);
        // validItems runs again here, and each call rescans and prunes the stored list.
        if (validItems().size() > 0) {
            validItems().clear();
            this.mDataChanged = true;
        }
        return drained;
    }

    /**
     * Removes items from the front of the stored list. For example, five items with maxCount 2
     * return the first two and leave three stored.
     */
    final ArrayList pollItems(int maxCount) {
        ArrayList polled = new ArrayList();
        ArrayList validItems = validItems();
        while (validItems.size() > 0) {
            polled.add(validItems.remove(0));
            maxCount--;
            if (maxCount <= 0) {
                break;
            }
        }
        if (polled.size() > 0) {
            this.mDataChanged = true;
        }
        return polled;
    }

    final void save() {
        if (this.mDataChanged) {
            // Cancelling before reposting makes a burst of saves produce a single write, 500 ms
            // after the last one.
            TaskScheduler.removeCallbacks(this.saveTask);
            TaskScheduler.postDelayed(0, this.saveTask, 500L);
            this.mDataChanged = false;
        }
    }

    final ArrayList loadItems() {
        if (this.urlStorage == null) {
            try {
                this.urlStorage = (AdUrlData) Storage.load("infoflow", "ad_stat_url", AdUrlData.class);
                // If the load throws, including a null result failing on the field access, the
                // store starts from a new AdUrlData.
                return this.urlStorage.urlItems;
            } catch (Exception e) {
                this.urlStorage = new AdUrlData();
            }
        }
        return this.urlStorage.urlItems;
    }

    private ArrayList validItems() {
        ArrayList loadItems = loadItems();
        ArrayList freshItems = new ArrayList();
        if (loadItems != null) {
            Iterator it = loadItems.iterator();
            while (it.hasNext()) {
                AdUrlItem adUrlItem = (AdUrlItem) it.next();
                long timeStamp = adUrlItem.timeStamp;
                // items older than three days are dropped
                if (System.currentTimeMillis() - timeStamp < 259200000L) {
                    freshItems.add(adUrlItem);
                }
            }
            // Pruning works on the stored list itself, so the list returned is the one kept in
            // urlStorage.
            if (freshItems.isEmpty()) {
                loadItems.clear();
                this.mDataChanged = true;
            } else if (loadItems.size() != freshItems.size()) {
                loadItems.retainAll(freshItems);
                this.mDataChanged = true;
            }
        }
        return loadItems;
    }
}
