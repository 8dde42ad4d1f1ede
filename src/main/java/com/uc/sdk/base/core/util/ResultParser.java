package com.uc.sdk.base.core.util;

import com.uc.sdk.base.core.net.result.ResponseStatus;

import org.json.JSONObject;

/**
 * Reads the status of a JSON answer; null when the text is not a JSON object with a status.
 */
public final class ResultParser {

    public static ResponseStatus parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has("status")) {
                return null;
            }
            ResponseStatus result = new ResponseStatus();
            result.status = json.optInt("status", -1);
            result.message = json.optString("message");
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
