/*
 * Receives the HTTP callbacks of one ad request and reports the outcome through
 * AdRequest.postResult, always as step 2. The request keeps only the first result and drops any
 * later one. onError records the status code that later results carry, onData decodes and parses
 * the body, and onResult passes an error code straight through.
 */
package com.uc.infoflow.yunos.business.ad.request;

import com.uc.base.util.json.JsonUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.imagecache.http.ResponseCallback;
import com.uc.infoflow.yunos.business.model.afp.AfpResponse;

import java.io.UnsupportedEncodingException;

/**
 * Turns the ad server's answer into the request's result: a reply of status 200 parsed as an
 * AfpResponse, any other status or a failed connection as an error.
 */
public final class AdRequestListener implements ResponseCallback {
    private final AdRequest request;
    /**
     * Stays -1 until onError reports a code, so results posted before that carry -1.
     */
    private int statusCode = -1;

    public AdRequestListener(AdRequest request) {
        this.request = request;
    }

    @Override
    public final void onError(int errCode) {
        statusCode = errCode;
        // A code of 200 is only recorded, which leaves the outcome to onData.
        if (errCode != 200) {
            request.postResult(2, AdErrorCode.CONNECTION_ERROR_RESPONSE_CODE_NOT_OK, errCode, true);
        }
    }

    @Override
    public final void onResult(AdErrorCode errCode) {
        request.postResult(2, errCode, statusCode, true);
    }

    @Override
    public final void onData(byte[] data, int size) {
        if (data == null) {
            request.postResult(2, AdErrorCode.PROTOCOL_ERROR_GOT_NULL_BYTES_FROM_CONNECTION, statusCode, true);
            return;
        }
        String text;
        try {
            // The length is capped at the array's length, so a size larger than the buffer can't
            // read past it. A failed UTF-8 decode leaves text null, which is reported below as an
            // empty response.
            text = new String(data, 0, Math.min(size, data.length), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            text = null;
        }
        if (StringUtils.isEmpty(text)) {
            request.postResult(2, AdErrorCode.PROTOCOL_ERROR_GOT_EMPTY_RESPONSE_STRING_FROM_BYTES, statusCode, true);
            return;
        }
        AfpResponse response = (AfpResponse) JsonUtils.parse(text, AfpResponse.class);
        if (response == null) {
            request.postResult(2, AdErrorCode.PROTOCOL_ERROR_CANNOT_RESOLVE_JSON_STRING_FROM_BYTES, statusCode, true);
        } else {
            request.postResult(2, response, statusCode, false);
        }
    }
}
