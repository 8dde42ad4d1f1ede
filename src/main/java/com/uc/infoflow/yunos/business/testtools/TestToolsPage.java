/*
 * Builds the test-tools window as a vertical list of setting rows separated by dividers. Every row
 * and divider is also kept in items, so theme changes reach all of them. Rows set up with
 * setOnItemClick carry the action ids that TestToolsController.handleAction switches on. The
 * update row instead gets its own click listener that forces a data update, and the two switch
 * rows are separate item types. The constructor fills linearContainer completely before adding it
 * to contentLayer and applying the theme.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.theme.Themable;
import com.uc.infoflow.yunos.business.settings.SettingDivider;
import com.uc.infoflow.yunos.business.settings.SettingItemView;

import java.util.ArrayList;
import java.util.List;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.BaseWindow;

public final class TestToolsPage extends BaseWindow {
    private ActionListener callback;
    /**
     * Holds dividers and rows in layout order; onThemeChanged casts each entry to Themable, so
     * anything added here must implement it.
     */
    private List items;
    private LinearLayout linearContainer;
    /**
     * Kept as a field because its click listener is attached only after all rows are built.
     */
    private SettingItemView mUpdateItem;

    public TestToolsPage(Context context, WindowEventListener windowEventListener, ActionListener actionListener) {
        super(context, windowEventListener);
        this.callback = actionListener;
        this.items = new ArrayList();
        setTitle(com.uc.base.util.temp.ResourceUtil.getString(R.string.test_tools_item));
        this.linearContainer = new LinearLayout(getContext());
        this.linearContainer.setOrientation(LinearLayout.VERTICAL);
        addDivider();
        // A single params object is shared by all rows: full width, with the height from a
        // dimension resource.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) com.uc.base.util.temp.ResourceUtil.getDimension(R.dimen.setting_item_linear_height));
        this.mUpdateItem = new SettingItemView(getContext(), this.callback, com.uc.base.util.temp.ResourceUtil.getString(R.string.us_data_update_item), (byte) 0);
        addItem(this.mUpdateItem, layoutParams);
        addDivider();
        addItem(new EncryptionSwitchItem(getContext(), this.callback, com.uc.base.util.temp.ResourceUtil.getString(R.string.data_encryption_on)), layoutParams);
        addDivider();
        // the action ids below are handled by TestToolsController.handleAction
        SettingItemView settingItemView = new SettingItemView(getContext(), this.callback, com.uc.base.util.temp.ResourceUtil.getString(R.string.test_mock_data));
        // 501 opens the mock data window; 503, 504, 505 and 506 below open server data, us params,
        // push settings and the user portrait task.
        settingItemView.setOnItemClick(501);
        addItem(settingItemView, layoutParams);
        addDivider();
        SettingItemView settingItemView2 = new SettingItemView(getContext(), this.callback, com.uc.base.util.temp.ResourceUtil.getString(R.string.test_server_data));
        settingItemView2.setOnItemClick(503);
        addItem(settingItemView2, layoutParams);
        addDivider();
        SettingItemView settingItemView3 = new SettingItemView(getContext(), this.callback, com.uc.base.util.temp.ResourceUtil.getString(R.string.test_us_params));
        settingItemView3.setOnItemClick(504);
        addItem(settingItemView3, layoutParams);
        addDivider();
        SettingItemView settingItemView4 = new SettingItemView(getContext(), this.callback, com.uc.base.util.temp.ResourceUtil.getString(R.string.test_push_setting));
        settingItemView4.setOnItemClick(505);
        addItem(settingItemView4, layoutParams);
        addDivider();
        SettingItemView settingItemView5 = new SettingItemView(getContext(), this.callback, com.uc.base.util.temp.ResourceUtil.getString(R.string.user_portrait));
        settingItemView5.setOnItemClick(506);
        addItem(settingItemView5, layoutParams);
        addDivider();
        addItem(new WaSwitchItem(getContext(), this.callback, com.uc.base.util.temp.ResourceUtil.getString(R.string.test_wa_switch)), layoutParams);
        addDivider();
        // The container joins the window only once every row and divider has been created.
        this.contentLayer.addView(this.linearContainer, getContentLayoutParams());
        // Clicking this row runs UsForceUpdateClickListener instead of sending an action id
        // through the callback.
        this.mUpdateItem.setOnClickListener(new UsForceUpdateClickListener(this));
        // Applies the current theme once at construction, so the page matches it before any later
        // theme change.
        onThemeChanged();
    }

    private void addDivider() {
        // The divider is only recorded in items here; linearContainer is passed to create, but no
        // addView is called on it.
        this.items.add(SettingDivider.create(getContext(), this.linearContainer));
    }

    /**
     * Adds the row to the layout and to items in the same order, so theming follows layout order.
     */
    private void addItem(SettingItemView settingItemView, ViewGroup.LayoutParams layoutParams) {
        this.linearContainer.addView(settingItemView, layoutParams);
        this.items.add(settingItemView);
    }

    @Override
    public final void onThemeChanged() {
        // The base window's theme is applied first, then the container background, then each
        // divider and row.
        super.onThemeChanged();
        this.linearContainer.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        for (Themable themable : (List<Themable>) this.items) {
            themable.onThemeChanged();
        }
    }
}
