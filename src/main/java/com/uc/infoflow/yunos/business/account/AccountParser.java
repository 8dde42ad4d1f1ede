/*
 * Parses one account server reply into raw fields: first the top-level status and third-party ids,
 * then the optional body with its message, meta list and profile. AccountNetwork builds an
 * AccountInfo from the parser once parse returns true.
 */
package com.uc.infoflow.yunos.business.account;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the account server's answer, a JSON object in UTF-8:
 * {"status":"20000", "thirdparty_id":..., "thirdparty_name":..., "body":{"message": the session,
 * "meta":[{"value":...}], "profile":{"uid":..., "nickname":..., "avatar_url":..., "mobile":...,
 * "token":...}}}.
 */
final class AccountParser {
    String status;
    String thirdPartyId;
    String thirdPartyName;
    RawAccountBody body;

    /** false when the data is not such an object. */
    final boolean parse(byte[] data) {
        try {
            JSONObject root = new JSONObject(new String(data, "UTF-8"));
            // A missing key gives null rather than an empty string, so callers can tell absent
            // from empty.
            status = root.optString("status", null);
            thirdPartyId = root.optString("thirdparty_id", null);
            thirdPartyName = root.optString("thirdparty_name", null);
            // Without a body object, body stays null, and so do the meta list and profile.
            JSONObject bodyObject = root.optJSONObject("body");
            if (bodyObject != null) {
                body = new RawAccountBody();
                body.message = bodyObject.optString("message", null);
                JSONArray meta = bodyObject.optJSONArray("meta");
                if (meta != null) {
                    body.metaList = new ArrayList();
                    // getJSONObject throws when a meta entry is not an object, which fails the
                    // whole parse.
                    for (int i = 0; i < meta.length(); i++) {
                        RawMetaItem item = new RawMetaItem();
                        item.value = meta.getJSONObject(i).optString("value", null);
                        body.metaList.add(item);
                    }
                }
                JSONObject profileObject = bodyObject.optJSONObject("profile");
                if (profileObject != null) {
                    RawAccountProfile profile = new RawAccountProfile();
                    profile.uid = profileObject.optString("uid", null);
                    profile.nickname = profileObject.optString("nickname", null);
                    profile.avatarUrl = profileObject.optString("avatar_url", null);
                    profile.mobile = profileObject.optString("mobile", null);
                    profile.token = profileObject.optString("token", null);
                    body.profile = profile;
                }
            }
            // true whenever the root parses as an object, even with no status or body.
            return true;
        } catch (Exception e) {
            // Reached when the root or a meta entry is not a JSON object. Fields set before the
            // failure keep their values.
            return false;
        }
    }
}
