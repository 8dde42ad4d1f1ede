/*
 * Lays out two LiveMatchView cells in a horizontal row, inside even item padding, with a one-pixel
 * line between them. Both cells get the same ActionListener. refreshTheme recolours both cells and
 * the divider, and the constructor runs it once so the row is coloured from the start.
 */
package com.uc.infoflow.yunos.channel.widget.sportlive;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

/** Two match cells side by side, split by a thin divider. */
final class DoubleSportLiveView extends LinearLayout {
    final LiveMatchView firstMatch;
    final LiveMatchView secondMatch;
    private final View divider;

    DoubleSportLiveView(Context context, ActionListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding);
        setPadding(padding, padding, padding, padding);
        this.firstMatch = new LiveMatchView(context, listener);
        // A width of 0 with weight 1 on each cell splits the width left after the padding and the
        // divider evenly between the two.
        addView(this.firstMatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        this.divider = new View(context);
        // The divider is one pixel wide and as tall as the row. Its side margins reuse the item
        // padding, so each cell has the same gap to the line.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        dividerParams.leftMargin = padding;
        dividerParams.rightMargin = padding;
        addView(this.divider, dividerParams);
        this.secondMatch = new LiveMatchView(context, listener);
        addView(this.secondMatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        refreshTheme();
    }

    final void refreshTheme() {
        this.firstMatch.refreshTheme();
        this.secondMatch.refreshTheme();
        this.divider.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_light_grey"));
    }
}
