/*
 * Scrollable grid of tag labels built from TagService, with picks tracked in a static list shared
 * by every instance. Constructing a grid empties that list. setTags lays the tags out in rows of
 * three equal-weight cells. onClick toggles a tag's id in the list, recolours the cell and reports
 * count / 3 to the listener. getSelectedKeys hands out a copy of the list for the confirm step.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.data.tag.TagInfo;
import com.uc.feed.service.TagService;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags the reader may pick, three a row, from the tags the feed server gave. A tap picks or
 * drops a tag; the listener hears the share picked (three tags fill the bar). The picked tags'
 * keys are kept for the confirm button (getSelectedKeys).
 */
public final class InterestGridView extends ScrollView implements View.OnClickListener {
    private static final int COLUMNS = 3;
    private static final int FULL = 3;
    /**
     * Static, so it outlives any one grid and can be read without an instance. Every access is
     * made while holding its own lock.
     */
    private static final ArrayList SELECTED = new ArrayList();
    public ProgressListener listener;
    private final LinearLayout rows;

    public InterestGridView(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A new grid starts with nothing picked, so picks from an earlier grid are dropped here.
        synchronized (SELECTED) {
            SELECTED.clear();
        }
        List tags = new ArrayList();
        // TagService fills the list; if it adds nothing, the grid has no rows.
        TagService.loadTags(tags);
        setTags(tags);
    }

    public final void setTags(List tags) {
        // Old cells are removed, while SELECTED is left as it is.
        rows.removeAllViews();
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        LinearLayout row = null;
        for (int i = 0; i < tags.size(); i++) {
            TagInfo tag = (TagInfo) tags.get(i);
            // A new row starts at every third tag, so seven tags give rows of 3, 3 and 1 cells.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView view = new TextView(getContext());
            view.setText(tag.name);
            // The tag id is kept as the view tag, and onClick reads it back as the key stored in
            // SELECTED.
            view.setTag(tag.id);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, padding, padding, padding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_size));
            view.setOnClickListener(this);
            paint(view, false);
            // Each cell has width 0 and weight 1, so the cells of a row share its width evenly.
            row.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
    }

    private static void paint(TextView view, boolean selected) {
        view.setTextColor(ThemeManager.getInstance().theme.getColor(selected ? "default_white" : "default_black"));
        view.setBackgroundColor(ThemeManager.getInstance().theme.getColor(selected ? "default_yellow" : "default_background_color"));
    }

    @Override
    public final void onClick(View view) {
        Object key = view.getTag();
        boolean selected;
        int count;
        synchronized (SELECTED) {
            // contains, add and remove compare by equals, so cells with equal ids toggle the same
            // entry.
            selected = !SELECTED.contains(key);
            if (selected) {
                SELECTED.add(key);
            } else {
                SELECTED.remove(key);
            }
            count = SELECTED.size();
        }
        view.setSelected(selected);
        paint((TextView) view, selected);
        if (listener != null) {
            // Progress is the count over three and is not capped: one pick gives 0.33, three give
            // 1.0 and four give 1.33.
            listener.setProgress(count / (float) FULL);
        }
    }

    /** The keys of the tags picked in the grid shown last. */
    public static ArrayList getSelectedKeys() {
        synchronized (SELECTED) {
            // Returns a copy so callers cannot change the shared list or clash with later clicks.
            return new ArrayList(SELECTED);
        }
    }
}
