/*
 * Bottom-left panel showing two ShareMenuView2 rows separated by a thin divider inside a vertical
 * container, which the constructor installs as the panel's contentView. Callers attach one click
 * listener to both rows with setListener and fill them with setItems; reset empties both. Colors
 * are read once at construction, so refreshTheme re-reads them and forwards the refresh to each
 * row.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BasePanel;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;

public final class ShareMenuView extends BasePanel {

    private LinearLayout container;
    private ShareMenuView2 primaryList;
    private View divider;
    private ShareMenuView2 secondaryList;

    public ShareMenuView(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_background_color"));
        container.setOrientation(LinearLayout.VERTICAL);
        // Anchors the panel at the bottom-left of its host.
        panelLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        LinearLayout.LayoutParams list1Param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        list1Param.gravity = Gravity.LEFT;
        list1Param.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_share_menu_topmargin);
        // Both rows are built with the application context from AppContextHolder, while the
        // divider uses the panel's own context.
        primaryList = new ShareMenuView2(AppContextHolder.mContext);
        container.addView(primaryList, list1Param);

        // The gap above the divider comes from the divider top-margin dimension, and its thickness
        // from the divider height dimension.
        int deviderHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_menu_divider_topmargin);
        divider = new View(getContext());
        LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_menu_divider_height));
        divideParams.topMargin = deviderHeight;
        divideParams.leftMargin = 0;
        divideParams.rightMargin = 0;
        divider.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_light_grey"));
        container.addView(divider, divideParams);

        LinearLayout.LayoutParams list2Param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        list2Param.gravity = Gravity.LEFT;
        secondaryList = new ShareMenuView2(AppContextHolder.mContext);
        list2Param.topMargin =(int) ResourceUtil.getDimension(R.dimen.infoflow_other_menu_topmargin);
        list2Param.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_other_menu_bottommargin);
        container.addView(secondaryList, list2Param);

        // The local shadows the field; it is detached from any old parent and any previous
        // contentView is removed before it becomes the new contentView, since addView throws for a
        // view that already has a parent.
        View container = this.container;

        if (container != null) {
            if (container.getParent() != null) {
                ((ViewGroup)container.getParent()).removeView(container);
            }

            if (contentView != null && contentView.getParent() != null) {
                removeViewInLayout(contentView);
            }

            contentView = container;
            addView(container);
        }
    }

    public final void setContainerColor(int color) {
        // Colors the panel's mask view, not the container; does nothing when no mask view exists.
        if (this.maskView != null) {
            this.maskView.setBackgroundColor(color);
        }
    }

    public final void setListener(OnMenuItemClickListener onMenuItemClickListener) {
        // Both rows report item clicks to the same listener.
        primaryList.itemClickListener = onMenuItemClickListener;
        secondaryList.itemClickListener = onMenuItemClickListener;
    }

    /** Empties both rows; setItems fills them again. */
    public final void reset() {
        primaryList.setItems(new ArrayList());
        secondaryList.setItems(new ArrayList());
    }

    public final void setItems(ArrayList list1Items, ArrayList list2Items) {
        // A null list leaves that row as it is, while an empty list clears it, which is what reset
        // relies on.
        if (list1Items != null) {
            primaryList.setItems(list1Items);
        }

        if (list2Items != null) {
            secondaryList.setItems(list2Items);
        }
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        // Divider and container colors were fixed at construction, so they are re-read from the
        // current theme here.
        divider.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_light_grey"));
        container.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_background_color"));
        if (this.primaryList != null) {
            this.primaryList.refreshTheme();
        }
        if (this.secondaryList != null) {
            this.secondaryList.refreshTheme();
        }
    }
}
