/*
 * Builds a horizontal row of equal-width tab buttons, one per TabItem, and keeps their icons,
 * labels, red dots and background in step with the selected tab. A click stores the tapped
 * button's tab type as selectedIndex, notifies the OnTabSelectListener, then refreshButtons
 * redraws every child from tabItems by position, so list item i must describe child i. The first
 * button gets its own home icon set and switch animation, and child 0 is cast to HomeTabButton, so
 * the first item needs type 0. THEME_CHANGED and RED_DOT_CHANGED events from EventCenter trigger a
 * full redraw or a red-dot refresh.
 */
package com.uc.infoflow.yunos.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.guide.GuideManager;
import com.uc.settings.SettingFlags;

import java.util.List;

public final class BottomBar extends LinearLayout implements View.OnClickListener, EventListener {
    /**
     * Set on every click and cleared by ResetClickTask 200 ms later.
     */
    boolean clickLocked;
    /**
     * Stays -1 until the first click; refreshButtons treats a negative previous index as the first
     * draw of the home button.
     */
    int selectedIndex = -1;
    /**
     * Raw list of TabItem; position i describes child view i, and refreshButtons indexes both in
     * step.
     */
    List tabItems;
    private OnTabSelectListener listener;

    public BottomBar(Context context, List list, OnTabSelectListener onTabSelectListener) {
        super(context);
        this.tabItems = list;
        this.listener = onTabSelectListener;
        setOrientation(LinearLayout.HORIZONTAL);
        buildButtons(context, list);
        // Registered only after the buttons are added, because both event handlers read child
        // views.
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
        EventCenter.getInstance().register(this, EventIds.RED_DOT_CHANGED);
    }

