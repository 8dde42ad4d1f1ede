/*
 * Serves the base.* JavaScript calls. It lists which APIs the page may use, reports version,
 * display mode and image mode, echoes requested mode changes, and hands a page's reply to a
 * pending native callback. API checks defer to the injected permission checker. Callback delivery
 * goes through the shared JsEventDispatcher, which holds one callback id and callback at a time.
 * Each getter builds a small JSON object and returns it in an OK result. Null is returned for
 * unknown methods and for change requests that lack their key.
 */
package com.uc.infoflow.yunos.base.jsinject.handler;

import android.content.Context;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.settings.SettingFlags;
import com.uc.infoflow.yunos.base.jsinject.ApiPermissionChecker;
import com.uc.infoflow.yunos.base.jsinject.JsApiHandler;
import com.uc.infoflow.yunos.base.jsinject.JsEventDispatcher;
import com.uc.infoflow.yunos.base.jsinject.JsHost;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.base.jsinject.JsResultCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js api：base.*。
 */
public final class BaseJsHandler extends JsHandler implements JsApiHandler {
    
    /**
     * Decides, per API name, whether checkAPI reports OK or NONE.
     */
    private ApiPermissionChecker permissionChecker;
    private JsHost host;
    
    public BaseJsHandler(ApiPermissionChecker permissionChecker, JsHost host) {
        this.permissionChecker = permissionChecker;
        this.host = host;
    }
    
    @Override
    public JsResult invoke(String method, JSONObject params, int windowId, String windowUrl) {
        if ("base.checkAPI".equals(method)) {
            return checkApis(params);
        } else if ("base.getVersion".equals(method)) {
            return getVersionInfo();
        } else if ("base.displayMode".equals(method)) {
            return getDisplayMode();
        } else if ("base.onDisplayModeChange".equals(method)) {
            return changeDisplayMode(params);
        } else if ("base.imageMode".equals(method)) {
            return getImageMode();
        } else if ("base.onImageModeChange".equals(method)) {
            return changeImageMode(params);
        } else if ("base.invokeJsCallback".equals(method)) {
            // Only a callbackId equal to the one the dispatcher holds reaches the callback. A
            // mismatched or absent id is ignored but still answered OK.
            JsEventDispatcher callbackHolder = JsEventDispatcher.getInstance();
            String callbackId = params.optString("callbackId");
            // optJSONObject yields null when result is missing or not an object, so onResult can
            // receive null.
            JSONObject callbackResult = params.optJSONObject("result");
            if (callbackHolder.callbackId != null
                    && callbackHolder.callbackId.equals(callbackId)) {
                if (callbackHolder.callback != null) {
                    callbackHolder.callback.onResult(callbackResult);
                }
            }
            return new JsResult(JsResultCode.OK, "");
        }
        return null;
    }
    
    private JsResult checkApis(JSONObject params) {
        try {
            JSONArray apiList = params.getJSONArray("apiList");
            JSONObject checkResult = new JSONObject();
            final int apiCheckLimit = 10;
            // At most the first 10 names are checked. For example, a 12-entry list yields 10 keys,
            // and repeated names collapse into one key.
            for (int i=0; i<apiList.length() && i<apiCheckLimit; i++) {
                String api = apiList.getString(i);
                if (permissionChecker.isApiAllowed(api)) {
                    checkResult.putOpt(api, "OK");
                } else {
                    checkResult.putOpt(api, "NONE");
                }
            }
            JSONObject returnResult = new JSONObject();
            returnResult.put("checkResult", checkResult);
            return new JsResult(JsResultCode.OK, returnResult);
        } catch (JSONException e) {
            // A missing apiList or an unreadable entry lands here and answers HTML_IMPL_ERROR with
            // an empty body.
            AssertHelper.reportException();
            return new JsResult(JsResultCode.HTML_IMPL_ERROR, "");
        }
    }
    
    private static JsResult getVersionInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put("platform", "android");
            Context context = AppContextHolder.mContext;
            // If the package lookup throws, the catch below still ends in an OK result. That
            // result carries only the fields already put, here platform.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            result.put("ver", version);
            result.put("subver", "yunos");
            result.put("lang", "zh-cn");
            return new JsResult(JsResultCode.OK, result);
        } catch (Exception e) {
            new JsResult(JsResultCode.NOT_IMPLEMENTED, "");
            AssertHelper.reportException();
        }
        return new JsResult(JsResultCode.OK, result);
    }
    
    private static JsResult getDisplayMode() {
        JSONObject result = new JSONObject();
        // Night mode is read from the stored setting and counts as day when the setting is unset.
        boolean isNightMode = SettingFlags.getBoolean("IsNightMode", false);
        String mode;
        if (isNightMode) {
            mode = "night";
        } else {
            mode = "day";
        }
        try {
            result.put("mode", mode);
            return new JsResult(JsResultCode.OK, result);
        } catch (JSONException e) {
            new JsResult(JsResultCode.NOT_IMPLEMENTED, "");
            AssertHelper.reportException();
        }
        return new JsResult(JsResultCode.OK, result);
    }
    
    private static JsResult changeDisplayMode(final JSONObject params) {
        JSONObject result = new JSONObject();
        // Without isNightMode the method returns null, the same as for an unknown method.
        if (!params.has("isNightMode")) {
            return null;
        }
        boolean isNightMode = true;
        try {
            // getBoolean also accepts the strings "true" and "false"; any other value throws and
            // answers NOT_IMPLEMENTED. The reply only echoes the requested mode: true gives night,
            // false gives day.
            isNightMode = params.getBoolean("isNightMode");
            // 用isNightMode的值来表示它变成的模式
            String mode = "day";
            if (isNightMode) {
                mode = "night";
            }
            result.put("mode", mode);
        } catch (JSONException e) {
            AssertHelper.reportException();
            return new JsResult(JsResultCode.NOT_IMPLEMENTED, "");
        }
        return new JsResult(JsResultCode.OK, result);
    }
    
    private static JsResult getImageMode() {
        JSONObject result = new JSONObject();
        // Image mode is fixed at on; no setting is read.
        String modeString = "on";
        try {
            result.put("image", modeString);
            return new JsResult(JsResultCode.OK, result);
        } catch (JSONException e) {
            new JsResult(JsResultCode.NOT_IMPLEMENTED, "");
            AssertHelper.reportException();
        }
        return new JsResult(JsResultCode.OK, result);
    }
    
    private static JsResult changeImageMode(final JSONObject params) {
        JSONObject result = new JSONObject();
        if (!params.has("image")) {
            return null;
        }
        boolean isImageModeOn = true;
        try {
            // Same shape as changeDisplayMode: false answers off, true answers on, and a
            // non-boolean answers NOT_IMPLEMENTED.
            isImageModeOn = params.getBoolean("image");
            // 用isImageModeOn的值来表示它变成的模式
            String mode = "on";
            if (!isImageModeOn) {
                mode = "off";
            }
            result.put("image", mode);
        } catch (JSONException e) {
            AssertHelper.reportException();
            return new JsResult(JsResultCode.NOT_IMPLEMENTED, "");
        }
        return new JsResult(JsResultCode.OK, result);
    }
}
