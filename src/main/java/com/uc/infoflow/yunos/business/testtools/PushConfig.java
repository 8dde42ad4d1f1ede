package com.uc.infoflow.yunos.business.testtools;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A push the test server can send: the push service's address and credentials, the messages, the
 * styles they can be shown in and when, in seconds from now, to send them.
 */
final class PushConfig {
    final String name;
    String appKey;
    String sender;
    String digitKey;
    String serverUrl;
    JSONObject msgs;
    ArrayList styleIds;
    ArrayList styleNames;
    long startTime;

    PushConfig(String name) {
        this.name = name;
    }
}
