/*
 * Builds the settings screen: a title bar with a centred title and a left close button, then a
 * scrolling column of setting rows, each followed by a divider. Each row gets an integer action id
 * and the shared callback, and the close button sends 258 through the same callback. Three rows
 * depend on state read once in the constructor: the night-mode switch, the update checker and the
 * sign-out row. On state changes 2 and 6, the window schedules CacheSizeCalculator, whose result
 * comes back to cacheItem through a post. Rows and dividers are also recorded in items so that
 * applyTheme can re-theme them in one pass.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.config.CloudConfig;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.event.EventListener;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.resources.ThemeManager;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.theme.Themable;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.settings.SettingFlags;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class SettingWindow extends BaseWindow implements EventListener {
	/**
	 * This callback receives every row's action id as well as the close button's 258. It is
	 * package-visible so SettingWindowClickListener can reach it.
	 */
	ActionListener callback;
    /**
     * This is the divider view under the sign-out row; it stays null when no account existed at
     * construction.
     */
    View exitItemView;
    /**
     * The vertical column holds rows and dividers in add order and is later wrapped in the
     * ScrollView.
     */
    LinearLayout itemContainer;
    /**
     * This raw list holds every row and divider in add order; applyTheme casts each entry to
     * Themable.
     */
    private List items;
    private Context mContext;
    private RelativeLayout titleBar;
    private TextView titleView;
    private Button closeButton;
    /**
     * It stays null unless the cloud flag enabled the update row; showUpgradeResult checks for
     * that.
     */
    private UpdateCheckItem updateItem;

    /**
     * This is the clear-cache row; CacheSizeUpdater writes the computed size into it.
     */
    SettingItemView cacheItem;
	/**
	 * This is the sign-out row; it is null when no account was present at construction.
	 */
	SettingItemView exitItem;
	
    /**
     * The whole layout is built eagerly here, so the account, web core type and cloud config are
     * each read once. Rows will not appear or vanish until a new window is built.
     */
    public SettingWindow(Context context, WindowEventListener windowEventListener, ActionListener callback) {
        super(context, windowEventListener);
        mContext = context;
        items = new ArrayList();
        this.callback = callback;
        titleBar = new RelativeLayout(mContext);
        titleView = new TextView(mContext);
        titleView.setText(ResourceUtil.getString(R.string.setting));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.defaultwindow_title_text_size));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title stays centred whatever the close
        // button's width.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleView, lp);
        closeButton = new Button(mContext);
        closeButton.setOnClickListener(new SettingWindowClickListener(this));
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.personal_login_close_size),(int)ResourceUtil.getDimension(R.dimen.personal_login_close_size));
        // The close button sits at the left
        // edge, vertically centred.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.setting_close_left_margin);
        titleBar.addView(closeButton, layoutParams);
        contentLayer.addView(titleBar, SettingsWindowBase.createWindowParams());
        itemContainer = new LinearLayout(mContext);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        // A divider goes first, and every row below is followed by another, so the column both
        // starts and ends with a divider.
        addItemView();
        // Every row shares this one params object: full width and a fixed height.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.setting_item_linear_height));

        SettingItemView settingItem = new SettingItemView(mContext, callback,  ResourceUtil.getString(R.string.font_setting_item));
        settingItem.setOnItemClick(267);
        addItem(settingItem, linearLayoutParams);
        addItemView();
        SwitchSettingItemView switchSettingItemView = new SwitchSettingItemView(getContext(), callback, ResourceUtil.getString(R.string.no_image_setting_item));
        switchSettingItemView.setSubtitle(ResourceUtil.getString(R.string.setting_item_no_image_description));
        switchSettingItemView.setOnItemClick(302);
        // The switch state comes from a stored flag and is off when unset; the other three
        // flag-backed switches default to on.
        switchSettingItemView.setChecked(SettingFlags.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false));
        addItem(switchSettingItemView, linearLayoutParams);
        addItemView();
        switchSettingItemView = new SwitchSettingItemView(getContext(), callback, ResourceUtil.getString(R.string.notification_setting_item));
        switchSettingItemView.setOnItemClick(318);
        switchSettingItemView.setChecked(SettingFlags.getBoolean("1C76DC43E3317A9771373ACD8729473A", true));
        addItem(switchSettingItemView, linearLayoutParams);
        addItemView();
        switchSettingItemView = new SwitchSettingItemView(getContext(), callback, ResourceUtil.getString(R.string.notification_tool_setting_item));
        switchSettingItemView.setOnItemClick(356);
        switchSettingItemView.setChecked(SettingFlags.getBoolean("8465F3D44C9714D91F849A871461B2CA", true));
        addItem(switchSettingItemView, linearLayoutParams);
        addItemView();
        switchSettingItemView = new SwitchSettingItemView(getContext(), callback, ResourceUtil.getString(R.string.video_auto_play_item));
        switchSettingItemView.setOnItemClick(520);
        switchSettingItemView.setChecked(SettingFlags.getBoolean("A8DFE33EBB6B521A4A932C5F61BCC8EB", true));
        addItem(switchSettingItemView, linearLayoutParams);
        addItemView();
        // The night-mode switch appears only when the web core type is not 2 and no account is
        // signed in.
        if((WebView.getCoreType() != 2) && AccountManager2.getInstance().getCurrentAccount() == null){
            switchSettingItemView = new SwitchSettingItemView(mContext, callback, ResourceUtil.getString(R.string.night_mode_setting_item));
            switchSettingItemView.setOnItemClick(298);
            // Unlike the other switches, its state follows the current theme rather than a stored
            // flag.
            switchSettingItemView.setChecked(ResourceUtil.isNightMode());
            addItem(switchSettingItemView, linearLayoutParams);
            addItemView();
        }
        // The row starts with the no-cache text; the real size only arrives after a state change
        // triggers CacheSizeCalculator.
        cacheItem = new CleanCacheItem(mContext, callback, ResourceUtil.getString(R.string.clear_cache_setting_item), ResourceUtil.getString(R.string.no_cache_setting_item));
        cacheItem.setOnItemClick(269);
        addItem(cacheItem, linearLayoutParams);
        addItemView();
        // The update row is added only when the cloud value is exactly "1".
        if(CloudConfig.getInstance().getValue("enable_ucnews_upgrade").equals("1")){
        	// The up-to-date text is placed in the label, but UpdateCheckItem keeps the label
        	// hidden until a result is shown.
        	updateItem = new UpdateCheckItem(mContext, callback, ResourceUtil.getString(R.string.check_update_setting_item), ResourceUtil.getString(R.string.is_latest_version));
            updateItem.setOnItemClick(247);
            addItem(updateItem, linearLayoutParams);
            addItemView();
        }
        settingItem = new SettingItemView(mContext, callback, ResourceUtil.getString(R.string.agreement_setting_item));
        settingItem.setOnItemClick(261);
        addItem(settingItem, linearLayoutParams);
        addItemView();
        settingItem = new SettingItemView(mContext, callback, ResourceUtil.getString(R.string.about_setting_item));
        settingItem.setOnItemClick(260);
        addItem(settingItem, linearLayoutParams);
        addItemView();
        // The sign-out row depends on an account existing right now, and its divider's view is
        // kept in exitItemView.
        if (AccountManager2.getInstance().getCurrentAccount() != null) {
            exitItem = new SettingItemView(mContext, callback, ResourceUtil.getString(R.string.account_exit));
            exitItem.setOnItemClick(274);
            addItem(exitItem, linearLayoutParams);
            exitItemView = addItemView();
        }
        ScrollView scrollView = new ScrollView(getContext());
        // The column becomes the ScrollView's single child, so rows beyond the screen height
        // scroll.
        scrollView.addView(this.itemContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayer.addView(scrollView, createContentLayoutParams());
        // If the inherited needsLayout flag is set, it is cleared and the content layer redrawn
        // once now that every view is in place.
        if (needsLayout) {
            needsLayout = false;
            contentLayer.invalidate();
        }
        // Colours are applied last because applyTheme walks items, which is complete only at this
        // point.
        applyTheme();
    }
    
    /**
     * This window has its own title bar, with the title and the close button.
     */
    @Override
    protected final View createTitleBar() {
        return null;
    }

    /**
     * This makes a divider for the column, records it in items so it gets themed, and returns its
     * view so a caller such as the sign-out row can keep it.
     */
    private View addItemView() {
        SettingDivider settingDivider = SettingDivider.create(mContext, itemContainer);
        items.add(settingDivider);
        return settingDivider.dividerView;
    }

    @Override
    protected final void onStateChange(byte state) {
        super.onStateChange(state);
        switch (state) {
            // States 2 and 6 start a fresh size measurement; every state first goes through the
            // base handling.
            case 2:
            case 6:
                // Recompute the cache size shown on the clear-cache item
                TaskScheduler.post(0, new CacheSizeCalculator(this));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onEvent(com.uc.framework.event.Event event) {
    }
    
    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The title bar and title colours are read from the current theme package on each call, so
        // they follow theme switches.
        titleBar.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_background_color"));
        closeButton.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_titlebar_back.png"));
        titleView.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
        // Entries are themed in add order, and an entry that is not Themable would throw a
        // ClassCastException here.
        for (Themable t : (List<Themable>) items) {
            t.applyTheme();
        }
    }
    
	/**
	 * Each row goes both into the visible column and into items, which keeps theming in step with
	 * the layout.
	 */
	private void addItem(SettingItemView settingItemView, ViewGroup.LayoutParams layoutParams) {
        itemContainer.addView(settingItemView, layoutParams);
        items.add(settingItemView);
    }
	
    /**
     * This receives an update-check result; it does nothing when the update row was never created.
     */
    public final void showUpgradeResult(String text) {
        if (updateItem != null) {
            updateItem.showResult(text);
        }
    }

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
	}
    
}
