/*
 * Builds an abstract feed card where the user picks interest items and submits them. createContent
 * stacks a title row, divider, subtitle, the subclass's item area from createExtraView and a
 * confirm button in one vertical container; subclasses fill rows through addItemRow and own the
 * selected-key list returned by getSelectedKeys. Each item tap toggles a ChannelItemView and adds
 * or removes its key in that list, and every toggle and bind recomputes the confirm button's
 * selected look. Confirming with at least one key shows a loading overlay and posts a
 * CardLoadingRunnable after 500 ms; with none it shows a toast. onThemeChange needs the views that
 * createContent builds, so it must run after it.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.infoflow.yunos.business.channeltab.LoadingView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import android.graphics.drawable.StateListDrawable;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.city.VideoConfig;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

import java.util.ArrayList;

/**
 * 兴趣选择卡片：
 *      标题区、分割线、辅助标题
 *      然后是各个 item
 *      结尾是确认按钮，确认后显示加载层
 */
public abstract class InterestSelectionCard extends BaseCard implements View.OnClickListener {
    // 卡片内容容器
    private LinearLayout mContainer;
    // 标题区
    private ImageView iconView;
    private TextView titleView;
    // 分割
    private View divider;
    // 辅助标题
    private TextView subtitleView;
    // 按钮
    private ConfirmButton confirmButton;
    // 加载界面
    private LoadingView loadingView;

    // 图标颜色与所有 item 的通用属性
    protected int iconColor;
    /**
     * Item sizes in pixels, filled at the start of createContent before createExtraView runs, so
     * rows built there through addItemRow see final values.
     */
    protected float itemTextSize;
    protected int itemSpacing, itemWidth, itemHeight, itemTopMargin;

    /**
     * Filled only by addItemRow, in creation order, through the lazy getItemViews.
     */
    private ArrayList itemViews;// 所有 item 的集合
    /**
     * Keys in the same order as itemViews; a key used in two rows is stored twice.
     */
    private ArrayList itemKeys;// 所有 item 的 key

