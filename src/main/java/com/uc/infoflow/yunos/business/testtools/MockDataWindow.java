/*
 * Collects mock data ids typed into a multi-line box and, when the button is tapped, passes them
 * to the listener as a list under KEY_MOCK_DATA in action 502. The window builds its whole view in
 * the constructor, so the box and the button exist before any tap can arrive.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

import java.util.ArrayList;

/**
 * Takes mock items, one id a line; the button hands them to the test tools (action 502).
 */
final class MockDataWindow extends BaseWindow implements View.OnClickListener {
    private final ActionListener listener;
    private final EditText input;

    MockDataWindow(Context context, WindowEventListener windowListener, ActionListener listener) {
        super(context, windowListener);
        this.listener = listener;
        setTitle(ResourceUtil.getString(R.string.test_mock_data));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        input.setMinLines(5);
        content.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button load = new Button(context);
        load.setText(ResourceUtil.getString(R.string.test_mock_data));
        load.setOnClickListener(this);
        content.addView(load, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The column goes into the base window's content layer with its content layout params,
        // below the title set above.
        contentLayer.addView(content, getContentLayoutParams());
    }

    @Override
    public final void onClick(View view) {
        // Each line is trimmed and blank lines are dropped; for example "a1\n\n  b2 " gives the
        // list a1, b2. An empty box gives an empty list, and that list is still sent.
        ArrayList items = new ArrayList();
        for (String line : input.getText().toString().split("\n")) {
            if (line.trim().length() > 0) {
                items.add(line.trim());
            }
        }
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.KEY_MOCK_DATA, items);
        listener.handleAction(502, bundle, null);
        // The bundle comes from obtain and is handed back with recycle as soon as handleAction
        // returns, so the listener should use it only within that call.
        bundle.recycle();
    }
}
