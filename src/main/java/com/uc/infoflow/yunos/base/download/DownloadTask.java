package com.uc.infoflow.yunos.base.download;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One download: what is fetched (url) into which file (filePath + fileName), and how far it got.
 * state: -1 waiting, 100 starting, 101 running, 0 receiving, 1 paused (pauseReason 0 by the user,
 * 1 no network, 2 no storage, 3 dead network, 4 other), 103 paused by the user, 102 waiting to be
 * retried, 2 finished, 3 failed (errCode: an HTTP status, or 6xx/7xx/8xx of the manager).
 * taskType: 0 an ordinary task; 1 and 3 tasks the manager keeps in its error and failed lists.
 */
public final class DownloadTask {
    private static final int MAX_RETRIES = 3;
    private static int sNextId;

    public final short taskId;
    /** The key the task is found by (findTask); the url when none is given. */
    public String uniqueKey;
    public final String url;
    /** The directory, ending in a separator. */
    public String filePath;
    public String fileName;
    public String contentType;
    public String errorMessage;
    public volatile byte state = -1;
    public int resumeState;
    public int taskType;
    public int threadCount;
    public int errCode;
    public int pauseReason;
    public DownloadThread initialThread;
    public DownloadThread[] threads;
    /** -1 while the size is not known. */
    public long totalSize = -1L;
    public final AtomicLong downloadedSize = new AtomicLong();
    /** The bytes received since the task last started. */
    public final AtomicLong sessionSize = new AtomicLong();
    /** downloadedSize / totalSize, 0 while the size is unknown. */
    public volatile float progress;
    /** Bytes a second, measured by updateSpeed. */
    public long speed;
    public long mLastStartTime;
    public long mLastTime;
    public long submitTime;
    public long finishTime;
    public long usedTime;
    public long sampledUsedSeconds;
    public boolean supportsRange;
    public boolean isNew = true;
    public boolean deleted;
    public boolean alreadyFinished;
    public boolean resumedFromError;
    public boolean endNotified;
    public boolean forcedError;
    /** A failed task is retried (up to three times) unless this is cleared. */
    public boolean autoRetry = true;
    public boolean visible = true;
    public int retryCount;
    public int errorCount;
    public boolean retryScheduled;
    public long nextRetryTime = -1L;
    public long lastRetryTime = -1L;
    public TimerTask retryTimerTask;
    private long speedBytes;

    public DownloadTask(String url, String filePath, String fileName) {
        synchronized (DownloadTask.class) {
            this.taskId = (short) ++sNextId;
        }
        this.url = url;
        this.uniqueKey = url;
        this.filePath = filePath.endsWith(File.separator) ? filePath : filePath + File.separator;
        this.fileName = fileName;
    }

    public final void setState(byte state) {
        this.state = state;
    }

    /** Counts bytes written by a thread. */
    final void addDownloaded(long bytes) {
        long done = this.downloadedSize.addAndGet(bytes);
        this.sessionSize.addAndGet(bytes);
        this.progress = this.totalSize > 0L ? Math.min(1.0f, (float) done / this.totalSize) : 0.0f;
    }

    /** Forgets what was received: the task starts again from the first byte. */
    final void resetTransfer() {
        this.downloadedSize.set(0L);
        this.sessionSize.set(0L);
        this.progress = 0.0f;
        this.threads = null;
        this.resumeState = 0;
    }

    final void resetStatistics() {
        this.usedTime = 0L;
        this.sampledUsedSeconds = 0L;
    }

    final void resetSpeed() {
        this.speed = 0L;
        this.speedBytes = this.downloadedSize.get();
        this.mLastTime = System.currentTimeMillis();
    }

    final void resetStartTime() {
        this.mLastStartTime = System.currentTimeMillis();
    }

    /** Drops the received data, file content included. */
    final void clearDownloadedData() {
        resetTransfer();
        this.resumeState = -1;
        try {
            RandomAccessFile file = new RandomAccessFile(this.filePath + this.fileName, "rw");
            try {
                file.setLength(0L);
            } finally {
                file.close();
            }
        } catch (Exception e) {
            // a file that is not there holds nothing
        }
    }

    final void updateSpeed() {
        long now = System.currentTimeMillis();
        long bytes = this.downloadedSize.get();
        if (now > this.mLastTime) {
            this.speed = (bytes - this.speedBytes) * 1000L / (now - this.mLastTime);
        }
        this.speedBytes = bytes;
        this.mLastTime = now;
    }

    final void stopTiming() {
        if (this.mLastStartTime > 0L) {
            this.usedTime += System.currentTimeMillis() - this.mLastStartTime;
            this.mLastStartTime = 0L;
        }
    }

    /** Stops the task's threads; what they wrote stays for a resume. */
    final void pause() {
        setState((byte) 1);
        if (this.supportsRange && this.threads != null) {
            // The threads' positions are kept: a resume goes on from them.
            this.resumeState = -2;
        }
        stopThread(this.initialThread);
        if (this.threads != null) {
            for (DownloadThread thread : this.threads) {
                stopThread(thread);
            }
        }
        stopTiming();
    }

    private static void stopThread(DownloadThread thread) {
        if (thread != null && thread.state != ThreadState.Finished) {
            thread.state = ThreadState.Stopped;
        }
    }

    final void cancelRetry() {
        if (this.retryTimerTask != null) {
            this.retryTimerTask.cancel();
            this.retryTimerTask = null;
        }
        this.retryScheduled = false;
        this.nextRetryTime = -1L;
    }

    /** Whether a retry is no use: retries are off, or the server refused the file (4xx). */
    final boolean shouldStopRetry() {
        return !this.autoRetry || this.errCode >= 400 && this.errCode < 500 && this.errCode != 408 && this.errCode != 416;
    }

    /**
     * Counts a retry when one is left: up to three while retrying may help. now is the time of the
     * failure, or -1 for the current time.
     */
    final boolean shouldRetry(long now) {
        if (shouldStopRetry() || this.errCode >= 500 && this.errCode < 600 || this.retryCount >= MAX_RETRIES) {
            return false;
        }
        this.retryCount++;
        this.lastRetryTime = now < 0L ? System.currentTimeMillis() : now;
        this.nextRetryTime = this.lastRetryTime + getRetryDelay();
        this.retryScheduled = true;
        return true;
    }

    /** Two, four, then six seconds. */
    final long getRetryDelay() {
        return 2000L * Math.max(this.retryCount, 1);
    }

    final void setForcedError(boolean forced) {
        this.forcedError = forced;
    }

    @Override
    public final String toString() {
        return "task " + this.taskId + " " + this.url + " -> " + this.filePath + this.fileName + " state " + this.state;
    }
}
