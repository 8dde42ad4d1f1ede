/*
 * Builds, once in its constructor, a selectable scrolling text of the servers in ResListManager's
 * server list, with one line per server giving its kind, url and last update time.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.infoflow.yunos.R;
import com.uc.update.manager.ResListManager;
import com.uc.update.manager.UpdateServer;

/**
 * Lists the update servers the app knows: their kind, address and when they last answered.
 */
final class ServerDataWindow extends BaseWindow {
    ServerDataWindow(Context context, WindowEventListener windowListener) {
        super(context, windowListener);
        setTitle(ResourceUtil.getString(R.string.test_server_data));
        StringBuilder text = new StringBuilder();
        for (Object item : ResListManager.getInstance().serverList.servers) {
            UpdateServer server = (UpdateServer) item;
            // Server type 0 is labelled main us and any other type sub us; for example, a type 0
            // server gives "main us: " then its url and its time in brackets. The text is a
            // snapshot and does not follow later changes to the list.
            text.append(server.serverType == 0 ? "main us" : "sub us").append(": ").append(server.url)
                    .append(" (").append(server.lastUpdateTime).append(")\n");
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextIsSelectable(true);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(view);
        contentLayer.addView(scroll, getContentLayoutParams());
    }
}
