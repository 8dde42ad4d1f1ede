/*
 * Holder of one boolean flag, false on creation, built through the byte constructor.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

final class PlayFlags {

    boolean flag;

    private PlayFlags() {
        flag = false;
    }

    PlayFlags(byte unused) {
        this();
    }
    
}
