/*
 * Top bar with a round account avatar at the left, three centered text tabs and a search icon at
 * the right, over a one-pixel divider at the bottom. Every clickable child gets a small view id
 * that onClick switches on: ids 0 to 2 select a tab, 3 and 4 forward fixed action codes to the
 * ActionListener. selectTab records the index, tells the OnTabSelectListener, then recolors the
 * labels so the selected one is black and the rest grey. applyTheme sets all themed colors and
 * images once at construction and again on each THEME_CHANGED event.
 */
package com.uc.infoflow.yunos.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.util.BitmapUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;

public final class TopTabBar extends FrameLayout implements View.OnClickListener, EventListener {
    /**
     * Receives the avatar and search clicks as action codes.
     */
    private ActionListener actionCallback;
    /**
     * May be null, in which case selectTab only recolors the labels.
     */
    private OnTabSelectListener listener;
    /**
     * Holds the home, wemedia and video frames in that order.
     */
    private LinearLayout tabsContainer;
    private TextView homeLabel;
    private TextView wemediaLabel;
    private TextView videoLabel;
    private FrameLayout homeTab;
    private FrameLayout wemediaTab;
    private FrameLayout videoTab;

    private ImageView searchButton;
    private ImageView logoView;
    private View divider;
    
    /**
     * Stays -1 until selectTab runs, which leaves all three labels grey.
     */
    private int selectedIndex = -1;

