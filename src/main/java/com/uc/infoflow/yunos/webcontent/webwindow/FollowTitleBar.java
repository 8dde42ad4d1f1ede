/*
 * Builds a title bar that collapses from a tall header to a normal bar: a tinted background image,
 * an icon stacked over a title, and a follow button. updateForScroll turns the bar's layout height
 * into a collapse fraction from 0 to 1 and interpolates sizes, margins, alpha and colors from it,
 * saving the fraction so refreshTheme and IconLoadCallback tint the background alike.
 * onDataChanged picks the mode from the page type, and the follow button shows only through
 * setFollowText outside mode 1. A follow click is reported to actionListener, and the next
 * matching ArticleEvent updates the button text.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.business.wemedia.follow.ArticleEvent;
import com.uc.infoflow.yunos.business.adapter.ImageLoader;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class FollowTitleBar extends TitleBarView implements DataObserver {

    private final int followButtonId;
    private final int titleViewId;
    /**
     * Base background tint; applyScrollFraction blends it toward the theme's default_white as the
     * bar collapses, and IconLoadCallback repeats the same literal.
     */
    private final int overlayColor;
    TextView followText;
    private FrameLayout followContainer;
    AsyncImageView iconView;
    TextView titleView;

    /**
     * Header bitmap supplied by IconLoadCallback; while null, the background is a plain
     * ColorDrawable instead of a tinted bitmap.
     */
    BitmapDrawable iconDrawable;
    /**
     * Matched against ArticleEvent messages in onData; while null or empty, events never change
     * the follow text.
     */
    String currentUrl;
    /**
     * Set by a follow click and cleared by the next ArticleEvent, so event 355 is dispatched only
     * when a follow is confirmed right after this bar's own click.
     */
    private boolean followClicked;
    public ImageLoader infoItem;
    /**
     * Last collapse fraction from updateForScroll, 0 when fully expanded and 1 when collapsed;
     * starts at 0 and is reused by refreshTheme and IconLoadCallback.
     */
    float scrollFraction;

    public FollowTitleBar(Context context, ActionListener dispatcher) {
        super(context, dispatcher);
        this.followButtonId = 10041;
        this.titleViewId = 10042;
        this.overlayColor = 2130706432;
        this.infoItem = new ImageLoader();
        // Registers with the event center at construction, so ArticleEvents reach onData from then
        // on.
        ComponentsProvider.getComponents().getEventCenter().addObserver(this);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // Makes the background image visible; its drawable is set later by refreshTheme,
        // applyScrollFraction or IconLoadCallback.
        this.backgroundImage.setVisibility(View.VISIBLE);

        this.followContainer = new FrameLayout(getContext());
        this.followContainer.setId(1005);
        this.followContainer.setBackgroundDrawable(ChannelDrawables.createStrokeRect(ThemeManager.getInstance().currentTheme.getColor("absolute_white"), 255, ResourceUtil.dpToPx(1.0F)));
        this.followContainer.setOnClickListener(this);
        // Stays hidden until setFollowText runs; followText is created here but only attached to
        // this container in layoutViews.
        this.followContainer.setVisibility(GONE);
        this.followText = new TextView(getContext());
        this.followText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_follow_textsize));
        this.followText.setText(ResourceUtil.getString(R.string.infoflow_titlebar_follow));
        this.followText.setTextColor(ThemeManager.getInstance().currentTheme.getColor("absolute_white"));
    }

    @Override
    protected final void layoutViews() {
        super.layoutViews();

        RelativeLayout.LayoutParams backIconParams = new RelativeLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width),
                (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height));
        backIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Centers the back icon in the bar area below the status bar: e.g. status bar 24, bar 48
        // and item 32 give 24 + (48 - 32) / 2 = 32.
        backIconParams.topMargin = SystemTimeUtils.getStatusBarHeight(getContext()) + ((int) ResourceUtil.getDimension(R.dimen.titlebar_height) - (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height)) / 2;
        backIconParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_left_margin);
        this.backIcon.setLayoutParams(backIconParams);

        RelativeLayout.LayoutParams followParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_follow_height));
        followParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        followParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Same centering as the back icon, using the follow button height instead of the item
        // height.
        followParams.topMargin = SystemTimeUtils.getStatusBarHeight(getContext()) + ((int) ResourceUtil.getDimension(R.dimen.titlebar_height) - (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_follow_height)) / 2;
        followParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_right_margin);
        addView(this.followContainer, followParams);

        FrameLayout.LayoutParams followTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        followTextParams.gravity = Gravity.CENTER;
        followTextParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_followbutton_leftmargin);
        followTextParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_followbutton_rightmargin);
        followTextParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_followbutton_topmargin);
        followTextParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_followbutton_bottommargin);
        this.followContainer.addView(this.followText, followTextParams);
    }

    @Override
    protected final void setMode(int mode) {
        super.setMode(mode);
        // Mode 1 hides the icon-and-title content and the follow button; setFollowText also
        // refuses to show the button in this mode.
        if (mode == 1) {
            this.contentLayout.setVisibility(View.GONE);
            followContainer.setVisibility(View.GONE);
        } else {
            // Other modes show the content and hide the more icon; the follow button keeps
            // whatever visibility it had.
            this.contentLayout.setVisibility(View.VISIBLE);
            this.moreIcon.setVisibility(View.GONE);
        }
    }

    public final void setFollowText(String followTextStr) {
        // Ignored in mode 1 or before initViews has created followText; otherwise this is what
        // makes the follow button visible.
        if (this.followText != null && mode != 1) {
            followContainer.setVisibility(VISIBLE);
            this.followText.setText(followTextStr);
        }
    }

    @Override
    public final void onDataChanged(ActionData actionData) {
        // Null data keeps the current mode; page type iflow_wm selects mode 2, iflow_video_hide
        // mode 0, and anything else mode 1.
        if (actionData != null) {
            if ("iflow_wm".equals(actionData.pageType)) {
                setMode(2);
            } else if ("iflow_video_hide".equals(actionData.pageType)) {
                setMode(0);
            } else {
                setMode(1);
            }
        }
    }

    @Override
    protected final void initTitle() {
        this.iconView = new AsyncImageView(getContext());
        this.iconView.setId(10041);
        this.titleView = new TextView(getContext());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_commen_textsize_16));
        this.titleView.setId(10042);
    }

    @Override
    protected final void addTitleToContent() {
        // Stacks the icon above the title, both centered; updateForScroll later rewrites these
        // LinearLayout params as the bar collapses.
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_icon_width),
                (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_icon_height));
        iconViewParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_icon_topmargin);
        iconViewParams.gravity = Gravity.CENTER;
        this.contentLayout.addView(this.iconView, iconViewParams);

        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleViewParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_title_topmargin);
        titleViewParams.gravity = Gravity.CENTER;
        this.contentLayout.addView(this.titleView, titleViewParams);
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        // Without a loaded icon the background gets the base tint as is, not blended by
        // scrollFraction; with one, the stored fraction is reapplied.
        if (iconDrawable == null) {
            backgroundImage.setImageDrawable(new ColorDrawable(overlayColor));
        } else {
            applyScrollFraction(scrollFraction);
        }

        if (this.iconView != null) {
            ResourceUtil.applyThemeFilter(this.iconView, this.iconView.getDrawable());
        }
        if (this.followContainer != null) {
            this.followContainer.setBackgroundDrawable(ChannelDrawables.createStrokeRect(ThemeManager.getInstance().currentTheme.getColor("absolute_white"), 255, ResourceUtil.dpToPx(1.0F)));
        }
        if (this.followText != null) {
            this.followText.setTextColor(ThemeManager.getInstance().currentTheme.getColor("absolute_white"));
        }
        if (this.titleView != null) {
            this.titleView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("absolute_white"));
        }

        if (backIcon != null) {
            // Tints the back icon white with SRC_ATOP, matching the title and follow text.
            tintIcon(ThemeManager.getInstance().currentTheme.getColor("absolute_white"));
        }
    }

    public final void updateForScroll() {
        // Uses the height set on the layout params, not the measured height, so whoever drives the
        // collapse must change getLayoutParams().height before calling this.
        int currentHeight = getLayoutParams().height;
        int maxHeight = (int) ResourceUtil.getDimension(R.dimen.wemedia_big_titlebar_height);
        int minHeight = (int) ResourceUtil.getDimension(R.dimen.titlebar_height) + SystemTimeUtils.getStatusBarHeight(getContext());

        // Fraction of the way from full to collapsed height: e.g. max 200, min 100 and current 150
        // give (200 - 150) / (200 - 100) = 0.5.
        float scrollFraction = (float)(maxHeight - currentHeight) / (maxHeight - minHeight);
        // At or below the collapsed height (bar plus status bar) the fraction is pinned to 1.
        if (currentHeight <= minHeight) {
            scrollFraction = 1.0f;
        }
        this.scrollFraction = scrollFraction;
        applyScrollFraction(scrollFraction);

        // Theme type 1 keeps the follow button and back icon white; other themes blend from white
        // toward default_black as the bar collapses.
        switch (ThemeManager.getInstance().currentTheme.themeType) {
            case 1:
                followContainer.setBackgroundDrawable(ChannelDrawables.createStrokeRect(ThemeManager.getInstance().currentTheme.getColor("absolute_white"), 255, ResourceUtil.dpToPx(1.0F)));
                followText.setTextColor(ThemeManager.getInstance().currentTheme.getColor("absolute_white"));
                tintIcon(ThemeManager.getInstance().currentTheme.getColor("absolute_white"));
                break;
            default:
                int color = blendColor(ThemeManager.getInstance().currentTheme.getColor("absolute_white"), ThemeManager.getInstance().currentTheme.getColor("default_black"), scrollFraction);
                followContainer.setBackgroundDrawable(ChannelDrawables.createStrokeRect(color, 255, ResourceUtil.dpToPx(1.0F)));
                followText.setTextColor(color);
                tintIcon(color);
                break;
        }

        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
        if (iconParams instanceof LinearLayout.LayoutParams) {
            int iconWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_icon_width);
            // The icon shrinks toward half its width: width 40 at fraction 0.5 becomes 40 - (40 -
            // 20) * 0.5 = 30, and the height is set equal to the width.
            int minIconWidth = (int) (iconWidth * 0.5);
            iconWidth -= (int) ((iconWidth - minIconWidth) * scrollFraction);

            // The icon's top margin scales down to 0 and its alpha to 0 as the fraction reaches 1.
            int topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_icon_topmargin);
            ((LinearLayout.LayoutParams)iconParams).topMargin = (int) (topMargin * (1.0f - scrollFraction));

            iconParams.width = iconWidth;
            iconParams.height = iconWidth;
            iconView.setLayoutParams(iconParams);
            iconView.setAlpha(1.0f - scrollFraction);
        }

        ViewGroup.LayoutParams textParams = titleView.getLayoutParams();
        if (textParams instanceof LinearLayout.LayoutParams) {
            int topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_title_topmargin);
            // Collapsed title margin: status bar height plus half the gap between bar height and
            // the title's measured height, minus half the icon width; the measured height is 0
            // before the first layout pass.
            int minTopMargin = SystemTimeUtils.getStatusBarHeight(getContext()) + (int) (((int) ResourceUtil.getDimension(R.dimen.titlebar_height) - titleView.getMeasuredHeight()) * 0.5) - (int) ((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_icon_width) * 0.5);
            // Moves the margin linearly from the expanded value to minTopMargin, reaching it
            // exactly at fraction 1.
            topMargin -= (int)((topMargin - minTopMargin) * scrollFraction);
            ((LinearLayout.LayoutParams)textParams).topMargin = topMargin;
            titleView.setLayoutParams(textParams);
        }

        // The title color follows the same theme rule as the follow button.
        switch (ThemeManager.getInstance().currentTheme.themeType) {
            case 1:
                titleView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("absolute_white"));
                break;
            default:
                titleView.setTextColor(blendColor(ThemeManager.getInstance().currentTheme.getColor("absolute_white"), ThemeManager.getInstance().currentTheme.getColor("default_black"), scrollFraction));
                break;
        }

        // Reports the fraction as event 354; the bundle is recycled right after dispatch returns,
        // so receivers must read it during the call.
        EventBundle eventBundle = EventBundle.obtain();
        eventBundle.putFloat(EventKeys.KEY_SCROLL_FRACTION, scrollFraction);
        dispatcher.dispatch(354, eventBundle, null);
        eventBundle.recycle();
    }

    private void applyScrollFraction(float scrollFraction) {
        // With a bitmap, the blended color is laid over it with SRC_ATOP, shifting further toward
        // default_white as the fraction grows.
        if (iconDrawable != null) {
            int bgColor = blendColor(overlayColor, ThemeManager.getInstance().currentTheme.getColor("default_white"), scrollFraction);
            iconDrawable.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
            backgroundImage.setImageDrawable(iconDrawable);
        } else {
            // Without a bitmap, a fresh ColorDrawable of the same blended color is used.
            backgroundImage.setImageDrawable(new ColorDrawable(blendColor(overlayColor, ThemeManager.getInstance().currentTheme.getColor("default_white"), scrollFraction)));
        }
    }

    /**
     * Interpolates each ARGB channel linearly from color1 at fraction 0 toward color2, truncating
     * each step toward zero, e.g. red 0 to 255 at 0.5 gives 127.
     */
    static int blendColor(int color1, int color2, float fraction) {
        final int a1 = Color.alpha(color2);
        final int r1 = Color.red(color2);
        final int g1 = Color.green(color2);
        final int b1 = Color.blue(color2);

        final int a0 = Color.alpha(color1);
        final int r0 = Color.red(color1);
        final int g0 = Color.green(color1);
        final int b0 = Color.blue(color1);

        int a = a0 + (int) ((a1 - a0) * fraction);
        int r = r0 + (int) ((r1 - r0) * fraction);
        int g = g0 + (int) ((g1 - g0) * fraction);
        int b = b0 + (int) ((b1 - b0) * fraction);
        // A fraction of 1 or more returns color2 exactly instead of extrapolating past it.
        return fraction < 1.0f ? Color.argb(a, r, g, b) : color2;
    }

    private void tintIcon(int color) {
        // A missing drawable is skipped for tinting but is still passed back to setImageDrawable.
        Drawable drawable = backIcon.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        backIcon.setImageDrawable(drawable);
    }

    @Override
    public final void onClick(View view) {
        // Runs the superclass handling first; only the follow container's id 1005 adds behavior
        // here, and nothing happens without an actionListener.
        super.onClick(view);
        if (this.actionListener != null) {
            switch (view.getId()) {
                case 1005:
                    // Marks the click so the next matching ArticleEvent can dispatch 355.
                    this.followClicked = true;
                    this.actionListener.onAction(1000, 100005, null);
                    break;
            }
        }
    }

    @Override
    public final void onData(Event event) {
        if (event instanceof ArticleEvent) {
            // With no current page URL the event only clears the click flag.
            if (StringUtils.isEmpty(this.currentUrl)) {
                this.followClicked = false;
            } else {
                // Only events whose message equals currentUrl change the text: followed shows the
                // homepage string, otherwise the follow string.
                if (this.currentUrl.equals(event.message)) {
                    if (((ArticleEvent)event).followed) {
                        setFollowText(ResourceUtil.getString(R.string.infoflow_titlebar_homepage));
                        // Event 355 fires only when this bar's own click came before the
                        // confirmation and a dispatcher exists.
                        if (this.followClicked && this.dispatcher != null) {
                            this.dispatcher.dispatch(355, null, null);
                        }
                    } else {
                        setFollowText(ResourceUtil.getString(R.string.infoflow_titlebar_follow));
                    }
                }
                // Any ArticleEvent clears the flag, even one carrying another URL.
                this.followClicked = false;
            }
        }
    }
}
