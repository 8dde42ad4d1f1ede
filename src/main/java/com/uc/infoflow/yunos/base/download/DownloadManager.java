/*
 * Keeps every download task in one of six lists (downloading, waiting, paused, finished, error,
 * failed) and moves tasks between them through numbered operations sent to handleTaskOperation.
 * Most of those operations end by calling rebalanceTasks, which retires finished or stopped
 * downloads and promotes waiting ones. Starting a task charges worker threads to a shared budget
 * held in usedThreadCount, and pausing, deleting or completing the task hands them back. Thread
 * and task events come back through the DownloadListener2 methods, chiefly onDownloadError, which
 * decides whether a task finished, failed or needs a part retried before calling
 * onTaskStateChanged. That method turns each state change into callback notifications, timed
 * retries, pause-all operations on network or storage trouble, and a periodic progress timer.
 */
package com.uc.infoflow.yunos.base.download;

import android.content.Context;
import android.os.Handler;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.file.FileUtils;
import com.uc.infoflow.yunos.base.download.net.ConnectionInfo;
import com.uc.infoflow.yunos.base.download.net.NetworkChecker;
import com.uc.base.system.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The overridden listener methods below are where task and thread events enter the manager;
 * onDownloadError and downloadWithOneThread lock the manager and then the task.
 */
public final class DownloadManager implements DownloadListener2 {
    private static DownloadManager instance = null;
    /** The listeners told of every task's state and progress (see DownloadFacade). */
    public final List pendingList = new CopyOnWriteArrayList();
    /** The last state told for each task key (DownloadStateUtils codes). */
    public final java.util.Map taskMap = new java.util.concurrent.ConcurrentHashMap();
    private static boolean sLoaded;
    public static volatile int sRunningCount = 0;
    public static boolean sPaused = false;
    /**
     * Directory of the task that last reached state 3 with error 701; operation 15 pauses only the
     * tasks whose filePath equals it.
     */
    private String currentFilePath;
    /**
     * Upper bound on the size of downloadingTasks; rebalanceTasks fills up to it from the head of
     * waitingTasks. The constructor sets it to 3.
     */
    private int maxDownloadingTasks;
    /**
     * Thread budget that startTask divides among multi-threaded tasks, at most 3 each; set to 9,
     * so three such tasks can use it all.
     */
    private int maxThreads;
    /**
     * Receives per-task notifications (finished, paused, resumed, updated, error). The constructor
     * leaves it null, and most calls on it check for null first.
     */
    DownloadCallback callback;

    /**
     * Tasks with a live download; rebalanceTasks moves state 2 entries to finishedTasks and state
     * 3 entries to pausedTasks.
     */
    List downloadingTasks;
    /**
     * Tasks in state -1 waiting for a download slot; rebalanceTasks takes them from index 0, so
     * the queue is first in, first out.
     */
    List waitingTasks;
    List finishedTasks;
    /**
     * Tasks stopped by a single pause, by a pause-all operation, or by errors moved here from
     * downloadingTasks; tryResumeTask sends them back to waitingTasks.
     */
    List pausedTasks;
    /**
     * Tasks submitted with taskType 1. They stay in this list while they run, because
     * rebalanceTasks starts their state -1 entries in place instead of moving them to
     * downloadingTasks.
     */
    private List errorTasks;
    /**
     * Tasks submitted with taskType 3; like errorTasks they run in place, and setTaskError deletes
     * one after its sixth error.
     */
    private List failedTasks;
    /**
     * Threads currently charged to running tasks. startTask and restartTask add to it; pause,
     * delete, completion and releaseThreads subtract each task's threadCount. Nothing clamps it,
     * so it can go past maxThreads when startTask gives a task its fallback single thread.
     */
    private AtomicInteger usedThreadCount;

    private short flags;

    /**
     * Fires every 500 ms once a task reports state 101. cancelProgressTimerIfIdle cancels it and
     * sets it to null when no downloading task is in state 0 or 101, so the next 101 report
     * creates a new one.
     */
    private Timer progressTimer;
    /**
     * One Timer shared by all retry schedules and created on the first retry; each RetryTimerTask
     * scheduled on it is also stored on its task as retryTimerTask.
     */
    private Timer retryTimer;
    Context mContext;

    volatile boolean isStopping;
    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the first
     * getInstance(Context) call has to come from a thread that has one.
     */
    Handler mHandler;
    Runnable updateRunnable;
    /**
     * Set when a task reports state 0. The next task that reaches the retry decision in state 3
     * first has its retry state reset, which clears this flag again.
     */
    boolean pendingReset;

    /**
     * Each row starts with a content type followed by the extensions accepted for it;
     * renameByContentType appends the row's first extension (index 1) when the file name ends in
     * none of them.
     */
    public final String[][] mimeExtensions = {{"image/jpeg", ".jpg", ".jpeg", ".jpe", ".jfif"},
            {"image/png", ".png"}, {"image/gif", ".gif"}, {"audio/mp3", ".mp3"},
            {"audio/x-mpeg", ".mp3", ".mp2", ".mpga"}, {"audio/mpeg", ".mp3", ".mp2", ".mpga"},
            {"audio/midi", ".mid", ".midi"}, {"audio/x-wav", ".wav"}, {"audio/wav", ".wav"}};

    /**
     * 重启定时器
     */
    Timer restartTimer = null;
    /**
     * Operation 17 sets this to 0 when it starts restartTimer, and resetErrorRetryState clears it
     * when asked to reset the count.
     */
    int errorRetryCount = 0; // 重试次数

    /**
     * Raised by access$3200 and lowered by access$3400, which also drops restartTimer.
     */
    boolean timerActive = false;
    /**
     * Marks the restart timer as active; the result is true on every call.
     */
    static boolean access$3200(DownloadManager dm) {
        dm.timerActive = true;
        return true;
    }
    /**
     * Cancels and forgets restartTimer so that the next operation 17 that pauses tasks schedules a
     * fresh one, then clears timerActive.
     */
    static void access$3400(DownloadManager dm) {
        if (dm.restartTimer != null) {
            dm.restartTimer.cancel();
            dm.restartTimer = null;
        }
        dm.timerActive = false;

        if (!dm.hasActiveTasks()) {
            if (dm.isStopping) {
            }
        }
    }

    /**
     * The six lists are CopyOnWriteArrayList instances, so the for-each loops over them walk a
     * snapshot and are not disturbed by adds or removes made meanwhile; the index-based loops
     * elsewhere read the live list.
     */
    private DownloadManager(Context context) {
        this.maxDownloadingTasks = 3;
        this.maxThreads = 9;
        this.usedThreadCount = new AtomicInteger();
        this.callback = null;
        this.flags = 0;
        this.progressTimer = null;
        this.retryTimer = null;
        this.mContext = null;
        this.isStopping = false;
        this.mHandler = new Handler();
        this.updateRunnable = new UpdateRunnable(this);
        this.pendingReset = false;
        // Replaces the null set above; this context stays with the manager for its whole life.
        this.mContext = context;
        this.downloadingTasks = new CopyOnWriteArrayList();
        this.waitingTasks = new CopyOnWriteArrayList();
        this.finishedTasks = new CopyOnWriteArrayList();
        this.pausedTasks = new CopyOnWriteArrayList();
        this.errorTasks = new CopyOnWriteArrayList();
        this.failedTasks = new CopyOnWriteArrayList();
    }

    /**
     * Only the first call's context is used; later calls return the existing manager and ignore
     * their argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** The app's manager, telling its listeners of its tasks through DownloadFacade. */
    public static DownloadManager getInstance() {
        DownloadFacade.getInstance();
        return instance;
    }

    /** handleTaskOperation under the name some callers use. */
    public final int handle(DownloadTask task, boolean sign, int type) {
        return handleTaskOperation(task, sign, type);
    }

