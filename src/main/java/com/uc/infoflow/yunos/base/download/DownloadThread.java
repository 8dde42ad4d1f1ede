package com.uc.infoflow.yunos.base.download;

import com.uc.infoflow.yunos.base.download.net.ConnectionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A thread fetching a task's bytes over HTTP into its file. The first thread of a task (no range
 * given) reads the response head: the size, the type and whether ranges are served. With ranges
 * and more than one thread it hands the file out in blocks, one ranged thread each, and closes
 * its response; otherwise the task goes on as one thread reading that same response. Each thread
 * tells the manager when it starts receiving, when its range is done and when it fails (the HTTP
 * status, or 601 for a failed connection and 605 for a failed write).
 */
final class DownloadThread extends Thread {
    private static final int TIMEOUT = 15000;

    final DownloadListener2 listener;
    final DownloadTask task;
    final int threadId;
    long startPos;
    /** The last byte of the range, inclusive; 0 or less when the range runs to the end. */
    long endPos;
    volatile long downloaded;
    volatile ThreadState state = ThreadState.CreatingHttp;
    /** Set once the thread has ended, so a resume never writes alongside it. */
    volatile boolean checked;
    final int retryCount;
    Object attachment;
    private ConnectionInfo connection;

    /** The first thread of a task. */
    DownloadThread(DownloadListener2 listener, DownloadTask task) {
        this(listener, task, 0, 0L, 0L, 0);
    }

    DownloadThread(DownloadListener2 listener, DownloadTask task, int threadId, long startPos, long endPos, int retryCount) {
        super("download-" + task.taskId + "-" + threadId);
        this.listener = listener;
        this.task = task;
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.retryCount = retryCount;
    }

    /** The one thread of a task, reading on the response the first thread opened. */
    DownloadThread(DownloadListener2 listener, DownloadTask task, long endPos, ConnectionInfo connection) {
        this(listener, task, 0, 0L, endPos, 0);
        this.connection = connection;
    }

    @Override
    public final void run() {
        try {
            if (this.connection == null) {
                this.connection = open();
                if (this.connection == null) {
                    return;
                }
                if (this.task.initialThread == this) {
                    if (!readHead()) {
                        return;
                    }
                    this.task.setState((byte) 101);
                    this.listener.onTaskStateChanged(this.task);
                    if (this.task.supportsRange && this.task.totalSize > 0L && this.task.threadCount > 1) {
                        split();
                    } else {
                        ConnectionInfo open = this.connection;
                        this.connection = null;
                        this.listener.downloadWithOneThread(this.task, open, true);
                    }
                    return;
                }
            }
            receive();
        } finally {
            if (this.connection != null) {
                this.connection.close();
            }
            this.checked = true;
        }
    }

    private ConnectionInfo open() {
        long from = this.startPos + this.downloaded;
        HttpURLConnection http = null;
        try {
            http = (HttpURLConnection) new URL(this.task.url).openConnection();
            http.setConnectTimeout(TIMEOUT);
            http.setReadTimeout(TIMEOUT);
            if (from > 0L || this.endPos > 0L) {
                http.setRequestProperty("Range", "bytes=" + from + "-" + (this.endPos > 0L ? String.valueOf(this.endPos) : ""));
            }
            int code = http.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                http.disconnect();
                fail(code);
                return null;
            }
            if ((from > 0L || this.endPos > 0L) && code != HttpURLConnection.HTTP_PARTIAL && this.task.initialThread != this) {
                // The server sent the whole file instead of the range.
                http.disconnect();
                fail(608);
                return null;
            }
            return new ConnectionInfo(http, http.getInputStream());
        } catch (IOException e) {
            if (http != null) {
                http.disconnect();
            }
            fail(601);
            return null;
        }
    }

    /** Takes the size, type and range support from the first response. */
    private boolean readHead() {
        HttpURLConnection http = this.connection.connection;
        this.task.totalSize = http.getContentLengthLong();
        this.task.contentType = http.getContentType();
        this.task.supportsRange = "bytes".equalsIgnoreCase(http.getHeaderField("Accept-Ranges"));
        return true;
    }

    private void split() {
        int count = this.task.threadCount;
        int block = BlockSplitter.getBlockSize(this.task);
        DownloadThread[] threads = new DownloadThread[count];
        for (int i = 0; i < count; i++) {
            long end = Math.min((long) block * (i + 1), this.task.totalSize) - 1L;
            threads[i] = new DownloadThread(this.listener, this.task, i, (long) block * i, end, 0);
        }
        this.task.threads = threads;
        for (DownloadThread thread : threads) {
            thread.start();
        }
    }

    private void receive() {
        this.state = ThreadState.Downloading;
        this.listener.onDownloadError(this.task, this, 0);
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(this.task.filePath + this.task.fileName, "rw");
            file.seek(this.startPos + this.downloaded);
            InputStream in = this.connection.body;
            byte[] buffer = new byte[8192];
            int n;
            while (this.state == ThreadState.Downloading) {
                try {
                    n = in.read(buffer);
                } catch (IOException e) {
                    fail(601);
                    return;
                }
                if (n < 0) {
                    break;
                }
                file.write(buffer, 0, n);
                this.downloaded += n;
                this.task.addDownloaded(n);
            }
        } catch (IOException e) {
            fail(605);
            return;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    // the bytes written stay counted
                }
            }
        }
        if (this.state == ThreadState.Downloading) {
            this.state = ThreadState.Finished;
        }
        this.listener.onDownloadError(this.task, this, 0);
    }

    private void fail(int code) {
        if (this.state == ThreadState.Stopped) {
            this.listener.onDownloadError(this.task, this, code);
            return;
        }
        this.state = ThreadState.SomeError;
        if (this.task.initialThread == this && this.task.threads == null) {
            this.task.errCode = code;
            this.listener.onTaskRemoved(this.task);
        } else {
            this.listener.onDownloadError(this.task, this, code);
        }
    }
}
