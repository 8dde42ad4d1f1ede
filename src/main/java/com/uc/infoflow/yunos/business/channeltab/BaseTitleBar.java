/*
 * Builds a frame-based title bar with a back button pinned left and, by default, a one-icon menu
 * strip pinned right. It routes both kinds of tap into one OnActionListener: the back button
 * reports 90001 through BackClickListener, and menu taps arrive through onItemClick, which reports
 * the tapped icon's view id. Subclasses decide the title view and may replace or drop the menu.
 * setCallback can be called at any time, because every path reads callback only when the tap
 * happens.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.IconView;
import com.uc.framework.ui.widget.titlebar.OnActionListener;
import com.uc.framework.ui.widget.titlebar.TitleBarButton;
import com.uc.framework.ui.widget.titlebar.TitleBarIcon;
import com.uc.framework.ui.widget.strip.DefaultStripLayout;
import com.uc.framework.ui.widget.strip.StripItemListener;
import com.uc.framework.ui.widget.strip.StripLayout;

import java.util.ArrayList;

public abstract class BaseTitleBar extends FrameLayout implements StripItemListener
{
    private StripLayout menuView;
    protected OnActionListener callback;
    private TitleBarButton backButton;
    private View titleView;
    
    /**
     * Both createTitleView and createMenu run here, inside the superclass constructor, so a
     * subclass override sees none of its own fields assigned yet.
     */
    public BaseTitleBar(Context context) {
        super(context);
        TitleBarButton backButton = new TitleBarButton(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        addView(backButton, lp);
        this.backButton = backButton;
        titleView = createTitleView();
        menuView = createMenu();
        
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new BackClickListener(this));
        }
    }
    
    abstract View createTitleView();
    
    /**
     * The only icon gets view id 90011, and onItemClick forwards that value to the callback. The
     * icon view is created only if the icon has none yet; it is sized itemSize square and centred
     * before loadIcon fills it.
     */
    protected StripLayout createMenu() {
        StripLayout stripLayout = new DefaultStripLayout(mContext, this);
        ArrayList items = new ArrayList();
        TitleBarIcon moreIcon = new TitleBarIcon(mContext);
        moreIcon.iconName = "infoflow_menu_item_more.xml";
        if (moreIcon.iconView == null) {
            moreIcon.iconView = new IconView(moreIcon.getContext());
            moreIcon.iconView.setLayoutParams(new FrameLayout.LayoutParams(moreIcon.itemSize, moreIcon.itemSize, Gravity.CENTER));
            moreIcon.addView(moreIcon.iconView);
        }
        moreIcon.loadIcon();
        moreIcon.setId(90011);
        items.add(moreIcon);
        stripLayout.setItems(items);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(stripLayout, lp);
        return stripLayout;
    }
    
    /**
     * Does nothing when createMenu returned null, as in subclasses without a menu.
     */
    public final void setMenuVisibility(int visibility) {
        if (menuView != null) {
            menuView.setVisibility(visibility);
        }
    }
    
    /**
     * Reloads resources for the menu and back button after a theme switch; the menu check covers
     * bars built without one.
     */
    protected void refreshTheme() {
        if (menuView != null) {
            menuView.initResources();
        }
        if (backButton != null) {
            backButton.initResource();
        }
    }
    
    public static void setGreyBackground(View view) {
        int greyValue = ThemeManager.getInstance().theme.greyValue;
        view.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
    }
    
    public final void setCallback(OnActionListener callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onItemClick(TitleBarIcon item) {
        if (callback != null) {
            callback.onAction(item.getId());
        }
    }
}
