/*
 * Abstract token whose only non-private constructor takes a byte that it ignores.
 */
package com.uc.infoflow.yunos.business.media.preload;

abstract class ConstructorToken {

    private ConstructorToken() {
    }

    ConstructorToken(byte b) {
        this();
    }
}
