/*
 * setData rebuilds the bar from a ToolbarData: it makes one child per item, in item order, and
 * picks the view class from the item's id. It registers itself as each child's click listener and
 * forwards clicks with the child's index. The other public methods find children by their class
 * and change them in place: setCommentCount updates CommentItem views, setFavoriteSelected updates
 * FavoriteItem views, and refresh re-themes the background and icons. Because children follow item
 * order, the index passed on a click matches the item's position in data.items.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarData;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarItemData;

/**
 * A web window's tool bar: one view per item of its data, side by side, the add comment item
 * taking the room the others leave. A tap goes to clickListener as onAction(1001, index, view).
 */
public final class ToolbarLayout extends LinearLayout implements View.OnClickListener {
    public ActionListener clickListener;
    private ToolbarData data;

    public ToolbarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // No children exist yet, so this call only paints the background.
        refresh();
    }

    public final void setData(ToolbarData data) {
        this.data = data;
        // Old views are always dropped, so null data or a null item list leaves an empty bar.
        removeAllViews();
        if (data == null || data.items == null) {
            return;
        }
        for (int i = 0; i < data.items.size(); i++) {
            ToolbarItemData item = (ToolbarItemData) data.items.get(i);
            ToolbarItemView view;
            // Ids are compared ignoring case, so "FAVO_ITEM" also gets the favorite view.
            if ("favo_item".equalsIgnoreCase(item.mId)) {
                view = new FavoriteItem(getContext());
            } else if ("goto_comment_id".equalsIgnoreCase(item.mId)) {
                view = new CommentItem(getContext());
            } else {
                // The share item, like the favorite, has an icon of its own when its data names none.
                if (item.iconName == null && "share_item".equalsIgnoreCase(item.mId)) {
                    // The default is written into the item data itself, so it stays if the same
                    // data object is set again.
                    item.iconName = "share_icon_dark.png";
                }
                view = new IconItem(getContext());
            }
            view.setItem(item);
            view.setOnClickListener(this);
            // The add comment item gets width 0 and weight 1, so it takes all the room left over.
            // Every other item gets the toolbar height as width and weight 0. For example, in a
            // 1080 px bar with three other items at 144 px each, add comment gets 1080 - 432 = 648
            // px.
            boolean wide = "add_comment_item".equalsIgnoreCase(item.mId);
            addView(view, new LinearLayout.LayoutParams(wide ? 0 : (int) ResourceUtil.getDimension(R.dimen.infoflow_toolbar_height),
                    ViewGroup.LayoutParams.MATCH_PARENT, wide ? 1.0f : 0.0f));
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.clickListener != null) {
            // The index comes from indexOfChild, so it matches the item's position in data.items.
            this.clickListener.onAction(1001, indexOfChild(view), view);
        }
    }

    public final void setCommentCount(String count) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CommentItem) {
                ((CommentItem) getChildAt(i)).countView.setText("0".equals(count) ? "" : count);
            }
        }
    }

    /** Shows whether the page is a favorite; a change to selected plays the reveal when animate. */
    public final void setFavoriteSelected(boolean selected, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FavoriteItem) {
                FavoriteItem item = (FavoriteItem) getChildAt(i);
                // The change is measured before setSelected overwrites item.selected; otherwise it
                // would always be false.
                boolean changed = item.selected != selected;
                item.setSelected(selected);
                // The reveal plays only when an item turns on and was off before, never when it
                // turns off.
                if (changed && selected && animate) {
                    item.overlay.playAnimation();
                }
            }
        }
    }

    /** Paints the bar and its icons in the current theme. */
    public final void refresh() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        for (int i = 0; i < getChildCount(); i++) {
            // Children without item data are skipped because IconItem.refreshIcon reads
            // item.iconName without a null check.
            if (getChildAt(i) instanceof ToolbarItemView && ((ToolbarItemView) getChildAt(i)).item != null) {
                ((ToolbarItemView) getChildAt(i)).refreshIcon();
            }
        }
    }

    /** An item shown by its icon, by its own view, or, for add comment, by the comment hint. */
    static final class IconItem extends ToolbarItemView {
        IconItem(Context context) {
            super(context);
        }

        @Override
        public final void refreshView() {
            if (this.item == null) {
                return;
            }
            // An item with a custom view or no icon name replaces all children; without a custom
            // view, the comment hint text is shown.
            if (this.item.customView != null || this.item.iconName == null) {
                removeAllViewsInLayout();
                View view = this.item.customView;
                if (view == null) {
                    TextView hint = new TextView(getContext());
                    hint.setText(ResourceUtil.getString(R.string.chat_inputview_comment_hint));
                    hint.setTextColor(ThemeManager.getInstance().theme.getColor("default_gray50"));
                    view = hint;
                }
                // A view that already has a parent cannot be added to another, so a custom view is
                // first detached from wherever it was.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(view, params);
            } else {
                super.refreshView();
            }
        }

        @Override
        public final void refreshIcon() {
            // An item with a custom view or the hint keeps its children as they are and gets no
            // icon.
            if (this.item.iconName != null && this.item.customView == null) {
                super.refreshIcon();
            }
        }
    }

    /** The comment item: its icon with the comment count over its corner. */
    static final class CommentItem extends ToolbarItemView {
        TextView countView;

        CommentItem(Context context) {
            super(context);
        }

        @Override
        public final void refreshView() {
            super.refreshView();
            if (this.item == null) {
                return;
            }
            // The count view is made once and reused, so its text size is set only the first time.
            if (this.countView == null) {
                this.countView = new TextView(getContext());
                this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_toolbar_item_comment_num_s));
            }
            this.countView.setTextColor(ThemeManager.getInstance().theme.getColor("default_red"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The count sits along the top edge, to the right of the child whose id is 1001.
            params.addRule(RelativeLayout.RIGHT_OF, 1001);
            addView(this.countView, params);
        }
    }
}
