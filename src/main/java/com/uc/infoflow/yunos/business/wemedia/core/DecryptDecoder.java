/*
 * Decrypts a response with EncryptHelper after copying its first inputSize bytes into an exactly
 * sized array, so trailing buffer space never reaches decryption.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

import com.uc.base.secure.EncryptHelper;
import com.uc.infoflow.yunos.business.wemedia.request.Decoder;

public final class DecryptDecoder implements Decoder {
    @Override
    public final byte[] decode(byte[] input, int inputSize) {
        byte[] newInput = new byte[inputSize];
        System.arraycopy(input, 0, newInput, 0, inputSize);
        return EncryptHelper.decrypt(newInput);
    }
}
