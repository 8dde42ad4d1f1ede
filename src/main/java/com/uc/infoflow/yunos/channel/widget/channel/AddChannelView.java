/*
 * A toolbar holding a single add-channel button that spans the whole bar, with a themed background
 * and an optional one-pixel top divider. The constructor builds the item list through buildButtons
 * and passes it to setItemList. Later, layoutItems wraps the lone item in a WrapperLayout with
 * weight 1 so it stretches across the bar.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.WrapperLayout;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.framework.ui.widget.toolbar.ToolBarItemList;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

import java.util.List;

public final class AddChannelView extends ToolBar {
    /** While set, a 1px default_light_grey line is drawn along the top edge. */
    boolean showDivider = true;

    public AddChannelView(Context context) {
        super(context, (byte) 0);
        setItemList(buildButtons());
        this.toolBarMode = true;
    }

    /**
     * Creates the list and its one button on the first call and caches it in itemList, so later
     * calls, including both calls in layoutItems, return the same list and the same button.
     */
    private ToolBarItemList buildButtons() {
        if (this.itemList == null) {
            this.itemList = new ToolBarItemList();
            ToolBarItem addChannelButton = new AddChannelButton(this, getContext(), "infoflow_add_channel_icon.png", ResourceUtil.getString(R.string.infoflow_add_channel_button_text));
            addChannelButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
            addChannelButton.setEnabled(true);
            this.itemList.addItem(addChannelButton);
        }
        return this.itemList;
    }

    @Override
    public final void layoutItems() {
        if (buildButtons() != null) {
            List items = buildButtons().getItems();
            // Items are laid out only when exactly one exists, so with zero or several items
            // nothing is added to the view.
            if (items.size() == 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                WrapperLayout wrapper = new WrapperLayout(getContext());
                wrapper.addView((View) items.get(0), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                addView(wrapper, layoutParams);
            }
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showDivider) {
            canvas.save();
            // Clipping to a rectangle one pixel high makes drawColor paint only the top row, on
            // top of the children drawn by super.dispatchDraw.
            canvas.clipRect(0, 0, getWidth(), 1);
            canvas.drawColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
            canvas.restore();
        }
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        // Runs after super.refreshTheme, so this themed color is the last background applied on
        // each theme change.
        setCustomBackground(new ColorDrawable(ThemeManager.getInstance().theme.getColor("default_background_color")));
    }
}