    public InterestSelectionCard(Context context) {
        super(context);

        // Only when the inherited contentView already sits in FrameLayout params is it resized to
        // the special-padding height with no side margins and given the gray background.
        if (contentView != null && contentView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            lp.height = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_padding);
            lp.rightMargin = 0;
            lp.leftMargin = 0;

            updateBackground();
        }
    }

    /**
     * Called at construction and again from onThemeChange, so the background follows theme
     * switches.
     */
    private void updateBackground() {
        if (this.contentView != null) {
            this.contentView.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_background_gray"));
        }
    }

    @Override
    public final void createContent(Context context) {
        itemSpacing = (int) DensityUtil.dipToPx(getContext(), 9);
        itemWidth = (int) DensityUtil.dipToPx(getContext(), 69);
        int sc = DeviceUtil.getDisplayWidth();
        // On displays at most 640 wide items shrink to 90%; e.g. 138 px becomes 138 * 0.9 = 124.2,
        // truncated to 124 by the compound assignment's implicit int cast.
        if (sc <= 640) {
            itemWidth *= 0.9f;
        }
        itemHeight = (int) DensityUtil.dipToPx(getContext(), 30);
        itemTopMargin = (int) DensityUtil.dipToPx(getContext(), 11);
        itemTextSize = 14;

        selectable = false;

        // themePackage
        ThemePackage themePackage = ThemeManager.getInstance().themePackage;

        // 容器，垂直排列
        mContainer = new LinearLayout(context);
        // Taps on empty container area reach onClick and match neither branch, so they are handled
        // and ignored rather than passed to parent views.
        mContainer.setOnClickListener(this);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        {
            // 标题区
            LinearLayout linearTitleArea = new LinearLayout(context);
            linearTitleArea.setGravity(Gravity.CENTER_VERTICAL);
            {
                // 标题图标
                this.iconView = new ImageView(context);
                int w = (int) DensityUtil.dipToPx(getContext(), 24);
                int h = (int) DensityUtil.dipToPx(getContext(), 24);
                linearTitleArea.addView(this.iconView, w, h);
            }

            {
                // 标题文字
                this.titleView = new TextView(context);
                titleView.setTextSize(14);
                titleView.setText(ResourceUtil.getString(R.string.infoflow_interest_selection_card_main_title));

                LinearLayout.LayoutParams spec = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                spec.leftMargin = (int) DensityUtil.dipToPx(getContext(), 10);
                linearTitleArea.addView(this.titleView, spec);
            }
            int h = (int) DensityUtil.dipToPx(getContext(), 36);
            // -1 is MATCH_PARENT, so the title row spans the full width.
            mContainer.addView(linearTitleArea, -1, h);// 高 36
        }

        // 分割线
        divider = new View(context);
        // Full width; the height is 1 raw pixel, not converted from dp.
        mContainer.addView(divider, -1, 1);// 高 1

        // 辅助标题
        subtitleView = new TextView(context);
        subtitleView.setTextSize(11);
        subtitleView.setText(ResourceUtil.getString(R.string.infoflow_interest_selection_card_sub_title));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) DensityUtil.dipToPx(getContext(), 14);
        lp.bottomMargin = (int) DensityUtil.dipToPx(getContext(), 3);
        mContainer.addView(subtitleView, lp);

        // 各种 item 区
        View extraView = createExtraView(context);
        // The subclass's item area spans the width and its height follows its content.
        mContainer.addView(extraView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 高自适应

        // 确认按钮
        confirmButton = new ConfirmButton(this, context);
        confirmButton.setOnClickListener(this);
        confirmButton.setTextSize(15);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText(ResourceUtil.getString(R.string.infoflow_interest_simple_view_button_text));
        int h2 = (int) DensityUtil.dipToPx(getContext(), 37);
        int maxWidth = getMaxButtonWidth();
        // The button is as wide as the smaller of screen width and the subclass maximum; e.g. 720
        // against 600 gives 600.
        int w = Math.min(DeviceUtil.screenWidth, maxWidth);
        LinearLayout.LayoutParams spec = new LinearLayout.LayoutParams(w, h2);
        spec.topMargin = (int) DensityUtil.dipToPx(getContext(), 17);
        spec.bottomMargin = (int) DensityUtil.dipToPx(getContext(), 16);
        mContainer.addView(confirmButton, spec);

        int paddingT = (int) DensityUtil.dipToPx(getContext(), 3);
        int paddingL = (int) DensityUtil.dipToPx(getContext(), 13);
        int paddingR = (int) DensityUtil.dipToPx(getContext(), 13);
        // No bottom padding; the button's 16 dp bottom margin supplies that space.
        mContainer.setPadding(paddingL, paddingT, paddingR, 0);

        // 加入到最外层
        FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(mContainer, lpFrame);
    }

    /**
     * 添加一行 item
     * @param pairs 各 item 显示的名字
     * @param keys 各 item 的 key，与 pairs 一一对应
     * @param columns 各 item 横跨的列数
     */
    protected final void addItemRow(LinearLayout parentLinear, String[] pairs, String keys[], int[] columns) {
        final LinearLayout linear = new LinearLayout(getContext());
        for (int index = 0; index < pairs.length; index++) {
            ChannelItemView view = new ChannelItemView(getContext(), pairs[index], keys[index]);
            view.setOnClickListener(this);
            view.setTextSize(itemTextSize);
            if (itemKeys == null) {
                itemKeys = new ArrayList();
            }

            itemKeys.add(keys[index]);
            // isKeySelected calls getSelectedKeys, so the subclass list must be non-null before
            // rows are built.
            view.setItemSelected(isKeySelected(keys[index]), false);

            getItemViews().add(view);
            // Covers the spanned columns plus the gaps between them: with itemWidth 138 and
            // spacing 18, a 2-column item is 138*2 + 1*18 = 294, the same as two 1-column items
            // and their gap in another row.
            int w = itemWidth * columns[index] + (columns[index] - 1) * itemSpacing;// 注意跨度计算
            LinearLayout.LayoutParams spec = new LinearLayout.LayoutParams(w, itemHeight);
            if (index != pairs.length - 1) {
                // This keeps the row's wrap-content width exactly items plus inner gaps, so the
                // centering below stays even.
                spec.rightMargin = itemSpacing;// 最后一个 item 不需要指定右边间距
            }
            spec.topMargin = itemTopMargin;
            linear.addView(view, spec);
        }

        LinearLayout.LayoutParams spec = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spec.gravity = Gravity.CENTER_HORIZONTAL;
        parentLinear.addView(linear, spec);
    }

    protected final ArrayList getItemViews() {
        if (itemViews == null) {
            itemViews = new ArrayList();
        }
        return itemViews;
    }

    // 用于重设界面元素的颜色等值
    @Override
    public void onThemeChange() {
        super.onThemeChange();

        // icon
        iconColor = ThemeManager.getInstance().themePackage.getColor("default_black");
        // icon bitmap
        Drawable drawable = ResourceUtil.getDrawable("interest_selection_card_fav_icon.png");
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setImageDrawable(drawable);

        // icon bg
        ShapeDrawable bgDrawable = new ShapeDrawable(new OvalShape());
        bgDrawable.getPaint().setColor(iconColor);
        bgDrawable.getPaint().setStyle(Paint.Style.FILL);
        bgDrawable.getPaint().setAntiAlias(true);
        iconView.setBackgroundDrawable(bgDrawable);

        // title
        int color = ThemeManager.getInstance().themePackage.getColor("default_black");
        titleView.setTextColor(color);

        color = ThemeManager.getInstance().themePackage.getColor("default_grey");
        subtitleView.setTextColor(color);

        color = ThemeManager.getInstance().themePackage.getColor("default_light_grey");
        divider.setBackgroundColor(color);

        // 按钮文字：选中态为黄色，默认为灰色
        int colorYellow = ThemeManager.getInstance().themePackage.getColor("default_yellow");
        final int colorSelect = ThemeManager.getInstance().themePackage.getColor("default_yellow");
        final int colorDeselect = ThemeManager.getInstance().themePackage.getColor("default_grey");
        // Given createColorStateList's slot order, the button text is yellow in the selected state
        // and grey otherwise, matching refreshButtonState.
        ColorStateList buttonColors = createColorStateList(colorDeselect, colorSelect, colorYellow);
        confirmButton.setTextColor(buttonColors);

        // The empty state set matches any state, so it is added after the selected entry as the
        // fallback.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, 
                ChannelDrawables.createRoundRectDrawable(ThemeManager.getInstance().themePackage.getColor("default_yellow"), 255, ResourceUtil.dipToPixel(2)));
        selector.addState(new int[0], 
                ChannelDrawables.createRoundRectDrawable(ThemeManager.getInstance().themePackage.getColor("default_grey"), 120, ResourceUtil.dipToPixel(2)));
        confirmButton.setBackgroundDrawable(selector);

        updateBackground();
    }

    /**
     * Pairs colors with states by array position: defaultColor for selected, pressedColor for
     * selected plus pressed, checkedColor for the empty set that matches anything else;
     * ColorStateList uses the first entry that matches. On an exception it fails an assertion and
     * returns null.
     */
    private static ColorStateList createColorStateList(int checkedColor, int pressedColor, int defaultColor) {
        try {
            int[] colors = new int[] {
                    defaultColor, pressedColor, checkedColor,
            };

            int[][] states = new int[3][];
            states[0] = new int[] {
                android.R.attr.state_selected
            };
            states[1] = new int[] {
                    android.R.attr.state_selected, android.R.attr.state_pressed
            };
            states[2] = new int[] {};

            ColorStateList csl = new ColorStateList(states, colors);
            return csl;
        } catch (Exception e) {
            AssertHelper.fail();
        }

        return null;
    }

    /**
     * Live, mutable list owned by the subclass; toggleItem, isKeySelected, hasSelection and
     * uploadSelections read or change it directly, so it must never be null.
     */
    protected abstract ArrayList getSelectedKeys();

    /**
     * Upper bound for the confirm button width, compared with DeviceUtil.screenWidth in the same
     * units.
     */
    abstract int getMaxButtonWidth();

    /**
     * 绑定数据
     * @param article
     */
    @Override
    public void bind(int position, ArticleBase article) {
        refreshButtonState();
    }

    @Override
    public final void unbind() {
    }

    /**
     * item 区，加入到容器中
     * @return
     */
    abstract View createExtraView(Context context);

    protected abstract void loadData();

    protected final boolean isKeySelected(String key) {
        return getSelectedKeys().contains(key);
    }

    @Override
    public void onClick(View view) {
        if (view instanceof ChannelItemView) {
            toggleItem((ChannelItemView) view);
        } else if (view == confirmButton) {
            confirmSelection();
        }
    }

    /**
     * Flips the view's flag, then removes one occurrence of the key and adds it back only if now
     * selected, so a key missing from the list is no error and one toggle never adds it twice.
     */
    protected void toggleItem(ChannelItemView clickedView) {
        clickedView.setSelected(!clickedView.isSelected());

        final String key = clickedView.itemKey;
        boolean isSelectedNow = clickedView.isSelected();
        getSelectedKeys().remove(key);
        if (isSelectedNow) {
            getSelectedKeys().add(key);
        }

        refreshButtonState();
    }

    private boolean hasSelection() {
        return getSelectedKeys().size() > 0;
    }

    private void refreshButtonState() {
        if (hasSelection()) {
            confirmButton.setSelected(true);
        } else {
            confirmButton.setSelected(false);
        }
    }

    /**
     * A tap while the overlay is visible does nothing, so repeated taps cannot post several
     * loading runnables.
     */
    protected void confirmSelection() {
        if (hasSelection()) {
            boolean isLoading = false;
            if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
                isLoading = true;
            }

            if (!isLoading) {
                if (loadingView == null) {
                    // Created on first use and added last, so it draws over the whole card.
                    loadingView = new LoadingView(getContext());
                    FrameLayout.LayoutParams spec = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    addView(loadingView, spec);
                }

                if (loadingView != null) {
                    // 半透明遮罩层
                    if (ThemeManager.getInstance().themePackage.mode == 1) {// 黑
                        loadingView.loadingColor = 0x80000000;
                    } else {// 白
                        loadingView.loadingColor = 0xE6FFFFFF;
                    }
                    loadingView.refreshColor();
                }
                if (loadingView.getVisibility() != VISIBLE) {
                    loadingView.setVisibility(VISIBLE);
                }
                loadingView.startLoading();

                // After 500 ms a CardLoadingRunnable runs with this card; the overlay stays up
                // until hideLoading is called.
                postDelayed(new CardLoadingRunnable(this), 500);
            }
        } else {// 未选中内容，给出提示框
            ThemePackage themePackage = ThemeManager.getInstance().themePackage;
            String content = ResourceUtil.getString(R.string.infoflow_interest_clik_with_no_selection_tip);
            ToastManager.getInstance().show(content, 0);
        }
    }

    protected void uploadSelections() {
        // Passes the live key list reference and an UploadCallback bound to this card.
        VideoConfig.getInstance().loadVideos(getSelectedKeys(), new UploadCallback(this));
    }

    /**
     * Static, so it needs no card instance.
     */
    protected static void showUploadFailTip() {
        ThemePackage themePackage = ThemeManager.getInstance().themePackage;
        String content = ResourceUtil.getString(R.string.infoflow_interest_upload_fail_tip);
        ToastManager.getInstance().show(content, 0);
    }

    /**
     * Puts the id in a pooled EventBundle, sends it as action code 30 through handleAction, then
     * recycles it, so handleAction must not keep the bundle.
     */
    protected final void reportItemId(long itemId) {
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.KEY_ITEM_ID, itemId);
        handleAction(30, bundle, null);
        bundle.recycle();
    }

    protected final void hideLoading() {
        // Does nothing when the overlay was never created.
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Each attach clears the overlay, so a card attached again does not keep showing a loading
        // state from before.
        super.onAttachedToWindow();
        hideLoading();
    }
}
