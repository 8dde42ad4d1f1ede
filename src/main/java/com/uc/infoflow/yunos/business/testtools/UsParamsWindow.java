/*
 * Shows every entry of the cloud_params shared preferences as "name = value" lines in a selectable
 * scrolling text, read once when the window is built.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.infoflow.yunos.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the cloud params the update service keeps, by name.
 */
final class UsParamsWindow extends BaseWindow {
    UsParamsWindow(Context context, WindowEventListener windowListener) {
        super(context, windowListener);
        setTitle(ResourceUtil.getString(R.string.test_us_params));
        StringBuilder text = new StringBuilder();
        // Copying the entries into a TreeMap sorts them by name, so the list comes out
        // alphabetical rather than in the preferences map's own order. Empty preferences give an
        // empty text.
        Map params = new TreeMap(context.getSharedPreferences("cloud_params", Context.MODE_PRIVATE).getAll());
        for (Object entry : params.entrySet()) {
            text.append(((Map.Entry) entry).getKey()).append(" = ").append(((Map.Entry) entry).getValue()).append('\n');
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextIsSelectable(true);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(view);
        contentLayer.addView(scroll, getContentLayoutParams());
    }
}
