/*
 * Horizontally scrolling strip of share-menu entries built from a list of ShareItemInfo records.
 * setItems rebuilds the strip from scratch. Each record becomes a ShareMenuItemView whose label is
 * chosen by its id, whose icon is looked up by its name, and which carries the record as its tag.
 * Every entry gets its own ShareMenuItemClickListener, which forwards taps to itemClickListener.
 * Theme refresh here only repaints the strip's background; the entries update their own icons
 * through theme events.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;

public final class ShareMenuView2 extends HorizontalScrollView {
    /**
     * Package-visible so ShareMenuItemClickListener can read it on each tap; null means taps do
     * nothing.
     */
    OnMenuItemClickListener itemClickListener;
    private LinearLayout container;
    /**
     * Raw list whose elements are cast to ShareItemInfo; any other element type fails with
     * ClassCastException while building.
     */
    private ArrayList items;

    public ShareMenuView2(Context context) {
        super(context);
        this.container = new LinearLayout(context);
        // Entries line up left to right and scroll sideways.
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        setHorizontalScrollBarEnabled(false);
    }

    public final void setItems(ArrayList itemList) {
        this.items = itemList;
        // A null list leaves the current entries on screen untouched, although the field now holds
        // null.
        if (this.items != null) {
            this.container.removeAllViews();
            // Scrolls back to the start so a rebuilt, possibly shorter strip isn't shown scrolled
            // past its end.
            scrollTo(0, 0);
            for (int i = 0; i < this.items.size(); i++) {
                // The spacer is added only once, before the first entry, so an empty list produces
                // an empty strip with no spacer.
                if (i == 0) {
                    // Leading spacer before the first item
                    View spaceView = new View(getContext());
                    // Uses the right-padding dimension for both width and height, making the
                    // spacer a square gap.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_menu_right_padding), (int) ResourceUtil.getDimension(R.dimen.infoflow_menu_right_padding));
                    this.container.addView(spaceView, params);
                }
                // An entry is created and added even for a null record; it then shows no icon or
                // title and has no click listener.
                ShareMenuItemView menuItem = new ShareMenuItemView(getContext());
                ShareItemInfo item = (ShareItemInfo) this.items.get(i);
                if (item != null) {
                    // Ids are matched ignoring case, so "WeChat_Share" also works. An unrecognised
                    // id leaves the entry with no label.
                    if ("wechat_share".equalsIgnoreCase(item.mId)) {
                        menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_wechat));
                    } else if ("wechatlines_share".equalsIgnoreCase(item.mId)) {
                        menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_wechatlines));
                    } else if ("qq_share".equalsIgnoreCase(item.mId)) {
                        menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_qq));
                    } else if ("weibo_share".equalsIgnoreCase(item.mId)) {
                        menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_weibo));
                    } else if ("qzone_share".equalsIgnoreCase(item.mId)) {
                        menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_qzone));
                    } else if ("copy".equalsIgnoreCase(item.mId)) {
                        menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_copy));
                    } else if ("more".equalsIgnoreCase(item.mId)) {
                        menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_more));
                    } else if ("favo".equalsIgnoreCase(item.mId)) {
                        menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_favo));
                    } else if ("nightmode".equalsIgnoreCase(item.mId)) {
                        // The label names the mode the tap would switch to: "day mode" while night
                        // mode is on, and "night mode" otherwise.
                        if (ResourceUtil.isNightMode()) {
                            menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_daymode));
                        } else {
                            menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_menu_nightmode));
                        }
                    } else if ("save_pic".equalsIgnoreCase(item.mId)) {
                        menuItem.setTitle(ResourceUtil.getString(R.string.infoflow_image_popupwindow_save_image));
                    }
                    // Icons are resolved from the record's name, not its id; a missing drawable
                    // leaves the entry without an icon.
                    Drawable iconDrawable = ResourceUtil.getDrawable(item.name);
                    if (!(menuItem.iconView == null || iconDrawable == null)) {
                        // The drawable is stored on the entry so it can re-apply it after a theme
                        // change.
                        menuItem.icon = iconDrawable;
                        menuItem.iconView.setBackgroundDrawable(iconDrawable);
                    }
                    // The record rides on the view as its tag; the click listener only passes the
                    // view on, so receivers recover the record from this tag.
                    menuItem.setTag(item);
                    menuItem.setOnClickListener(new ShareMenuItemClickListener(this));
                }
                this.container.addView(menuItem);
            }
        }
    }

    /**
     * Entries are not rebuilt here; they already refresh their icons themselves through theme
     * events.
     */
    public final void refreshTheme() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
    }
}
