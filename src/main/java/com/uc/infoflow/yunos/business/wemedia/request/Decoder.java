/*
 * Turns a raw buffer, whose first given count of bytes are valid, into decoded bytes.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

public interface Decoder {
    byte[] decode(byte[] bArr, int i);
}
