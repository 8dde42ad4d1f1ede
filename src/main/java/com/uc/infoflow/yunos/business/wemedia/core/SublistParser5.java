/*
 * Turns response bytes into a default-charset String for SubscribeParser.parseUserInfo; Request
 * reports a null return or a thrown exception as PARSE_ERROR.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

import com.uc.infoflow.yunos.business.wemedia.model.SubscribeParser;
import com.uc.infoflow.yunos.business.wemedia.request.NetParser;

final class SublistParser5 implements NetParser {
    final SublistApi api;

    SublistParser5(SublistApi sublistApi) {
        this.api = sublistApi;
    }

    @Override
    public final Object parse(Object obj) {
        return SubscribeParser.parseUserInfo(new String((byte[]) obj));
    }
}
