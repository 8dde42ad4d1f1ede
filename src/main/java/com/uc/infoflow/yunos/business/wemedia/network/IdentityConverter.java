/*
 * Result parser that hands back its input unchanged; WeMediaConfig installs it as the request
 * builder's processor.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

import com.uc.infoflow.yunos.business.wemedia.request.ResultParser;

final class IdentityConverter implements ResultParser {
    final WeMediaConfig owner;

    IdentityConverter(WeMediaConfig owner) {
        this.owner = owner;
    }

    @Override
    public final Object parse(Object obj) {
        return obj;
    }
}
