/*
 * Parses the JSON response to the request sent by WeMediaManager.checkUpdate. When the update_cnt
 * in the first data entry's info object is positive, it sets the manager's hasUpdate and pushes
 * the change to listeners through setHasUpdate. Failures and counts of zero or less change
 * nothing.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.article.model.ErrorDetail;
import com.uc.feed.article.model.ErrorInfo;
import com.uc.feed.article.model.ResponseInfo;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;

import org.json.JSONArray;
import org.json.JSONObject;

final class UpdateCheckCallback implements RequestListener {
    final WeMediaManager manager;

    UpdateCheckCallback(WeMediaManager weMediaManager) {
        this.manager = weMediaManager;
    }

    @Override
    public final void onSuccess(HttpResponse2 httpResponse) {
        // The response data is cast to JSONObject, and a null body is ignored.
        JSONObject json = (JSONObject) httpResponse.data;
        if (json != null) {
            ResponseInfo result = new ResponseInfo();
            result.status = json.optInt("status");
            result.message = json.optString("message");
            JSONArray data = json.optJSONArray("data");
            if (data != null && data.length() > 0) {
                JSONObject errorJson = null;
                try {
                    // Only the first element is read; if get or the cast throws, the exception is
                    // swallowed and no error info is built.
                    errorJson = (JSONObject) data.get(0);
                } catch (Exception e) {
                }
                if (errorJson != null) {
                    result.error = new ErrorInfo();
                    result.error.type = errorJson.optInt("type");
                    JSONObject infoJson = errorJson.optJSONObject("info");
                    if (infoJson != null) {
                        result.error.detail = new ErrorDetail();
                        result.error.detail.code = infoJson.optInt("update_cnt");
                    }
                }
            }
            // A missing error or detail counts as 0; e.g. {"data":[{"info":{"update_cnt":3}}]}
            // gives 3 and sets the flag, while an entry without info gives 0 and returns.
            int updateCount = result.error == null ? 0 : result.error.detail == null ? 0 : result.error.detail.code;
            if (updateCount <= 0) {
                return;
            }
            // setHasUpdate also cancels the pending periodic message 3 before notifying.
            this.manager.hasUpdate = true;
            this.manager.setHasUpdate(true);
        }
    }

    /**
     * A failed check leaves every flag unchanged.
     */
    @Override
    public final void onFailure(NetResult netResult) {
    }
}
