/*
 * Turns response bytes into a default-charset String for SubscribeParser.parseSearchResult;
 * Request reports a null return or a thrown exception as PARSE_ERROR.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

import com.uc.infoflow.yunos.business.wemedia.model.SubscribeParser;
import com.uc.infoflow.yunos.business.wemedia.request.NetParser;

final class SublistParser9 implements NetParser {
    final SublistApi api;

    SublistParser9(SublistApi sublistApi) {
        this.api = sublistApi;
    }

    @Override
    public final Object parse(Object obj) {
        return SubscribeParser.parseSearchResult(new String((byte[]) obj));
    }
}
