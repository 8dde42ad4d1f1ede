package com.uc.infoflow.yunos.base.jsinject.handler;

import android.graphics.Rect;
import android.os.Message;

import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.infoflow.yunos.base.jsinject.JsApiHandler;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.base.jsinject.JsResultCode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * js api: picture. The page's picture script (js/PicBAddImageHitEvent.js) reports a tapped
 * picture (picture.showImage: src and its on-screen box in pixels) and the pictures of the page
 * (picture.imageList: src list, update); each goes to the web controller as the message it
 * handles them under, keyed by the web view's window id.
 */
public final class PictureJsHandler extends JsHandler implements JsApiHandler {

    @Override
    public JsResult invoke(String method, JSONObject params, int windowId, String windowUrl) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("webId", Integer.valueOf(windowId));
        Message msg = Message.obtain();
        if ("picture.showImage".equals(method)) {
            map.put("src", params.optString("src"));
            map.put("rect", new Rect(params.optInt("left"), params.optInt("top"), params.optInt("right"), params.optInt("bottom")));
            msg.what = MessageIds.SHOW_IMAGE;
        } else if ("picture.imageList".equals(method)) {
            List<String> urls = new ArrayList<String>();
            JSONArray src = params.optJSONArray("src");
            for (int i = 0; src != null && i < src.length(); i++) {
                urls.add(src.optString(i));
            }
            map.put("src", urls);
            map.put("update", Boolean.valueOf(params.optBoolean("update")));
            msg.what = MessageIds.IMAGE_LIST_RECEIVED;
        } else {
            return null;
        }
        msg.obj = map;
        MessageDispatcher.getInstance().sendMessage(msg);
        return new JsResult(JsResultCode.OK, "");
    }
}
