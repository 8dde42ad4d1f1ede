package com.uc.infoflow.yunos.base.download;

/** How a task's file is shared among its threads: equal blocks, the last one shorter. */
final class BlockSplitter {
    static int getBlockSize(DownloadTask task) {
        int threads = Math.max(task.threadCount, 1);
        return (int) ((task.totalSize + threads - 1) / threads);
    }
}
