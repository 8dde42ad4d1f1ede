package com.uc.infoflow.yunos.business.media.mediaplayer;

/**
 * The md5 the update server gave for the player library's unpacked files, and how many times in a
 * row playing failed since the last success.
 */
final class Md5Store {
    String md5;
    int failCount;

    final void setMd5(String md5) {
        this.md5 = md5;
    }
}
