/*
 * Answers the biz.* JavaScript calls about other apps: checking which packages are installed,
 * launching one, and two queries that answer false. Each branch reads package names from the
 * params object and replies at once, with either an OK result or an illegal-param result.
 */
package com.uc.infoflow.yunos.base.jsinject.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.uc.base.system.SystemHelper;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.infoflow.yunos.base.jsinject.JsApiHandler;
import com.uc.infoflow.yunos.base.jsinject.JsHost;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.base.jsinject.JsResultCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * js api: app
 */
public final class AppJsHandler extends JsHandler implements JsApiHandler {
    
    private JsHost host;
    
    public AppJsHandler(JsHost host) {
        this.host = host;
    }
    
    @Override
    public JsResult invoke(String method, JSONObject params, int windowId, String windowUrl) {
        if ("biz.queryApp".equals(method)) {
            // 查客户端是否安装某些app
            JSONArray array = params.optJSONArray("pkgs");
            // The pkgs array must hold 1 to 10 entries. A missing, empty or longer array is
            // rejected; for example, 11 names return ILLEGAL_PARAM_RESULT.
            if (array == null) {
                return ILLEGAL_PARAM_RESULT;
            }
            int length = array.length();
            final int limit = 10;
            if (length == 0
                    || length > limit) {
                return ILLEGAL_PARAM_RESULT;
            }
            List<String> appList = new ArrayList<String>(length);
            String pkgs[] = new String[length];
            for (int i=0; i<length; i++) {
                // optString never returns null, so every slot gets some string even for a
                // non-string entry.
                String app = array.optString(i);
                appList.add(app);
                pkgs[i] = app;
            }
            SystemHelper.getInstance();
            // The reply body is whatever string SystemHelper builds for the list, passed through
            // unchanged.
            String result = SystemHelper.queryInstalledApps(AppContextHolder.mContext, appList);
            return new JsResult(JsResultCode.OK, result);
        } else if ("biz.startApp".equals(method)) {
            return startApp(params);
        } else if ("biz.queryAppIsDl".equals(method)) {
            // 查app是否已下载
            if (params == null) {
                return ILLEGAL_PARAM_RESULT;
            }
            String pkg = params.optString("pkg");
            // Answers {"result":false} whatever pkg is; biz.installApp below replies the same way.
            return new JsResult(JsResultCode.OK, "{\"result\":false}");
        } else if ("biz.installApp".equals(method)) {
            // 安装app
            if (params == null) {
                return ILLEGAL_PARAM_RESULT;
            }
            String pkg = params.optString("pkg");
            return new JsResult(JsResultCode.OK, "{\"result\":false}");
        }
        return null;
    }
    
    private static JsResult startApp(JSONObject data) {
        if (data == null) {
            return ILLEGAL_PARAM_RESULT;
        }
        // 启动某个app
        try {
            String pkg = data.optString("pkg");
            Context context = AppContextHolder.mContext;
            PackageManager packageManager = context.getPackageManager();
            // An app counts as installed only if it has a launch intent and that intent resolves
            // to at least one activity. Otherwise the reply is {"result":false} rather than an
            // error.
            Intent intent = packageManager.getLaunchIntentForPackage(pkg);
            boolean hasInstalled = intent != null
                    && packageManager.queryIntentActivities(intent, 0).size() > 0;
            if (hasInstalled) {
                context.startActivity(intent);
                return new JsResult(JsResultCode.OK, "{\"result\":true}");
            } else {
                return new JsResult(JsResultCode.OK, "{\"result\":false}");
            }
        } catch (Exception e) {
            // Any failure, such as startActivity throwing, is logged and falls through to
            // EXCEPTION_RESULT.
            AssertHelper.logException();
        }
        return EXCEPTION_RESULT;
    }
}