    public TopTabBar(Context context, ActionListener actionHandler, OnTabSelectListener onTabSelectListener) {
        super(context);
        this.actionCallback = actionHandler;
        this.listener = onTabSelectListener;
        this.logoView = new ImageView(getContext());
        // Ids set here must match the cases in onClick; id 3 sends avatar clicks on as action 360.
        this.logoView.setId(3);
        this.logoView.setOnClickListener(this);
        // A 28 dp square, the same size loadAvatar renders its circle bitmap at.
        LayoutParams logoParams = new LayoutParams(ResourceUtil.dpToPx(28.0f), ResourceUtil.dpToPx(28.0f));
        logoParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        logoParams.leftMargin = ResourceUtil.dpToPx(10.0f);
        addView(this.logoView, logoParams);
        this.tabsContainer = new LinearLayout(getContext());
        this.homeTab = new FrameLayout(getContext());
        // Tab ids 0 to 2 equal the index onClick passes to selectTab.
        this.homeTab.setId(0);
        this.homeTab.setOnClickListener(this);
        this.homeLabel = new TextView(getContext());
        this.homeLabel.setText(ResourceUtil.getString(R.string.top_tab_home));
        // The unit is pixels, so the dp size is converted first.
        this.homeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPx(16.0f));
        LayoutParams centeredParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centeredParams.gravity = Gravity.CENTER;
        this.homeTab.addView(this.homeLabel, centeredParams);
        // Each tab is a fixed 60 dp wide and fills the row's height.
        this.tabsContainer.addView(this.homeTab, new android.widget.LinearLayout.LayoutParams(ResourceUtil.dpToPx(60.0f), LinearLayout.LayoutParams.MATCH_PARENT));
        this.wemediaTab = new FrameLayout(getContext());
        this.wemediaTab.setId(1);
        this.wemediaTab.setOnClickListener(this);
        this.wemediaLabel = new TextView(getContext());
        this.wemediaLabel.setText(ResourceUtil.getString(R.string.top_tab_wemedia));
        this.wemediaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPx(16.0f));
        LayoutParams wemediaLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wemediaLabelParams.gravity = Gravity.CENTER;
        this.wemediaTab.addView(this.wemediaLabel, wemediaLabelParams);
        android.widget.LinearLayout.LayoutParams wemediaParams = new android.widget.LinearLayout.LayoutParams(ResourceUtil.dpToPx(60.0f), LinearLayout.LayoutParams.MATCH_PARENT);
        // Only the middle tab has side margins, so each gap between neighbouring tabs is 5 dp.
        wemediaParams.leftMargin = ResourceUtil.dpToPx(5.0f);
        wemediaParams.rightMargin = ResourceUtil.dpToPx(5.0f);
        this.tabsContainer.addView(this.wemediaTab, wemediaParams);
        this.videoTab = new FrameLayout(getContext());
        this.videoTab.setId(2);
        this.videoTab.setOnClickListener(this);
        this.videoLabel = new TextView(getContext());
        this.videoLabel.setText(ResourceUtil.getString(R.string.top_tab_video));
        this.videoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPx(16.0f));
        LayoutParams videoLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        videoLabelParams.gravity = Gravity.CENTER;
        this.videoTab.addView(this.videoLabel, videoLabelParams);
        this.tabsContainer.addView(this.videoTab, new android.widget.LinearLayout.LayoutParams(ResourceUtil.dpToPx(60.0f), LinearLayout.LayoutParams.MATCH_PARENT));
        // Reuses centeredParams to center the tab row in the bar.
        centeredParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        centeredParams.gravity = Gravity.CENTER;
        addView(this.tabsContainer, centeredParams);
        this.searchButton = new ImageView(getContext());
        // Id 4 sends search clicks on as action 331.
        this.searchButton.setId(4);
        this.searchButton.setOnClickListener(this);
        LayoutParams searchParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        searchParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        searchParams.rightMargin = ResourceUtil.dpToPx(10.0f);
        addView(this.searchButton, searchParams);
        this.divider = new View(getContext());
        // Full width, one pixel high, pinned to the bottom.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.gravity = Gravity.BOTTOM;
        addView(this.divider, dividerParams);
        // applyTheme touches the divider, search button and labels, so it must run after all of
        // them are created.
        applyTheme();
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_gray"));
        this.divider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        // The avatar is reloaded too, since the fallback logo and the circle's color are theme
        // resources.
        loadAvatar();
        this.searchButton.setImageDrawable(ResourceUtil.getDrawable("wemedia_search_icon.png"));
        // Recolors the labels for the stored selection without notifying the listener.
        updateTabColors();
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.THEME_CHANGED) {
            applyTheme();
        }
    }

    /**
     * The listener is told before the labels are recolored, and it is called even when index equals
     * the current tab. fromClick is passed through unchanged; clicks pass true.
     */
    public final void selectTab(int index, boolean fromClick) {
        // No range check: an index outside 0 to 2 is still stored and reported, and
        // updateTabColors then greys all labels.
        int previousIndex = this.selectedIndex;
        this.selectedIndex = index;
        if (this.listener != null) {
            this.listener.onTabChanged(previousIndex, index, fromClick);
        }
        updateTabColors();
    }

    private void updateTabColors() {
        // Selecting index 1, for example, makes the wemedia label default_black and the other two
        // default_grey.
        if (this.selectedIndex == 0) {
            this.homeLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
            this.wemediaLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            this.videoLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        } else if (this.selectedIndex == 1) {
            this.homeLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            this.wemediaLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
            this.videoLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        } else if (this.selectedIndex == 2) {
            this.homeLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            this.wemediaLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            this.videoLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        } else {
            this.homeLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            this.wemediaLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            this.videoLabel.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        }
    }

    @Override
    public final void onClick(View view) {
        // Ids other than 0 to 4 are ignored.
        switch (view.getId()) {
            case 0:
                selectTab(0, true);
                return;
            case 1:
                selectTab(1, true);
                return;
            case 2:
                selectTab(2, true);
                return;
            case 3:
                // Action codes are passed with two null arguments.
                this.actionCallback.handleAction(360, null, null);
                return;
            case 4:
                this.actionCallback.handleAction(331, null, null);
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public final void loadAvatar() {
        // The current account is looked up on every call, so calling again picks up a changed
        // account.
        AccountInfo currentAccount = AccountManager2.getInstance().getCurrentAccount();
        Bitmap bitmap;
        // Falls back to the default logo when no account logo is available
        if (currentAccount == null || currentAccount.getLogo() == null) {
            // Both paths crop to a 28 dp circle, passing the theme's default_light_grey color.
            bitmap = BitmapUtil.createCircleBitmap(ThemeManager.getInstance().theme.getBitmap("user_center_logo.png"), ResourceUtil.dpToPx(28.0f), ThemeManager.getInstance().theme.getColor("default_light_grey"));
        } else {
            bitmap = BitmapUtil.createCircleBitmap(currentAccount.getLogo(), ResourceUtil.dpToPx(28.0f), ThemeManager.getInstance().theme.getColor("default_light_grey"));
        }
        // If no bitmap comes back, the previous image stays in place.
        if (bitmap != null) {
            this.logoView.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }
}