    private void buildButtons(Context context, List list) {
        setPadding((int) ResourceUtil.getDimension(R.dimen.channel_buttombar_edge_margin), 0, (int) ResourceUtil.getDimension(R.dimen.channel_buttombar_edge_margin), 0);
        int i = 0;
        while (i < list.size()) {
            TabButton tabButton;
            // The tab of type 0 is the home tab, which has its own button class
            if (((TabItem) list.get(i)).type == 0) {
                tabButton = new HomeTabButton(context, ((TabItem) list.get(i)).type);
            } else {
                tabButton = new TabButton(context, ((TabItem) list.get(i)).type);
            }
            tabButton.setOnClickListener(this);
            // Width 0 with weight 1 splits the row equally among all buttons, each toolbar_height
            // tall.
            LayoutParams layoutParams = new LayoutParams(0, (int) ResourceUtil.getDimension(R.dimen.toolbar_height));
            layoutParams.weight = 1.0f;
            // The second button's red dot follows a stored setting flag, the same flag reread on
            // RED_DOT_CHANGED.
            if (i == 1) {
                tabButton.setRedDotVisible(SettingFlags.getBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false));
            }
            // The third button's red dot comes from GuideManager, and a show is reported on every
            // build whether or not the dot is visible.
            if (i == 2) {
                tabButton.setRedDotVisible(GuideManager.getInstance().shouldShowRedDot());
                HomeStatReporter.getInstance();
                HomeStatReporter.reportRedDotShow(GuideManager.getInstance().getRedDotInfo());
            }
            // The first button starts with its home icon rather than its normal icon.
            if (i == 0) {
                tabButton.setIcon(((TabItem) list.get(i)).homeNormalIcon, false);
            } else {
                tabButton.setIcon(((TabItem) list.get(i)).normalIcon, false);
            }
            tabButton.setText(((TabItem) list.get(i)).text);
            tabButton.setContentDescription("BottomBarDesc" + String.valueOf(i));
            addView(tabButton, layoutParams);
            i++;
        }
    }

    @Override
    public final void onClick(View view) {
        // The tab type doubles as the new index; tapping the button of a type-1 item sets
        // selectedIndex to 1.
        int tabType = ((TabButton) view).getTabType();
        int previousIndex = this.selectedIndex;
        this.selectedIndex = tabType;
        if (this.listener != null) {
            // The listener hears of the change before the buttons are redrawn, and also when the
            // current tab is tapped again.
            this.listener.onTabChanged(previousIndex, tabType, true);
        }
        refreshButtons(previousIndex);
        // Marks a click in progress; released again after a short delay
        this.clickLocked = true;
        postDelayed(new ResetClickTask(this), 200L);
    }

    /**
     * Redraws every button for the current selection. previousIndex is the previous selection, or -1 if there
     * was none. On a theme change previousIndex equals the current selection, so neither switch animation
     * below runs.
     */
    private void refreshButtons(int previousIndex) {
        int i;
        HomeTabButton homeTabButton;
        if (this.selectedIndex == 2) {
            // The tab at index 2 shows every button with its active icon
            for (i = 0; i < this.tabItems.size(); i++) {
                TabButton tabButton = (TabButton) getChildAt(i);
                if (i == this.selectedIndex) {
                    tabButton.setIcon(((TabItem) this.tabItems.get(this.selectedIndex)).activeIcon, true);
                } else {
                    // The home button keeps its home/active icon pair and home label, except on
                    // the first draw.
                    if (i == 0 && previousIndex >= 0) {
                        tabButton.setIcons(((TabItem) this.tabItems.get(i)).homeActiveIcon, ((TabItem) this.tabItems.get(i)).activeIcon);
                        tabButton.setText(((TabItem) this.tabItems.get(i)).homeText);
                    } else {
                        tabButton.setIcon(((TabItem) this.tabItems.get(i)).activeIcon, false);
                    }
                    tabButton.refreshTheme();
                }
                // Night mode only: this gray label color is applied to every button, the selected
                // one included.
                if (ResourceUtil.isNightMode()) {
                    tabButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_50_gray"));
                }
            }
        } else {
            // Tapping home while already on home resets the home button instead of animating it.
            if (this.selectedIndex == 0 && previousIndex == 0) {
                ((TabButton) getChildAt(0)).reset();
            }
            for (i = 0; i < this.tabItems.size(); i++) {
                TabButton tabButton = (TabButton) getChildAt(i);
                // Only the selected button gets true as the second setIcon argument.
                if (i == this.selectedIndex) {
                    tabButton.setIcon(((TabItem) this.tabItems.get(i)).normalIcon, true);
                } else {
                    tabButton.setIcon(((TabItem) this.tabItems.get(i)).normalIcon, false);
                }
                tabButton.setText(((TabItem) this.tabItems.get(i)).text);
                tabButton.refreshTheme();
                tabButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            }
            // Leaving home for another tab, not on the first draw, gives child 0 its home/normal
            // icon pair and home label; previous 0 and selected 1 pass this test.
            if (!(this.selectedIndex == 0 || previousIndex < 0)) {
                ((TabButton) getChildAt(0)).setIcons(((TabItem) this.tabItems.get(0)).homeNormalIcon, ((TabItem) this.tabItems.get(0)).normalIcon);
                ((TabButton) getChildAt(0)).setText(((TabItem) this.tabItems.get(0)).homeText);
            }
        }
        // On the first draw the home button shows its home icon and label whatever was selected.
        if (previousIndex < 0) {
            ((TabButton) getChildAt(0)).setIcon(((TabItem) this.tabItems.get(0)).homeNormalIcon, true);
            ((TabButton) getChildAt(0)).setText(((TabItem) this.tabItems.get(0)).homeText);
        } else if (previousIndex == 0 && this.selectedIndex != 0) {
            ((TabButton) getChildAt(0)).startSwitchAnimation(0.0f, 1.0f);
            homeTabButton = (HomeTabButton) getChildAt(0);
            // Animator pause and resume exist only from KitKat on, hence the version checks; the
            // home icon animation is paused when home loses the selection and resumed when it
            // regains it.
            if (!(homeTabButton.iconAnimator == null || !homeTabButton.iconAnimator.isRunning() || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
                homeTabButton.iconAnimator.pause();
            }
        } else if (this.selectedIndex == 0 && previousIndex != 0) {
            ((TabButton) getChildAt(0)).startSwitchAnimation(1.0f, 0.0f);
            homeTabButton = (HomeTabButton) getChildAt(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && homeTabButton.iconAnimator != null && homeTabButton.iconAnimator.isPaused()) {
                homeTabButton.iconAnimator.resume();
            }
        }
        // The bar takes the selected item's background color; a null or empty key gives a
        // transparent background.
        if (this.selectedIndex >= 0) {
            String backgroundColorKey = ((TabItem) this.tabItems.get(this.selectedIndex)).backgroundColorKey;
            if (TextUtils.isEmpty(backgroundColorKey)) {
                setBackgroundColor(Color.TRANSPARENT);
            } else {
                setBackgroundColor(ThemeManager.getInstance().theme.getColor(backgroundColorKey));
            }
        }
    }

    @Override
    public final void onEvent(Event event) {
        // Only the second button's red dot is refreshed on RED_DOT_CHANGED; the third button's dot
        // is set only when the buttons are built.
        if (event.id == EventIds.THEME_CHANGED) {
            // Passing the current selection as the previous index redraws without any switch
            // animation.
            refreshButtons(this.selectedIndex);
            // The selected button needs its own refreshTheme because the index-2 branch skips it;
            // the bounds check covers -1 before any click.
            if (this.selectedIndex >= 0 && this.selectedIndex < getChildCount()) {
                ((TabButton) getChildAt(this.selectedIndex)).refreshTheme();
            }
        } else if (event.id == EventIds.RED_DOT_CHANGED) {
            ((TabButton) getChildAt(1)).setRedDotVisible(SettingFlags.getBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false));
        }
    }
}
