/*
 * Builds one share-menu entry: an icon centred above a short label, wrapped in an inner container
 * that is itself centred horizontally within the padded entry. The menu that creates it fills in
 * the icon and title afterwards. The entry listens for theme-change events and re-applies its
 * stored icon when one arrives, so the icon follows the current theme without the menu rebuilding
 * anything.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class ShareMenuItemView extends RelativeLayout implements EventListener {
    /**
     * Drawable the menu assigned; kept so a theme change can re-apply it. It stays null if no icon
     * was found.
     */
    Drawable icon;
    ImageView iconView;
    /**
     * Must match the id set on the icon view, because the title's BELOW rule refers to it.
     */
    private final int iconId = 1001;
    private RelativeLayout container;
    private TextView titleView;
    private final int titleViewId = 1002;

    public ShareMenuItemView(Context context) {
        super(context);
        // Registration happens first, so the entry hears theme changes from the moment it exists.
        EventCenter.getInstance().addListener(this, EventIds.THEME_CHANGED);
        this.container = new RelativeLayout(getContext());
        this.iconView = new ImageView(getContext());
        this.iconView.setId(1001);
        this.titleView = new TextView(getContext());
        this.titleView.setId(1002);
        this.titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        // The dimension is truncated to whole pixels before use, so a size such as 13.7px becomes
        // 13px.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_textsize)));
        LayoutParams iconLayoutParams = new LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_menu_item_imagesize), (int) ResourceUtil.getDimension(R.dimen.infoflow_menu_item_imagesize));
        iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.container.addView(this.iconView, iconLayoutParams);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the title under the icon; this depends on the icon view carrying id 1001, as set
        // above.
        titleLayoutParams.addRule(RelativeLayout.BELOW, 1001);
        titleLayoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_menu_texttoimage);
        this.container.addView(this.titleView, titleLayoutParams);
        LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(this.container, containerLayoutParams);
        // Horizontal padding only; the vertical size comes entirely from the icon, the gap and the
        // text.
        setPadding((int) ResourceUtil.getDimension(R.dimen.infoflow_menu_left_padding), 0, (int) ResourceUtil.getDimension(R.dimen.infoflow_menu_right_padding), 0);
    }

    public final void setTitle(String title) {
        // A null or empty title is ignored, so any earlier text stays in place instead of being
        // cleared.
        if (this.titleView != null && !StringUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }

    @Override
    public final void onEvent(Event event) {
        // Only theme-change events act, and only once an icon has been assigned; otherwise the
        // event is ignored.
        if (event.id == EventIds.THEME_CHANGED && this.icon != null && this.iconView != null) {
            ResourceUtil.applyDrawable(this.iconView, this.icon);
        }
    }
}
