package com.uc.infoflow.yunos.business.ad.request;

import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.sdk.base.core.net.http.HttpService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * What an ad request asks for: the slot configured for the source's state. The ad server's address
 * is the cloud param afp_server_url, else the feed server's address (setting feed.server) with
 * "afp/ad".
 */
public final class AdRequestParams {
    public final int state;
    /** The slot id of cloud param afp_slot_STATE; empty when none is configured. */
    public String slotId;

    public AdRequestParams(int state) {
        this.state = state;
        this.slotId = CloudConfig.getValue("afp_slot_" + state);
    }

    public static String getAdUrl() {
        String url = CloudConfig.getValue("afp_server_url");
        if (StringUtils.isEmpty(url)) {
            url = new HttpService().getConfig().getDefaultUrl() + "afp/ad";
        }
        return url;
    }

    public static Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    /** The JSON body: {"slot_id": ..., "state": ...}. */
    public final byte[] buildQueryBytes() {
        try {
            JSONObject body = new JSONObject();
            body.put("slot_id", slotId);
            body.put("state", state);
            return body.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            return new byte[0];
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }
}
