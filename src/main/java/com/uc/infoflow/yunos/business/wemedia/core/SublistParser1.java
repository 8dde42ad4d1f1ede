/*
 * Turns a response body into a String with the platform default charset and hands it to
 * SubscribeParser.parseSubscriberList; SublistApi uses it for the subscriber-list request.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

import com.uc.infoflow.yunos.business.wemedia.model.SubscribeParser;
import com.uc.infoflow.yunos.business.wemedia.request.NetParser;

final class SublistParser1 implements NetParser {
    final SublistApi api;

    SublistParser1(SublistApi sublistApi) {
        this.api = sublistApi;
    }

    @Override
    public final Object parse(Object obj) {
        return SubscribeParser.parseSubscriberList(new String((byte[]) obj));
    }
}
