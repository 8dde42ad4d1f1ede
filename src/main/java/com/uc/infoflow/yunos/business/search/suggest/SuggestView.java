/*
 * setHistoryList rebuilds every row from the list. Each row is a horizontal layout with text
 * weighted to fill the width and a delete image after it. Both the row and its delete image carry
 * the same SuggestItem as their tag. applyTheme then colours the text and sets the delete icon.
 * onClick turns a tap into action 358 or 359 with an EventBundle, and child i is the row for
 * history entry i.
 */
package com.uc.infoflow.yunos.business.search.suggest;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

import java.util.List;

/**
 * The past searches as rows, each with a button to forget it. A tap on a row is action 359, on
 * its button 358; both carry the row's position (INDEX) and item (DATA).
 */
public final class SuggestView extends LinearLayout implements View.OnClickListener {
    static final int ACTION_DELETE = 358;
    static final int ACTION_CLICK = 359;
    private final ActionListener listener;

    public SuggestView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
    }

    public final void setHistoryList(List history) {
        // Rows are rebuilt from scratch, so positions are renumbered. After entry 2 of 5 is
        // removed, the old entry 3 becomes 2.
        removeAllViews();
        for (int i = 0; i < history.size(); i++) {
            SuggestItem item = new SuggestItem((String) history.get(i), i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTag(item);
            row.setOnClickListener(this);
            TextView text = new TextView(getContext());
            text.setText(item.query);
            text.setSingleLine();
            // Width 0 with weight 1 gives the text whatever width the delete icon leaves.
            // setSingleLine keeps each row one line tall.
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            ImageView delete = new ImageView(getContext());
            // Sharing the row's item means a tap on either one resolves to the same position.
            delete.setTag(item);
            delete.setOnClickListener(this);
            row.addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // New rows have no text colour or icon until they are themed.
        applyTheme();
    }

    /** The row at position, null past the end. */
    final View getRow(int position) {
        return getChildAt(position);
    }

    public final void applyTheme() {
        ThemePackage theme = ThemeManager.getInstance().theme;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being a row built in setHistoryList, with the text at
            // child 0 and the image at child 1 by order of adding.
            LinearLayout row = (LinearLayout) getChildAt(i);
            ((TextView) row.getChildAt(0)).setTextColor(theme.getColor("default_black"));
            ((ImageView) row.getChildAt(1)).setImageDrawable(theme.getDrawable("infoflow_delete.png"));
        }
    }

    @Override
    public final void onClick(View view) {
        // Only rows and delete images have this listener, and both carry a SuggestItem tag.
        SuggestItem item = (SuggestItem) view.getTag();
        EventBundle data = EventBundle.obtain().put(EventKeys.INDEX, Integer.valueOf(item.position)).put(EventKeys.DATA, item);
        // The delete image is the only ImageView that uses this listener, so instanceof picks 358
        // for it and 359 for the row.
        listener.handleAction(view instanceof ImageView ? ACTION_DELETE : ACTION_CLICK, data, null);
        // The bundle is recycled as soon as handleAction returns, so the listener must not keep
        // it.
        data.recycle();
    }
}
