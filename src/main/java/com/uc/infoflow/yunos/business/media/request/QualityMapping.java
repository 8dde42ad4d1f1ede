/*
 * Builds two static int lookup tables when the class loads. The first is indexed by Quality
 * ordinal and gives high 1, superHigh 2 and normal 3. QUALITY_CODES is indexed by a RequestType
 * int value minus 1 and gives codes 1 to 8. Every entry that is not set stays 0.
 */
package com.uc.infoflow.yunos.business.media.request;

import com.uc.infoflow.yunos.business.media.mediaplayer.RequestType;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.Quality;

public final class QualityMapping {
    static final int[] $SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$b$f = new int[Quality.values().length];
    public static final int[] QUALITY_CODES;

    static {
        // Each entry is set inside its own try, so a NoSuchFieldError on one constant leaves only
        // that entry at 0 and the others are still filled.
        try {
            $SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$b$f[Quality.high.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$b$f[Quality.superHigh.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$b$f[Quality.normal.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Sized by RequestType.getTypeValues, and each value v is stored at index v - 1. For
        // example, the slot for typeOne holds 2 and the slot for typeTwo holds 1, while typeNine
        // maps to 6 and typeSeven to 7.
        QUALITY_CODES = new int[RequestType.getTypeValues().length];
        try {
            QUALITY_CODES[RequestType.typeTwo - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            QUALITY_CODES[RequestType.typeOne - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            QUALITY_CODES[RequestType.typeThree - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            QUALITY_CODES[RequestType.typeFour - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            QUALITY_CODES[RequestType.typeFive - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            QUALITY_CODES[RequestType.typeNine - 1] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            QUALITY_CODES[RequestType.typeSeven - 1] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            QUALITY_CODES[RequestType.typeEight - 1] = 8;
        } catch (NoSuchFieldError e8) {
        }
    }
}
