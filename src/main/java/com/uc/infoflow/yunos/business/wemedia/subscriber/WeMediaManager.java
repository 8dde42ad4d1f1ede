/*
 * Owns the wemedia database helper and registers six table and task objects, then posts the
 * database open to TaskScheduler when constructed; it also exposes foreground and background
 * executors.
 */
package com.uc.infoflow.yunos.business.wemedia.subscriber;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.infoflow.yunos.business.wemedia.database.DatabaseTask;
import com.uc.infoflow.yunos.business.database.WemediaDbHelper;
import com.uc.infoflow.yunos.business.wemedia.model.db.MessageTable;
import com.uc.infoflow.yunos.business.wemedia.model.subscriber.LetterTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class WeMediaManager {
    public final WemediaDbHelper threadPool;
    private List taskList = new ArrayList();
    public Executor foregroundExecutor = new SubscriberMainExecutor(this);
    public Executor backgroundExecutor = new SubscriberBackgroundExecutor(this);

    /**
     * The byte argument is ignored; it lets WeMediaManagerHolder in the same package construct the
     * instance while the no-argument constructor stays private.
     */
    WeMediaManager(byte marker) {
        this();
    }

    private WeMediaManager() {
        // The list is handed to DatabaseTask in this insertion order.
        taskList.add(new DefaultListFactory());
        taskList.add(new SubscriberSchema());
        taskList.add(new MessageTable());
        taskList.add(new LetterTable());
        taskList.add(new WeMediaEvents());
        taskList.add(new AdapterFactory());

        threadPool = new WemediaDbHelper();
        // Opens the "wemedia" database (version 11) with the schemas above.
        TaskScheduler.post(0, new DatabaseTask(threadPool, taskList, "wemedia", 11));
    }
}
