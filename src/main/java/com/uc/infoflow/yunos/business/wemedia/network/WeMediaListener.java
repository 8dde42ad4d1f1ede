/*
 * Request observer for wemedia calls: success is ignored, and an error is turned into one
 * descriptive text.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.List;

final class WeMediaListener implements RequestObserver {
    final WeMediaConfig owner;

    WeMediaListener(WeMediaConfig owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result, List observers) {
    }

    @Override
    public final void onError(RequestError error, List observers) {
        // A null error produces nothing.
        if (error != null) {
            // Each part is added only when present, so a 404 with message "x" and no type or
            // exception gives "WeMediaError/errorId:404/errorMsg:x".
            StringBuilder builder = new StringBuilder("WeMediaError");
            if (error.type != null) {
                builder.append("/errorType:" + error.type);
            }

            if (error.httpCode != 0) {
                builder.append("/errorId:" + error.httpCode);
            }

            if (StringUtils.isNotEmpty(error.errorMessage)) {
                builder.append("/errorMsg:" + error.errorMessage);
            }

            if (error.exception != null) {
                builder.append("/exception:" + error.exception.toString());
            }
        }
    }
}
