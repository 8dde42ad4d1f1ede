/*
 * The only concrete token; both of its constructors end in super((byte) 0), and the byte they
 * receive is discarded.
 */
package com.uc.infoflow.yunos.business.media.preload;

final class ConstructorTokenImpl extends ConstructorToken {

    private ConstructorTokenImpl() {
        super((byte) 0);
    }

    ConstructorTokenImpl(byte b) {
        this();
    }

}
