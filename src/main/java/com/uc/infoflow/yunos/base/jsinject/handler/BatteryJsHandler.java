/*
 * Answers device.batteryLevel by reading the last sticky battery broadcast and returning its level
 * as JSON.
 */
package com.uc.infoflow.yunos.base.jsinject.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.infoflow.yunos.base.jsinject.JsApiHandler;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.base.jsinject.JsResultCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js api: device电池信息。
 */
public final class BatteryJsHandler extends JsHandler implements JsApiHandler {
    
    @Override
    public JsResult invoke(String method, JSONObject params, int windowId, String windowUrl) {
        if ("device.batteryLevel".equals(method)) {
            return getBatteryLevel();
        }
        return null;
    }
    
    private static JsResult getBatteryLevel() {
        JSONObject jsonObject = new JSONObject();
        Context context = AppContextHolder.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the sticky broadcast
        // without subscribing to later updates.
        Intent batteryStatus = context.registerReceiver(null, filter);
        // The raw EXTRA_LEVEL is returned without dividing by EXTRA_SCALE, and is 0 when the extra
        // is absent. For example, level 85 gives {"level":85}.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        try {
            jsonObject.put("level", level);
            return new JsResult(JsResultCode.OK, jsonObject);
        } catch (JSONException e) {
            new JsResult(JsResultCode.NOT_IMPLEMENTED, "");
            AssertHelper.reportException();
        }
        return new JsResult(JsResultCode.OK, jsonObject);
    }
}