    /**
     * contains uses equals, so a listener equal to one already registered is not added twice; null
     * is ignored.
     */
    public final void addListener(DownloadListener listener) {
        if (listener != null && !this.pendingList.contains(listener)) {
            this.pendingList.add(listener);
        }
    }

    /**
     * Gives -1 when the listener was never added.
     */
    public final int indexOf(DownloadListener listener) {
        return this.pendingList.indexOf(listener);
    }

    /**
     * Downloads url into dir, the task found by key from then on. A task of that key already
     * there is started again unless it is running.
     */
    public final DownloadTask download(String url, String dir, String key) {
        // The key is matched against uniqueKey across all six lists, so a finished or failed task
        // with that key is reused instead of a second one being created.
        DownloadTask task = findTask(key);
        if (task != null) {
            // Tasks in state 0, 100 or 101 are left as they are. Any other state goes through
            // operation 5, which restarts a finished task from zero or re-queues a paused or
            // waiting one; tasks in the error or failed lists are left alone by it.
            if (task.state != 0 && task.state != 100 && task.state != 101) {
                handleTaskOperation(task, false, 5);
            }
            return task;
        }
        // The file name is the URL's last path segment, trimmed; a URL ending in /files/app.apk
        // gives app.apk, and a URL with no usable segment gives download.
        String name = android.net.Uri.parse(url).getLastPathSegment();
        task = new DownloadTask(url, dir, name == null || name.trim().length() == 0 ? "download" : name.trim());
        // With a null key, uniqueKey keeps whatever value the DownloadTask constructor gave it.
        if (key != null) {
            task.uniqueKey = key;
        }
        // Operation 1 creates the file, queues the task by its taskType and runs rebalanceTasks,
        // which may start it at once.
        handleTaskOperation(task, false, 1);
        return task;
    }

