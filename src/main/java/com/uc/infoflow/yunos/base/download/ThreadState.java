package com.uc.infoflow.yunos.base.download;

/** Where a DownloadThread is: connecting, receiving, done, failed, or stopped by a pause. */
enum ThreadState {
    CreatingHttp, Downloading, Finished, SomeError, Stopped
}
