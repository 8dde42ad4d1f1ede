package com.uc.sdk.base.core.net.result;

import org.json.JSONObject;

/**
 * The status of an answer: 0 is success, anything else an error with its message.
 */
public final class ResponseStatus {
    public int status = -1;
    public String message;

    public ResponseStatus() {
    }

    /**
     * Reads "status" and "message" from JSON text; other text keeps status -1 with the text as
     * message.
     */
    public ResponseStatus(String text) {
        message = text;
        try {
            JSONObject json = new JSONObject(text);
            status = json.optInt("status", -1);
            message = json.optString("message", text);
        } catch (Exception e) {
            // not JSON: stays an error
        }
    }
}