    /** The task downloading url, in any list, or null. */
    public final DownloadTask getTask(String url) {
        // Lists are searched in this order and the first URL match wins, so when two tasks share a
        // URL the one in the earlier list is returned.
        List[] lists = {this.downloadingTasks, this.waitingTasks, this.pausedTasks, this.finishedTasks, this.errorTasks, this.failedTasks};
        for (List list : lists) {
            for (DownloadTask task : (List<DownloadTask>) list) {
                if (task.url.equals(url)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Despite the parameter name, the match is against uniqueKey. Lists are searched downloading,
     * waiting, paused, finished, error, failed, and the first match is returned; a null argument
     * gives null.
     */
    public final DownloadTask findTask(String fileName) {
        DownloadTask task = null;
        if (fileName != null) {
            int i;
            for (i = 0; i < this.downloadingTasks.size(); i++) {
                task = (DownloadTask) this.downloadingTasks.get(i);
                if (fileName.equals(task.uniqueKey)) {
                    return task;
                }
            }
            for (i = 0; i < this.waitingTasks.size(); i++) {
                task = (DownloadTask) this.waitingTasks.get(i);
                if (fileName.equals(task.uniqueKey)) {
                    return task;
                }
            }
            for (i = 0; i < this.pausedTasks.size(); i++) {
                task = (DownloadTask) this.pausedTasks.get(i);
                if (fileName.equals(task.uniqueKey)) {
                    return task;
                }
            }

            for (i = 0; i < this.finishedTasks.size(); i++) {
                task = (DownloadTask) this.finishedTasks.get(i);
                if (fileName.equals(task.uniqueKey)) {
                    return task;
                }
            }

            for (i = 0; i < this.errorTasks.size(); i++) {
                task = (DownloadTask) this.errorTasks.get(i);
                if (fileName.equals(task.uniqueKey)) {
                    return task;
                }
            }
            for (i = 0; i < this.failedTasks.size(); i++) {
                task = (DownloadTask) this.failedTasks.get(i);
                if (fileName.equals(task.uniqueKey)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Works in three passes: it retires downloads in state 2 or 3, fills free download slots from
     * waitingTasks, then starts queued entries of errorTasks and failedTasks in place, and finally
     * saves.
     */
    private void rebalanceTasks() {
        int i = 0;
        DownloadTask task;
        // The index advances only when nothing was removed, because a removal shifts the next
        // entry into position i.
        while (i < this.downloadingTasks.size()) {
            task = (DownloadTask) this.downloadingTasks.get(i);
            if (task.state == 2) {
                this.finishedTasks.add(task);
                this.downloadingTasks.remove(i);
                continue;
            } else if (task.state == 3) {
                this.pausedTasks.add(task);
                this.downloadingTasks.remove(i);
                continue;
            } else {
                i++;
            }
        }
        // Example: with 1 downloading and 4 waiting, two tasks move over and start, leaving 3
        // downloading and 2 waiting. Each promoted task is started before the callback hears of
        // it.
        while ((this.downloadingTasks.size() < this.maxDownloadingTasks)
                && (this.waitingTasks.size() > 0)) {
            task = (DownloadTask) this.waitingTasks.get(0);
            this.waitingTasks.remove(0);
            this.downloadingTasks.add(task);
            startTask(task);
            if (this.callback != null) {
                this.callback.onTaskUpdated(task);
            }
        }
        // 统计错误列表中待启动(-1)的任务数和其余(非102)的任务数
        int count = 0;
        int errorRunningCounts = 0;
        for (DownloadTask activeErrorTask : (List<DownloadTask>) errorTasks) {
            if (activeErrorTask.state == -1) {
                count++;
                continue;
            }

            if (activeErrorTask.state == 102) {
                continue;
            }
            errorRunningCounts++;
        }
        // Each state -1 entry is started in turn; the loop stops early only when something is
        // running and no state -1 entry is left. Example: two -1 tasks and one in state 100 give
        // counts 2 and 1; both -1 tasks start, count falls to 0, and the loop ends at the next
        // entry.
        for (DownloadTask errTask : (List<DownloadTask>) errorTasks) {
            if (errorRunningCounts > 0 && count <= 0) {
                break;
            }

            if (errTask.state == -1) {
                startTask(errTask);
                errorRunningCounts++;
                count--;
            }
        }
        // Every failed task not in state 2, 1 or 3 and not active (0, 100, 101, 102) is handed to
        // startTask on each pass.
        for (DownloadTask failTask : (List<DownloadTask>) failedTasks) {
            if (failTask.state != 2 && failTask.state != 1 && failTask.state != 3
                    && failTask.state != 0 && failTask.state != 100 && failTask.state != 101
                    && failTask.state != 102)
                startTask(failTask);
        }
        saveData();
    }

    /**
     * A task whose resumeState is neither 0 nor -1 resumes from its saved per-part positions
     * through restartTask; any other task starts fresh with a new thread and zeroed counters.
     */
    final void startTask(DownloadTask task) {
        if ((task.resumeState != 0) && (task.resumeState != -1)) {
            restartTask(task);
        } else {
            if (task.taskType == 0) {
                // Gives back whatever the task held before, so starting the same task again does
                // not charge its threads twice.
                releaseThreads(task.threadCount);
                // A multi-threaded start takes up to 3 threads from what is left of maxThreads.
                // Example: with 7 in use, 2 are free and the task gets 2; with 9 in use it still
                // gets 1, which takes the count to 10.
                if (NetworkUtil.allowsMultiThread() && task.threadCount == 0) {
                    int aviliable = this.maxThreads - this.usedThreadCount.get();
                    if (aviliable > 3) {
                        task.threadCount = 3;
                        this.usedThreadCount.addAndGet(3);
                    } else if (aviliable > 0) {
                        task.threadCount = (byte) aviliable;
                        this.usedThreadCount.addAndGet(aviliable);
                    } else {
                        task.threadCount = 1;
                        this.usedThreadCount.addAndGet(1);
                    }
                } else {
                    if (task.threadCount == 0) {
                        task.threadCount = 1;
                    }
                    this.usedThreadCount.addAndGet(1);
                }
            } else {
                // Task types other than 0 always run with one thread and add nothing to
                // usedThreadCount.
                task.threadCount = 1;
            }
            // Progress, statistics, speed, start time and error code are cleared because this path
            // downloads from the beginning.
            task.resetTransfer();
            task.resetStatistics();
            task.resetSpeed();
            task.resetStartTime();
            task.errCode = 0;

            // State 100 is set before the thread starts, so rebalanceTasks and hasActiveTasks
            // already count the task as active.
            task.setState((byte) 100);
            task.initialThread = new DownloadThread(this, task);
            task.initialThread.start();
        }
    }

    /**
     * Resumes a task from its threads array, restarting each part at startPos plus downloaded and
     * running it to endPos. If the file can't be prepared, the task goes to state 3 with its data
     * cleared, and onTaskStateChanged decides between retry and error.
     */
    private void restartTask(DownloadTask task) {
        boolean prepared = prepareTaskFile(task);
        if (!prepared) {
            task.mLastStartTime = System.currentTimeMillis();
            task.clearDownloadedData();
            task.setState((byte) 3);
            onTaskStateChanged(task);
            return;
        }

        task.endNotified = false;
        task.errCode = 0;

        task.setState((byte) 101);

        // Without supportsRange the saved byte counts are dropped and speed and start time reset,
        // so progress starts again at zero.
        if (!task.supportsRange) {
            task.downloadedSize.set(0L);
            task.sessionSize.set(0L);
            task.resetStartTime();
            task.resetSpeed();
        }
        onTaskStateChanged(task);

        boolean threadAllOk = true;

        task.mLastStartTime = System.currentTimeMillis();
        // Uses the task's existing threadCount and charges it to the budget again; the threads
        // array must hold at least that many entries.
        int number = task.threadCount;
        int blockSize = BlockSplitter.getBlockSize(task);
        this.usedThreadCount.addAndGet(number);
        DownloadThread[] threads = task.threads;
        for (int i = 0; i < number; i++) {
            // With nothing downloaded yet, the parts are laid out again at multiples of the block
            // size; for a block of 1000 and three threads they start at 0, 1000 and 2000.
            if (task.downloadedSize.get() == 0L) {
                threads[i].startPos = (blockSize * i);
                threads[i].downloaded = 0L;
            }
            // A part is restarted when bytes remain before endPos, or when endPos is 0 or less;
            // otherwise it is marked Finished and no thread starts for it.
            if ((threads[i].startPos + threads[i].downloaded < threads[i].endPos) || (threads[i].endPos <= 0L)) {
                DownloadThread thread = new DownloadThread(this, task, i, threads[i].startPos + threads[i].downloaded,
                        threads[i].endPos, 0);
                threads[i] = null;
                threads[i] = thread;
                thread.start();

                threadAllOk = false;
            } else {
                threads[i].state = ThreadState.Finished;
            }
        }
        // When no part needed a thread, the task is complete at once: state 2, resumeState 0,
        // threads returned, and the finish path in onTaskStateChanged runs.
        if (threadAllOk) {
            task.setState((byte) 2);
            task.resumeState = 0;

            releaseThreads(number);
            onTaskStateChanged(task);
        }
    }

    /**
     * Synchronized dispatcher for task operations, chosen by type. It returns the count of tasks
     * paused by the pause-all types 7, 13, 15, 17 and 19, and 0 for every other type. Types that
     * act on all tasks ignore the task argument, and callers pass null for them.
     */
    public final synchronized int handleTaskOperation(DownloadTask task, boolean sign, int type) {
        boolean isDone = true;
        int i = 0;
        switch (type) {
            // Type 0 only rebalances; callers pass a null task.
            case 0: {
                rebalanceTasks();
                break;
            }
            // Type 1 submits a new task. submitTask returns 2, 3 or 4, all above 1, so the lists
            // are rebalanced in every case; 4 means the task was recorded as already finished, and
            // only then is onTaskFinished called.
            case 1: {
                task.submitTime = System.currentTimeMillis();
                int code = submitTask(task);
                if (code > 1) {
                    if (code == 4) {
                        task.isNew = false;
                    }
                    rebalanceTasks();
                }
                if (this.callback != null) {
                	if(code == 4){
                		this.callback.onTaskFinished(task);
                	}
                }
                break;
            }
            // Type 2 removes the task from whichever list holds it and, when sign is set, deletes
            // its file too. Nothing is rebalanced when the task is in no list.
            case 2: {
                StringBuilder localStringBuilder = new StringBuilder(
                        "delete a task ").append(task.taskId)
                        .append(" deleteFileAlso ").append(sign);
                int index = this.downloadingTasks.indexOf(task);
                if (-1 != index) {
                	// 删除下载中的任务
                    task.deleted = true;
                    if (task.state == 102) {
                        task.cancelRetry();
                    }
                    task.pause();
                    this.usedThreadCount.addAndGet(-task.threadCount);
                    this.downloadingTasks.remove(index);
                    if (sign) {
                        FileUtils.deleteFile(new File(task.filePath + task.fileName));
                    }
                } else {
                    index = this.waitingTasks.indexOf(task);
                    if (-1 != index) {
                        this.waitingTasks.remove(index);
                        if (sign) {
                            FileUtils.deleteFile(new File(task.filePath + task.fileName));
                        }
                    } else {
                        index = this.pausedTasks.indexOf(task);
                        if (-1 != index) {
                            this.pausedTasks.remove(index);
                            if (sign) {
                                FileUtils.deleteFile(new File(task.filePath + task.fileName));
                            }
                        } else {
                            index = this.finishedTasks.indexOf(task);
                            if (-1 != index) {
                                this.finishedTasks.remove(index);
                                if (sign) {
                                    FileUtils.deleteFile(new File(task.filePath + task.fileName));
                                }
                            } else {
                                index = this.errorTasks.indexOf(task);
                                if (-1 != index) {
                                    this.errorTasks.remove(index);
                                    if (sign) {
                                        FileUtils.deleteFile(new File(task.filePath + task.fileName));
                                    }
                                } else {
                                    index = this.failedTasks.indexOf(task);
                                    if (-1 != index) {
                                        this.failedTasks.remove(index);
                                        if (sign) {
                                            FileUtils.deleteFile(new File(task.filePath + task.fileName));
                                        }
                                    }else{
                                        isDone = false;
                                    }
                                }
                            }
                        }
                    }
                }
                if (isDone) {
                    rebalanceTasks();
                    if (this.callback != null) {
                    }
                }
                break;
            }
            // Type 3 pauses one task, and the result depends on the list that holds it.
            // Rebalancing happens only when downloadingTasks lost an entry or a retry-pending or
            // running error or failed task was stopped.
            case 3: {
                int index = this.downloadingTasks.indexOf(task);
                if (-1 != index) {
                    // A downloading task without supportsRange keeps running unless sign forces
                    // the pause; a paused one moves to pausedTasks in state 103.
                    if ((!sign) && (!task.supportsRange)) {
                        isDone = false;
                    } else {
                        if (task.state == 102) {
                            task.cancelRetry();
                        }
                        task.pauseReason = 0;
                        task.pause();
                        task.setState((byte) 103);
                        this.usedThreadCount.addAndGet(-task.threadCount);
                        this.downloadingTasks.remove(index);
                        this.pausedTasks.add(task);
                    }
                } else if (-1 != this.pausedTasks.indexOf(task)) {
                    // A paused task is touched only in state 102, which onTaskStateChanged sets
                    // just before scheduling a retry; the retry is cancelled and the state becomes
                    // 1.
                    if (task.state == 102) {
                        task.cancelRetry();
                        task.pauseReason = 0;
                        task.pause();
                        task.setState((byte) 1);
                    } else {
                        isDone = false;
                    }
                } else {
                    // A waiting task moves to pausedTasks. isDone is cleared because no download
                    // slot was freed, so nothing is rebalanced.
                    index = this.waitingTasks.indexOf(task);
                    if (-1 != index) {
                        task.pauseReason = 0;
                        task.pause();
                        this.waitingTasks.remove(index);
                        this.pausedTasks.add(task);
                        isDone = false;
                    } else if (-1 != this.errorTasks.indexOf(task)) {
                        if (task.state == 102) {
                            task.cancelRetry();
                            task.pause();
                        } else if ((task.state == 0)
                                || (task.state == 101)
                                || (task.state == 100)) {
                            task.pause();
                        }else{
                            isDone = false;
                        }
                    } else if (-1 != this.failedTasks.indexOf(task)) {
                        if (task.state == 102) {
                            task.cancelRetry();
                            task.pause();
                        } else if ((task.state == 0)
                                || (task.state == 101)
                                || (task.state == 100)) {
                            task.pause();
                        }else{
                            isDone = false;
                        }
                    }else{
                        isDone = false;
                    }
                }
                if (isDone) {
                    rebalanceTasks();
                }
                // onTaskPaused is sent even when the task could not be paused.
                if (this.callback != null) {
                    this.callback.onTaskPaused(task);
                }
                break;
            }
            // Type 4 resumes one task. A task paused for the network (pauseReason 1) waits for a
            // connection, and one paused for storage (pauseReason 2) waits until checkStorage
            // stops reporting -2.
            case 4: {
                if ((task.pauseReason == 1) && (!NetworkUtil.isNetworkAvailable())) {
                    isDone = false;
                } else if ((task.pauseReason == 2) && (StorageUtil.checkStorage(task.filePath) == -2)) {
                    isDone = false;
                }
                if ((isDone) && (tryResumeTask(task))) {
                    rebalanceTasks();
                    if (this.callback != null) {
                        this.callback.onTaskResumed(task);
                    }
                }
                // The task's retry schedule and the manager-wide retry count are reset whether or
                // not the resume happened.
                resetErrorRetryState(task, true);
                break;
            }
            // Type 5 restarts a finished task from zero, or re-queues a paused or waiting one with
            // resumeState -1 so that startTask begins it fresh.
            case 5: {
                isDone = (restartFinishedTask(task));
                if (isDone) {
                    rebalanceTasks();
                }
                resetErrorRetryState(task, true);
                break;
            }
            // Type 6 empties the downloading, waiting, paused and finished lists; errorTasks and
            // failedTasks are not touched.
            case 6: {
                deleteAllTasks(sign);
                saveData();
                if (this.callback != null) {
                }
                break;
            }
            // Type 7 pauses everything with pauseReason 0 and returns the count, without
            // rebalancing.
            case 7: {
                i = pauseAllTasks((byte) 0);
                saveData();
                break;
            }
            // Type 8 resumes paused tasks in state 3 and requeues stopped error and failed tasks
            // through resumeTasksByType.
            case 8: {
                isDone = (resumeTasksByType((byte) 8));
                if (isDone) {
                    rebalanceTasks();
                    if (this.callback != null) {
                        for (DownloadTask waitingTask : (List<DownloadTask>) waitingTasks) {
                            short taskId = waitingTask.taskId;
                        }
                    }
                }
                break;
            }
            // Type 9 resumes a task only while it is in state 102; otherwise, or when
            // tryResumeTask refuses, onTaskError is called.
            case 9: {
                isDone = (task.state == 102);
                if (isDone) {
                    isDone = tryResumeTask(task);
                }
                if (isDone) {
                    rebalanceTasks();
                } else {
                    this.callback.onTaskError(task);
                }
                break;
            }
            // Type 10 marks a task as waiting for a retry with state 102; onTaskStateChanged sends
            // it right before scheduling that retry.
            case 10: {
                task.setState((byte) 102);
                if (this.callback != null) {
                    this.callback.onTaskUpdated(task);
                }
                break;
            }
            case 11: {
                task.setState((byte) 3);
                if (this.callback != null) {
                }
                break;
            }
            // Type 12 moves a task out of errorTasks by matching taskId and rebalances when it was
            // found.
            case 12: {
                isDone = (restoreErrorTask(task));
                if (isDone) {
                    rebalanceTasks();
                    if (this.callback != null) {
                    }
                }
                break;
            }
            // Type 13 pauses everything with pauseReason 1; onTaskStateChanged sends it when a
            // task stops without a network, and type 14 resumes those tasks.
            case 13: {
                i = pauseAllTasks((byte) 1);
                saveData();
                break;
            }
            case 14: {
                isDone = (resumeTasksByType((byte) 14));
                if (isDone) {
                    rebalanceTasks();
                    if (this.callback != null) {
                        for (DownloadTask waitingTask : (List<DownloadTask>) waitingTasks) {
                            short taskId = waitingTask.taskId;
                        }
                    }
                }
                break;
            }
            // Type 15 pauses, with pauseReason 2, only the tasks whose filePath equals
            // currentFilePath, and rebalances when any were paused; type 16 resumes them once
            // space is available.
            case 15: {
                i = pauseAllTasks((byte) 2);
                isDone = i > 0;
                if (isDone) {
                    rebalanceTasks();
                }
                saveData();
                break;
            }
            case 16: {
                isDone = (resumeTasksByType((byte) 16));
                if (isDone) {
                    rebalanceTasks();
                    if (this.callback != null) {
                        for (DownloadTask waitingTask : (List<DownloadTask>) waitingTasks) {
                            short taskId = waitingTask.taskId;
                        }
                    }
                }
                break;
            }
            // Type 17 pauses everything with pauseReason 3 and, if no restart timer exists, starts
            // one that runs RestartTimerTask after 300000 ms (5 minutes) and every 5 minutes after
            // that; type 18 resumes these tasks.
            case 17: {
                i = pauseAllTasks((byte) 3);
                isDone = i > 0;
                if (isDone) {
                    if (this.restartTimer == null) {
                        this.errorRetryCount = 0;
                        this.restartTimer = new Timer();
                        this.restartTimer.schedule(new RestartTimerTask(this), 300000L,
                                300000L);
                    }
                    rebalanceTasks();
                }
                saveData();
                break;
            }
            case 18: {
                isDone = (resumeTasksByType((byte) 18));
                if (isDone) {
                    rebalanceTasks();
                    if (this.callback != null) {
                        for (DownloadTask waitingTask : (List<DownloadTask>) waitingTasks) {
                            short taskId = waitingTask.taskId;
                        }
                    }
                }
                break;
            }
            // Type 19 pauses everything with pauseReason 4, without rebalancing.
            case 19: {
                i = pauseAllTasks((byte) 4);
                isDone = i > 0;
                saveData();
                break;
            }
            case 20:
                isDone = (resumeTasksByType((byte) 20));
                if (isDone) {
                    rebalanceTasks();
                    for (DownloadTask waitingTask : (List<DownloadTask>) waitingTasks) {
                        short taskId = waitingTask.taskId;
                    }
                }
                break;
        }

        syncState();
        return i;
    }

    /**
     * Subtracts from the budget with no floor; callers pass a task's threadCount or part of it.
     */
    private void releaseThreads(int releaseThreadCount) {
        this.usedThreadCount.addAndGet(-releaseThreadCount);
    }

    @Override
    public final void onTaskStateChanged(DownloadTask task) {
        if (this.callback != null) {
            byte taskState = task.state;
            switch (taskState) {
                case 0:
                    this.pendingReset = true;
                    break;
                case 1:
                    cancelProgressTimerIfIdle();
                    break;
                case 2:// 下载完成
                    // The finish path renames the file by content type first, then rebalances so
                    // the task leaves downloadingTasks, and only then tells the callback.
                    renameByContentType(task);
                    task.isNew = false;
                    task.finishTime = System.currentTimeMillis();

                    handleTaskOperation(null, false, 0);
                    if (task != null) {
                        // Scales usedTime by a random 10 to 40 percent and converts milliseconds
                        // to seconds; for usedTime 60000 and a factor of 25 the result is 60000 *
                        // 25 / 100 / 1000 = 15.
                        task.sampledUsedSeconds = task.usedTime * (new Random().nextInt(31) + 10) / 100L / 1000L;
                    }
                    cancelProgressTimerIfIdle();
                    this.callback.onTaskFinished(task);
                    break;
                // State 3 is handled in order: with no network all tasks are paused with reason 1;
                // error 701 pauses the tasks in the same directory; otherwise the task is retried
                // after getRetryDelay, marked as an error, or, when the reachability check fails,
                // every task is paused with reason 3 under the restart timer.
                case 3: {
                    task.stopTiming();
                    cancelProgressTimerIfIdle();
                    if (!NetworkUtil.isNetworkAvailable()) {
                        handleTaskOperation(null, false, 13);
                        return;
                    }
                    if (task.errCode == 701) {
                        this.currentFilePath = task.filePath;
                        handleTaskOperation(null, false, 15);
                        return;
                    }
                    if (this.pendingReset) {
                        resetErrorRetryState(task, true);
                        this.pendingReset = false;
                    }
                    // 是否重试
                    if (task.shouldRetry(-1L)) {
                        // State 102 is set through operation 10 before the timer is armed, so a
                        // pause or delete in the meantime sees the pending retry and cancels it.
                        handleTaskOperation(task, false, 10);
                        long retryLatent = task.getRetryDelay();
                        RetryRunnable retryRunnable = new RetryRunnable(this, task);
                        if (this.retryTimer == null) {
                            this.retryTimer = new Timer();
                        }
                        RetryTimerTask taskTimer = new RetryTimerTask(this, retryRunnable);
                        this.retryTimer.schedule(taskTimer, retryLatent);
                        task.retryTimerTask = taskTimer;
                    } else {
                        // Codes from 500 to 599 go straight to setTaskError without the
                        // reachability check.
                        if ((task.shouldStopRetry())
                                || ((task.errCode >= 500) && (task.errCode < 600))) {
                            setTaskError(task);
                        } else {
                            if (NetworkChecker.isReachable("http://m.facebook.com")) {
                                setTaskError(task);
                            } else {
                                handleTaskOperation(null, false, 17);
                            }
                        }
                    }
                    break;
                }
                // Each progress report updates speed and mLastTime; the first one starts the 500
                // ms progress timer, and later reports reuse it while it exists.
                case 101: {
                    task.updateSpeed();
                    task.mLastTime = System.currentTimeMillis();
                    if (this.progressTimer == null) {
                        this.progressTimer = new Timer();
                        ProgressTimerTask progressTask = new ProgressTimerTask(this);
                        progressTask.lastTick = 0L;
                        this.progressTimer.schedule(progressTask, 500L, 500L);
                    }
                    if (task.resumeState == -2) {
                    } else {
                    }
                    break;
                }
            }
        }
    }

    /**
     * @param vector
     *            The vector will be changed.
     */
    static void insertTaskSorted(Vector vector, DownloadTask task) {
        if (task == null) {
        	return;
        }
        int i = 0;
        for (int count = vector.size(); i < count;) {
            DownloadTask current = (DownloadTask) vector.get(i);
            if (current == null) {
            } else if (current.taskId < task.taskId) {
                break;
            }
            i++;
        }
        vector.insertElementAt(task, i);
    }

    private synchronized void saveData() {
    }

    final synchronized void syncState() {
    }

    /**
     * 添加任务: 已下载完成的记录直接加入完成队列, 否则准备文件后按任务类型加入对应队列。
     *
     * @param task
     *            添加任务
     * @return <ul> <li>2:已加入队列</li> <li>3:文件名称冲突，重命名</li> <li>4:已经下载成功的记录</li> </ul>
     */
    private int submitTask(DownloadTask task) {
        int result = 2;

        // A record marked alreadyFinished counts as done only when its totalSize is positive;
        // otherwise it is downloaded again.
        if ((task.alreadyFinished) && (task.totalSize > 0L)) {
            task.setState((byte) 2);
            this.finishedTasks.add(task);
            return 4;
        } else {
            // Task types other than 3 start with totalSize 1.
            if (task.taskType != 3) {
                task.totalSize = 1L;
            }
            File dirFile = new File(task.filePath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(task.filePath + task.fileName);
            // On a name clash the counter goes before the last dot of the whole path: a.txt tries
            // a[1].txt, a[2].txt and so on, and a name without a dot gets a[1]. The first free
            // name is created empty to reserve it and becomes fileName.
            if (file.exists()) {
                int pos = 1;
                while (true) {
                    StringBuffer filename = new StringBuffer(task.filePath
                            + task.fileName);
                    int index = filename.lastIndexOf(".");
                    if (index != -1) {
                        filename.insert(index, "[" + pos + "]");
                    } else {
                        filename.append("[").append(pos).append("]");
                    }
                    pos++;
                    File newFile = new File(filename.toString());
                    if (!newFile.exists()) {
                        try {
                            newFile.createNewFile();
                        } catch (Exception e) {
                        	AssertHelper.fail();
                        }
                        task.fileName = newFile.getName();
                        result = 3;
                        break;
                    }
                }
            } else {
                try {
                    // Creates the empty file up front; a failure only triggers AssertHelper.fail,
                    // and the task is queued anyway.
                    file.createNewFile();
                } catch (IOException e) {
                    AssertHelper.fail();
                }
            }
            // Every submitted task is queued in state -1: taskType 1 joins errorTasks, 3 joins
            // failedTasks, and the rest wait for a download slot.
            task.setState((byte) -1);
            
            if(task.taskType == 1){
            	this.errorTasks.add(task);
            }else if( task.taskType == 3){
            	this.failedTasks.add(task);
            }else{
            	this.waitingTasks.add(task);
            }
            return result;
        }
    }

    /**
     * Pauses matching tasks from the waiting, downloading and paused lists, reports them together
     * through onTasksPaused, and returns how many were paused. Paused tasks are paused again only
     * in state 102, and then get state 1 without being added to pausedTasks a second time.
     */
    private int pauseAllTasks(byte pauseType) {
        int i;
        Vector vector = new Vector();
        int counts = 0;
        // Walks from the end; i counts entries kept at the tail, so a removal needs no index
        // change. Example: with A, B, C waiting and only B kept, C is removed, B is skipped (i
        // becomes 1), then A is removed.
        for (i = 0; this.waitingTasks.size() - i > 0;) {
        	int j = this.waitingTasks.size() - 1 - i;
            DownloadTask task = (DownloadTask) this.waitingTasks.get(j);
            if (pauseTaskByType(pauseType, task, true)) {
                this.waitingTasks.remove(j);
                vector.add(task);
                counts++;
            } else {
                i++;
            }
        }
        for (i = 0; this.downloadingTasks.size() - i > 0;) {
        	int j = this.downloadingTasks.size() - 1 - i;
            DownloadTask task = (DownloadTask) this.downloadingTasks.get(j);
            if (pauseTaskByType(pauseType, task, true)) {
                // Downloading tasks return their threads to the budget as they leave.
                this.usedThreadCount.addAndGet(-task.threadCount);
                this.downloadingTasks.remove(j);
                vector.add(task);
                counts++;
            } else {
                i++;
            }
        }
        for (i = this.pausedTasks.size() - 1; i >= 0; i--) {
            DownloadTask task = (DownloadTask) this.pausedTasks.get(i);
            if ((task.state != 102)
                    || (!pauseTaskByType(pauseType, task, false))) {
                continue;
            }
            vector.add(task);
            counts++;
            task.setState((byte) 1);
        }
        if (this.callback != null) {
            this.callback.onTasksPaused(vector);
        }
        return counts;
    }

    /**
     * Type 2 pauses only tasks in currentFilePath; every other type pauses the task
     * unconditionally, records the type as pauseReason and, when addToPaused is set, appends the
     * task to pausedTasks.
     */
    private boolean pauseTaskByType(byte taskType, DownloadTask task, boolean addToPaused) {
        boolean paused;
        if ((taskType == 2) && (!task.filePath.equals(this.currentFilePath))) {
            paused = false;
        } else {
        	if(task.state == 102){
        		task.cancelRetry();
        	}
            task.pauseReason = taskType;
            task.pause();
            if (addToPaused) {
                this.pausedTasks.add(task);
            }
            paused =  true;
        }
        return paused;
    }

    /**
     * Empties the downloading, waiting, paused and finished lists from the end. Downloading tasks
     * are paused first and release their threads; with deleteFiles each task is flagged deleted
     * and its file removed.
     */
    private void deleteAllTasks(boolean deleteFiles) {
        int i;
        DownloadTask task;
        int j;
        while (this.downloadingTasks.size() > 0) {
        	i = this.downloadingTasks.size() - 1;
            task = (DownloadTask) this.downloadingTasks.get(i);
            if(task.state == 102){
            	task.cancelRetry();
            }
            task.pause();
            if (deleteFiles) {
                task.deleted = true;
                FileUtils.deleteFile(new File(task.filePath + task.fileName));
            }
            this.usedThreadCount.addAndGet(-task.threadCount);
            this.downloadingTasks.remove(i);
        }
        while (this.waitingTasks.size() > 0) {
            j = this.waitingTasks.size() - 1;
            task = (DownloadTask) this.waitingTasks.get(j);
            if (deleteFiles) {
                task.deleted = true;
                FileUtils.deleteFile(new File(task.filePath + task.fileName));
            }
            this.waitingTasks.remove(j);
        }
        while (this.pausedTasks.size() > 0) {
            j = this.pausedTasks.size() - 1;
            task = (DownloadTask) this.pausedTasks.get(j);
            if (deleteFiles) {
                task.deleted = true;
                FileUtils.deleteFile(new File(task.filePath + task.fileName));
            }
            this.pausedTasks.remove(j);
        }
        while (this.finishedTasks.size() > 0) {
            j = this.finishedTasks.size() - 1;
            task = (DownloadTask) this.finishedTasks.get(j);
            if (deleteFiles) {
                task.deleted = true;
                FileUtils.deleteFile(new File(task.filePath + task.fileName));
            }
            this.finishedTasks.remove(j);
        }
    }

    /**
     * Always removes the file along with the task.
     */
    private void deleteTask(DownloadTask task) {
        handleTaskOperation(task, true, 2);
    }

    /**
     * 按暂停原因恢复暂停列表中的任务, 并重置错误列表和失败列表中已暂停或出错的任务.
     * @param type 8, 14, 16, 18 或 20
     * @return 是否有任务被恢复
     */
    private boolean resumeTasksByType(byte type) {
        Vector vector = new Vector();
        int i = 0;
        boolean isRestart = false;
        boolean anyResumed = false;

        // Walks pausedTasks from the end as pauseAllTasks does; a resumed task leaves the list
        // through tryResumeTask, so i grows only when a task stays.
        while (pausedTasks.size() - i > 0) {
            int position = pausedTasks.size() - 1 - i;
            DownloadTask task = (DownloadTask) pausedTasks.get(position);
            // Type 8 picks state 3 tasks whatever their pauseReason and marks them
            // resumedFromError; 14, 16 and 18 pick state 1 tasks paused with reason 1, 2 and 3,
            // and 16 also needs free space at filePath.
            if (type == 8 && task.state == 3) {
                task.resumedFromError = true;
                isRestart = tryResumeTask(task);
                if (!isRestart) {
                    i++;
                } else {
                    vector.add(task);
                }
                anyResumed |= isRestart;
                resetErrorRetryState(task, true);
            } else if (type == 14 && task.state == 1 && task.pauseReason == 1) {
                isRestart = tryResumeTask(task);
                if (!isRestart) {
                    i++;
                } else {
                    vector.add(task);
                }
                anyResumed |= isRestart;
                resetErrorRetryState(task, true);
            } else if (type == 16 && task.state == 1 && task.pauseReason == 2
                    && StorageUtil.getAvailableSpace(task.filePath) > 0L) {
                isRestart = tryResumeTask(task);
                if (!isRestart) {
                    i++;
                } else {
                    vector.add(task);
                }
                anyResumed |= isRestart;
                resetErrorRetryState(task, true);
            } else if (type == 18 && task.state == 1 && task.pauseReason == 3) {
                isRestart = tryResumeTask(task);
                if (!isRestart) {
                    i++;
                } else {
                    vector.add(task);
                }
                anyResumed |= isRestart;
                // Type 18 leaves the manager-wide errorRetryCount as it is and resets only the
                // task's own retry state.
                resetErrorRetryState(task, false);
            } else {
                i++;
            }
            // endof else
        } // endof while

        // 恢复错误任务列表
        if (NetworkUtil.canResumeErrorTasks()) {
            for (DownloadTask errorTask : (List<DownloadTask>) errorTasks) {
                if (errorTask.state == 1 || errorTask.state == 3) {
                    errorTask.setState((byte) -1);
                    errorTask.endNotified = false;
                    anyResumed |= true;
                }
            }
        }
        // 恢复失败任务列表
        for (DownloadTask failTask : (List<DownloadTask>) failedTasks) {
            if (failTask.state == 1 || failTask.state == 3) {
                failTask.setState((byte) -1);
                failTask.endNotified = false;
                anyResumed |= true;
            }
        }
        return anyResumed;
    }

    /**
     * A paused task is resumable only when each of its non-null threads has checked set, and it
     * then moves to the end of waitingTasks in state -1. Otherwise true is returned, without any
     * change, for a task in errorTasks or failedTasks whose state is not 1, 2 or 3.
     */
    private boolean tryResumeTask(DownloadTask task) {
        int i = this.pausedTasks.indexOf(task);
        boolean resumable = false;
        if (i < 0 || i >= this.pausedTasks.size()) {
            resumable = false;
        } else {
            resumable = true;
            if (task.threads != null) {
                for (int idx = 0; idx < task.threads.length; idx++) {
                    if (task.threads[idx] != null
                            && !task.threads[idx].checked) {
                        resumable = false;
                        break;
                    }
                }
            }
        }
        if (resumable) {
            this.pausedTasks.remove(i);
        }
        if (resumable) {
            this.waitingTasks.add(task);
            task.setState((byte) -1);
            task.endNotified = false;
            return true;
        } else {
            i = this.errorTasks.indexOf(task);
            if (i >= 0 && i < this.errorTasks.size()
                    && task.state != 2
                    && task.state != 1
                    && task.state != 3) {
                return true;
            } else {
                i = this.failedTasks.indexOf(task);
                if (i >= 0
                        && i < this.failedTasks.size()
                        && task.state != 2
                        && task.state != 1
                        && task.state != 3) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Returns false only for a task in none of the finished, paused or waiting lists, which
     * includes error and failed tasks.
     */
    private boolean restartFinishedTask(DownloadTask task) {
        boolean restarted = true;
        int i = finishedTasks.indexOf(task);
        if (-1 != i) {
            finishedTasks.remove(i);
            task.setState((byte) -1);
            task.resetTransfer();
            task.resetStatistics();
            task.resetSpeed();
            task.endNotified = false;
            // The old file is deleted first; if it still exists, a free [n] name is picked as in
            // submitTask and reserved by creating it.
            FileUtils.deleteFile(new File(task.filePath + task.fileName));
            File file = new File(task.filePath + task.fileName);
            if (file.exists()) {
                int copyNumber = 1;
                StringBuffer stringbuffer;
                for (; file.exists(); file = new File(stringbuffer.toString())) {
                    stringbuffer = new StringBuffer(task.filePath + task.fileName);
                    int dotIndex = stringbuffer.lastIndexOf(".");
                    if (dotIndex != -1) {
                        stringbuffer.insert(dotIndex, "[" + copyNumber + "]");
                        copyNumber++;
                    } else {
                        stringbuffer.append("[").append(copyNumber).append("]");
                        copyNumber++;
                    }
                }
                try {
                    file.createNewFile();
                } catch (Exception exception) {
                    AssertHelper.fail();
                }
                task.fileName = file.getName();
            }
            waitingTasks.add(task);
        } else {
            int pausedIndex = pausedTasks.indexOf(task);
            if (-1 != pausedIndex) {
                pausedTasks.remove(pausedIndex);
                task.setState((byte) -1);
                // resumeState -1 makes startTask ignore the saved part positions and start from
                // zero.
                task.resumeState = -1;
                task.resetTransfer();
                task.endNotified = false;
                waitingTasks.add(task);
            } else if (-1 != waitingTasks.indexOf(task)) {
                task.setState((byte) -1);
                task.resumeState = -1;
                task.resetTransfer();
                task.endNotified = false;
            } else {
                restarted = false;
            }
        }
        return restarted;
    }

    /**
     * Refreshes the speed of every downloading task and stops the progress timer when none of them
     * is in state 0 or 101.
     */
    private void cancelProgressTimerIfIdle() {
        int i = 0;
        if (downloadingTasks != null) {
            for (int j = 0; j < downloadingTasks.size(); j++) {
                DownloadTask task = (DownloadTask) downloadingTasks
                        .get(j);
                if (task != null) {
                    task.updateSpeed();
                }
                if (task != null
                        && (task.state == 0 || task.state == 101)) {
                    i = 1;
                }
            }

        }
        if (progressTimer != null && i == 0) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Clears the task's retry schedule; resetCount also resets the manager-wide errorRetryCount.
     */
    private void resetErrorRetryState(DownloadTask task, boolean resetCount) {
        if (resetCount && errorRetryCount > 0) {
            errorRetryCount = 0;
        }
        if (task != null) {
            task.nextRetryTime = -1L;
            task.lastRetryTime = -1L;
            task.retryCount = 0;
            task.retryScheduled = false;
        }
    }

    /**
     * The error code is chosen by precedence: a forced error gives 709, a storage result of -2 or
     * -1 replaces it with 701 or 704, and a missing network replaces everything with 802. Example:
     * a forced error with no network ends as 802. The forced flag is cleared in every case.
     */
    final void setTaskError(DownloadTask task) {
        task.setState((byte) 3);
        int errorCode = task.errCode;
        if (task.forcedError) {
            errorCode = 709;
            task.setForcedError(false);
        }
        int storageState = StorageUtil.checkStorage(task.filePath);
        if (storageState == -2) {
            errorCode = 701;
        } else {
            if (storageState == -1) {
                errorCode = 704;
            }
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            errorCode = 802;
        }
        task.errCode = errorCode;
        if (this.callback != null) {
            this.callback.onTaskError(task);
        }
        // Rebalancing moves a downloading task, now in state 3, to pausedTasks.
        handleTaskOperation(null, false, 0);
        // A failed-list task (taskType 3) is deleted with its file on its sixth error, when
        // errorCount goes from 5 to 6.
        if (task.taskType == 3) {
            task.errorCount++;
            if (task.errorCount > 5) {
                deleteTask(task);
            }
        }

    }

    /**
     * True while anything is downloading or waiting. After that only one more list is checked:
     * errorTasks when non-empty, else failedTasks when non-empty, else pausedTasks for a task in
     * state 102.
     */
    final boolean hasActiveTasks() {
        if (this.downloadingTasks.size() > 0)
            return true;
        if (this.waitingTasks.size() > 0) {
            return true;
        }
        if (this.errorTasks.size() > 0) {
            for (DownloadTask errTask : (List<DownloadTask>) errorTasks) {
                if (errTask.state == 0
                        || errTask.state == 101
                        || errTask.state == 102
                        || errTask.state == 100) {
                    return true;
                }
            }
        } else if (this.failedTasks.size() > 0) {
            for (DownloadTask faileTask : (List<DownloadTask>) failedTasks) {
                if (faileTask.state == 0
                        || faileTask.state == 101
                        || faileTask.state == 102
                        || faileTask.state == 100) {
                    return true;
                }
            }
        } else {
            for (int i = pausedTasks.size() - 1; i >= 0; i--) {
                DownloadTask pausedTask = (DownloadTask) pausedTasks.get(i);
                if (pausedTask.state == 102) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives a finished file the extension its content type calls for when the name ends in none of
     * the accepted ones. Example: image/png and photo[2] give photo.png, the trailing numeric
     * counter being dropped first; pic.php with image/jpeg gives pic.jpg. A clash adds [1], [2]
     * and so on.
     */
    private void renameByContentType(DownloadTask task) {
        String fileName = task.fileName;
        String contentType = task.contentType;
        if (contentType == null || contentType.trim().length() == 0) {
            return;
        }
        contentType = contentType.trim();

        for (String[] mimeType : mimeExtensions) {
            if (contentType.equalsIgnoreCase(mimeType[0])) {
                for (int i = 1, count = mimeType.length; i < count; i++) {
                    // Suffix test: the last occurrence of the extension in the lowercased name
                    // must end exactly where the name ends.
                    if (fileName.toLowerCase().lastIndexOf(mimeType[i]) + mimeType[i].length() == fileName.length()) {
                        return;
                    }
                }
                try {
                    boolean hasCounter = false;
                    int multiTaskIndex = fileName.lastIndexOf('[');
                    int multiTaskMaxIndex = fileName.lastIndexOf(']');
                    // A trailing [n] is stripped only when n parses as an integer and the closing
                    // bracket is the name's last character.
                    if (multiTaskIndex != -1) {
                        if (multiTaskMaxIndex != -1
                                && multiTaskIndex < multiTaskMaxIndex
                                && multiTaskMaxIndex == (fileName.length() - 1)) {
                            try {
                                Integer.parseInt(fileName.substring(
                                        multiTaskIndex + 1, multiTaskMaxIndex));
                                hasCounter = true;
                            } catch (Exception e) {
                            }
                            if (hasCounter) {
                                fileName = fileName.substring(0, multiTaskIndex);
                            }
                        }
                    }
                    int pos = fileName.lastIndexOf('.');
                    String newName = pos != -1 ? fileName.substring(0, pos) : fileName;
                    newName = newName + mimeType[1];
                    pos = 1;

                    File oldFile = new File(task.filePath + task.fileName);

                    File newFile = new File(task.filePath + newName);

                    StringBuffer filename = null;
                    while (true) {

                        if (!newFile.exists()) {
                            break;
                        }
                        filename = new StringBuffer(task.filePath + newName);
                        int index = filename.lastIndexOf(".");
                        if (index != -1) {
                            filename.insert(index, "[" + pos + "]");
                            pos++;
                        } else {
                            filename.append("[").append(pos).append("]");
                            pos++;
                        }

                        newFile = new File(filename.toString());

                    }
                    // Any exception before the rename leaves fileName as it was, and the loop
                    // stops after the first content type that matches.
                    oldFile.renameTo(newFile);
                    task.fileName = newFile.getName();
                } catch (Exception e) {
                }
                break;// break for
            }// endif
        }
    }

    /**
     * Called when a thread stops or fails; it locks the manager and then the task. Threads
     * reported as Stopped are ignored unless the task is already in state 1.
     */
    @Override
    public final synchronized void onDownloadError(
            final DownloadTask task, DownloadThread thread, final int errCode) {
        synchronized (task) {
            // A task already in state 1 only has its file removed if it was deleted, and is then
            // announced.
            if (task.state == 1) {
                if (task.deleted) {
                    FileUtils.deleteFile(new File(task.filePath
                            + task.fileName));
                }
                onTaskStateChanged(task);
            } else if (thread.state != ThreadState.Stopped) {
                try {
                    // A finished part completes the task when the downloaded count reaches
                    // totalSize and the file on disk has exactly that length; otherwise, once no
                    // part is still running, the task goes to state 3 with error 607 unless
                    // another code was set.
                    if (thread.state == ThreadState.Finished) {
                        int totalNum = task.threadCount;
                        DownloadThread[] threads = task.threads;
                        long totalcount = task.totalSize;
                        long finisheCount = task.downloadedSize.get();
                        File f = new File(task.filePath
                                + task.fileName);
                        long finishedFile = f.length();

                        if ((totalcount <= finisheCount) && (finishedFile == finisheCount)) {
                            // An unknown, negative totalSize is replaced by the bytes received;
                            // for example -1 with 5000 received gives 5000.
                            if (totalcount < 0L) {
                                task.totalSize = finisheCount;
                            }
                            task.endNotified = true;
                            task.stopTiming();

                            // The state check lets only the first finishing part release threads
                            // and announce completion.
                            if (task.state != 2) {
                                task.setState((byte) 2);
                                task.resumeState = 0;

                                releaseThreads(totalNum);
                                onTaskStateChanged(task);
                            }
                        } else if (!hasDownloadingThread(totalNum, threads)) {
                            task.setState((byte) 3);
                            // resumeState -2 keeps per-part positions for a range-capable task; -1
                            // makes the next start begin from zero.
                            if (task.supportsRange) {
                                task.resumeState = -2;
                            } else {
                                task.resumeState = -1;
                            }
                            if (task.errCode == 0) {
                                task.errCode = 607;
                            }

                            releaseThreads(totalNum);
                            onTaskStateChanged(task);
                        }
                    } else if (thread.state == ThreadState.Downloading) {
                        // A part still Downloading only moves the task to state 0, whose
                        // notification sets pendingReset.
                        task.setState((byte) 0);
                        onTaskStateChanged(task);
                    } else {
                        int taskThreadCount = task.threadCount;
                        DownloadThread[] threads = task.threads;
                        task.errCode = errCode;
                        // Codes 701 and 705 discard downloaded data before any other handling.
                        if ((task.errCode == 701) || (task.errCode == 705)) {
                            task.clearDownloadedData();
                        }
                        // Without supportsRange, one failed part ends the whole task in state 3
                        // with resumeState -1.
                        if (!task.supportsRange) {
                            task.setState((byte) 3);
                            task.resumeState = -1;
                            task.endNotified = true;
                            releaseThreads(taskThreadCount);
                            onTaskStateChanged(task);
                        } else {
                            // For 608 or 416, while another part is still running, this part is
                            // treated as finished and the error is dropped; when it is the last
                            // one, the downloaded data is cleared.
                            if ((task.errCode == 608) || (task.errCode == 416)) {
                                if (hasDownloadingThread(taskThreadCount,
                                        threads)) {
                                    thread.state = ThreadState.Finished;
                                    task.errCode = 0;
                                    return;
                                }
                                task.clearDownloadedData();
                            }
                            int intThreadId = thread.threadId;
                            DownloadThread storedThread = threads[intThreadId];
                            // A part in SomeError is retried from where it stopped while its
                            // retryCount is below 2, so it gets at most three attempts; the new
                            // thread carries the old attachment.
                            if ((storedThread.retryCount < 2)
                                    && (storedThread.state == ThreadState.SomeError)) {
                                DownloadThread retryThread = new DownloadThread(this, task,
                                        intThreadId, storedThread.startPos
                                        + storedThread.downloaded, storedThread.endPos,
                                        storedThread.retryCount + 1);
                                retryThread.attachment = thread.attachment;
                                threads[intThreadId] = null;
                                threads[intThreadId] = retryThread;
                                retryThread.start();
                            } else if (!hasDownloadingThread(taskThreadCount, threads)) {
                                task.setState((byte) 3);
                                task.resumeState = -2;
                                if (!task.endNotified) {
                                    task.endNotified = true;
                                    releaseThreads(taskThreadCount);
                                    onTaskStateChanged(task);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                	AssertHelper.failFatal();
                }
            }
        }
    }

    /**
     * Checks only the first activeTasks entries, which every caller passes as the task's
     * threadCount; each of those entries must be non-null.
     */
    private static boolean hasDownloadingThread(int activeTasks, DownloadThread[] threads) {
        boolean found = false;
        for (int i = 0; i < activeTasks; i++) {
            if (threads[i].state == ThreadState.Downloading
                    || threads[i].state == ThreadState.CreatingHttp) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Drops to one thread with end position totalSize - 1 and returns the rest to the pool; for
     * example, 3 threads give 2 back. The thread starts only when start is set.
     */
    @Override
    public final synchronized void downloadWithOneThread(DownloadTask task, ConnectionInfo connectionInfo, boolean start) {
        synchronized (task) {
            int number = task.threadCount;
            if (number != 1) {
                task.threadCount = 1;
            }
            DownloadThread[] threads = new DownloadThread[task.threadCount];
            DownloadThread thread = new DownloadThread(
                    this, task, task.totalSize - 1L, connectionInfo);
            threads[0] = thread;
            task.threads = threads;
            // Only the threads beyond the one kept go back to the budget.
            if (number != 1) {
                releaseThreads(number - 1);
            }
            if (start) {
                thread.start();
            }
            saveData();
        }
    }

    @Override
    public final void onTaskRemoved(DownloadTask task) {
        task.setState((byte) 3);
        releaseThreads(task.threadCount);
        onTaskStateChanged(task);
        task.endNotified = true;
        saveData();
    }

    @Override
    public final void onTaskDeleteRequested(DownloadTask task) {
        // Deletes the task and its file through operation 2.
        deleteTask(task);
    }

    /**
     * Matches errorTasks entries by taskId rather than identity. The given task is then filed
     * under finished, downloading or waiting by its state with taskType 0, so it is handled as an
     * ordinary download from then on, and the matched entry is removed.
     */
    private boolean restoreErrorTask(DownloadTask task) {
        boolean restored = false;
        int i = 0;
        do {
            int j = errorTasks.size();
            if (i >= j) {
                break;
            }
            DownloadTask errorTask = (DownloadTask) errorTasks.get(i);
            if (errorTask.taskId == task.taskId) {
                restored = true;
                task.taskType = 0;
                byte state = task.state;
                if (state == 2) {
                    finishedTasks.add(task);
                } else if (state == 0 || state == 101) {
                    downloadingTasks.add(task);
                } else {
                    waitingTasks.add(task);
                }
                errorTasks.remove(i);
                break;
            }
            i++;
        } while (true);
        return restored;
    }

    /**
     * Makes sure the directory and file exist before a resume. A directory that can't be created
     * sets 702, and a file that can't be created sets 703 with the message; both return false. A
     * newly created file resets the task's counters, while an existing one keeps them.
     */
    private static boolean prepareTaskFile(DownloadTask task) {
        boolean created = false;
        File inFile = new File(task.filePath);
        if (!inFile.exists() && !inFile.mkdirs()) {
            task.errCode = 702;
        } else {
            File file = new File(task.filePath + task.fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    task.resetTransfer();
                    task.resetStatistics();
                    task.resetSpeed();
                } catch (Exception e) {
                    task.errCode = 703;
                    task.errorMessage = (e.getMessage() + ";filename=" + task.fileName);
                    return created;
                }
            }
            created = true;
        }
        return created;
    }
}
