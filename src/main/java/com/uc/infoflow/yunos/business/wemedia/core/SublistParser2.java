/*
 * Turns response bytes into a default-charset String for SubscribeParser.parseSubscribeResult; an
 * input that is not a byte array throws ClassCastException, reported by Request as PARSE_ERROR.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

import com.uc.infoflow.yunos.business.wemedia.model.SubscribeParser;
import com.uc.infoflow.yunos.business.wemedia.request.NetParser;

final class SublistParser2 implements NetParser {
    final SublistApi api;

    SublistParser2(SublistApi sublistApi) {
        this.api = sublistApi;
    }

    @Override
    public final Object parse(Object obj) {
        return SubscribeParser.parseSubscribeResult(new String((byte[]) obj));
    }
}
