/*
 * Turns response bytes into a default-charset String for SubscribeParser.parseArticleList; Request
 * reports a null return or a thrown exception as PARSE_ERROR.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

import com.uc.infoflow.yunos.business.wemedia.model.SubscribeParser;
import com.uc.infoflow.yunos.business.wemedia.request.NetParser;

final class SublistParser6 implements NetParser {
    final SublistApi api;

    SublistParser6(SublistApi sublistApi) {
        this.api = sublistApi;
    }

    @Override
    public final Object parse(Object obj) {
        return SubscribeParser.parseArticleList(new String((byte[]) obj));
    }
}
