/*
 * Builds a card showing the first entry of a subscription source: a header row with avatar, title
 * and update badge, a divider, and a column with name, relative time and last message. The
 * constructor lays out the views, fills them through refresh, then colours them through
 * applyTheme, which needs every view to exist. refresh runs again on each onData call and
 * applyTheme on each themeChanged event; stateChanged is registered but unhandled. Sizes come from
 * static dimension resources.
 */
package com.uc.infoflow.yunos.business.wemedia.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.adapter.ImageLoader;
import com.uc.infoflow.yunos.business.adapter.RelativeTimeFormatter;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;

public final class SubscriptionWidget extends LinearLayout implements EventListener, DataObserver {
    /**
     * All six sizes are read when the class is first initialised and never re-read afterwards.
     */
    public static int widgetHeight = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_height);
    public static int paddingTop = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_padding_top);
    /**
     * Height the widget needs: top padding plus the fixed content height, e.g. 12 + 100 = 112,
     * since the bottom padding is 0.
     */
    public static int totalHeight = widgetHeight + paddingTop;
    public static int titleContainerHeight = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_title_container_height);
    public static int avatarDiameter = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_avatar_diameter);
    public static int paddingHorizontal = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_padding_horizontal);
    /**
     * Created by the first refresh that finds an entry and reused after that.
     */
    private ImageLoader avatarLoader;
    private FrameLayout avatarContainer;
    private AsyncImageView avatarView;
    private LinearLayout contentLayout;
    private View divider;
    private Context mContext;
    private TextView nameView;
    private TextView articleTitleView;
    /**
     * Source of the shown data; only count() and the entry at index 0 are used.
     */
    private Invoker2 subscription;
    private TextView timeView;
    private TextView titleView;
    private ImageView updateBadge;

    public SubscriptionWidget(Context context, Invoker2 subscription) {
        super(context);
        this.mContext = context;
        this.subscription = subscription;
        EventCenter.getInstance().register(this, EventIds.themeChanged);
        EventCenter.getInstance().register(this, EventIds.stateChanged);
        contentLayout = new LinearLayout(context);
        // Top and side padding wrap the whole widget; the bottom padding of 0 is what totalHeight
        // assumes.
        setPadding(paddingHorizontal, paddingTop, paddingHorizontal, 0);
        // The header row, the divider and the content column stack top to bottom.
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Both layout here and layout2 below are just aliases of contentLayout.
        LinearLayout layout = contentLayout;
        LinearLayout topLayout = new LinearLayout(mContext);
        // Header row: full width and a fixed height, with its children centred vertically.
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleContainerHeight);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setLayoutParams(topParams);
        avatarContainer = new FrameLayout(mContext);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        avatarParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_avatar_margin_left);
        avatarParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_avatar_margin_right);
        topLayout.addView(avatarContainer, avatarParams);
        // The head drawable set next is a placeholder; refresh replaces it, or clears it to null
        // when there is no entry.
        avatarView = new AsyncImageView(mContext);
        ((AsyncImageView)avatarView).setImageDrawable(ResourceUtil.getDrawable("chat_default_head.png"));
        FrameLayout.LayoutParams avatarImageParams = new FrameLayout.LayoutParams(avatarDiameter, avatarDiameter);
        avatarImageParams.gravity = Gravity.CENTER_VERTICAL;
        avatarContainer.addView(avatarView, avatarImageParams);
        titleView = new TextView(mContext);
        ((TextView)titleView).setText("Acme订阅号");
        ((TextView)titleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_title_text_size));
        // Zero width with weight 1 gives the title all the space left between the avatar and the
        // badge.
        topLayout.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        updateBadge = new ImageView(mContext);
        int badgeSize = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_has_update_diameter);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(badgeSize, badgeSize);
        ((ImageView)updateBadge).setImageDrawable(ResourceUtil.getDrawable("icon_update_corner.png"));
        // The badge sits at the top of the row instead of being centred.
        badgeParams.gravity = Gravity.TOP;
        topLayout.addView(updateBadge, badgeParams);
        layout.addView(topLayout);
        divider = new View(context);
        // A 1-pixel line across the box, inset by the same margin on both sides.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_divider_margin_horizontal);
        dividerParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_divider_margin_horizontal);
        contentLayout.addView(divider, dividerParams);
        LinearLayout layout2 = contentLayout;
        // From here topLayout holds the vertical content column, not the header row.
        topLayout = new LinearLayout(mContext);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_content_margin_horizontal);
        contentParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_content_margin_horizontal);
        topLayout.setLayoutParams(contentParams);
        LinearLayout nameTimeLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams nameTimeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameTimeParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_name_time_margin_top);
        // Name and time align to the bottom of their row.
        nameTimeLayout.setGravity(Gravity.BOTTOM);
        topLayout.addView(nameTimeLayout, nameTimeParams);
        nameView = new TextView(mContext);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_author_name_text_size));
        // Weight 1 lets the name fill the row and ellipsize at its end while the time keeps its
        // natural width on the right.
        nameTimeLayout.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        timeView = new TextView(mContext);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_time_text_size));
        nameTimeLayout.addView(timeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        articleTitleView = new TextView(mContext);
        articleTitleView.setSingleLine();
        articleTitleView.setEllipsize(TextUtils.TruncateAt.END);
        articleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_article_title_text_size));
        LinearLayout.LayoutParams articleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        articleParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.we_media_subscription_widget_article_title_margin_top);
        articleTitleView.setLayoutParams(articleParams);
        topLayout.addView(articleTitleView);
        // Fills avatar and texts before applyTheme colours them.
        refresh();
        layout2.addView(topLayout);
        // Placed after all views are built, since applyTheme dereferences each of them.
        applyTheme();
        // The content box gets exactly widgetHeight and fills the width.
        addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, widgetHeight));
    }

    @Override
    public final void onData(com.uc.infoflow.yunos.business.wemedia.core.Event dataWrap) {
        // Any data event, whatever it carries, re-reads the first entry.
        refresh();
    }

    private void refresh() {
        // An empty source or a null first entry clears the avatar, name, time and article title;
        // the header title and badge are left as they are.
        if (subscription.count() <= 0 || subscription.invoke(0) == null) {
            ((AsyncImageView)avatarView).setImageDrawable(null);
            ((TextView)nameView).setText(null);
            ((TextView)timeView).setText(null);
            ((TextView)articleTitleView).setText(null);
            return;
        }
        // The first entry must be a BadgeInfo; any other type throws ClassCastException.
        BadgeInfo info = (BadgeInfo) subscription.invoke(0);
        // The loader is built lazily, once, and kept for later refreshes.
        if (avatarLoader == null) {
            avatarLoader = new ImageLoader();
        }
        // Loads the avatar at avatarDiameter, the size of its layout box; the time below goes
        // through the same RelativeTimeFormatter the date rows use.
        avatarLoader.display(info.avatarUrl, (AsyncImageView)avatarView, avatarDiameter);
        ((TextView)nameView).setText(info.subTitle);
        ((TextView)timeView).setText(new RelativeTimeFormatter().format(info.lastTime));
        ((TextView)articleTitleView).setText(info.lastMessage);
    }

    private void applyTheme() {
        // Colours are read from ThemeManager's current theme on every call, which is why a theme
        // change only needs this method rerun.
        contentLayout.setBackgroundDrawable(ResourceUtil.getDrawable("we_media_subscription_widget_bg.xml"));
        ((AsyncImageView)avatarView).onThemeChange();
        ((TextView)titleView).setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        divider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        ((TextView)nameView).setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        ((TextView)timeView).setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        ((TextView)articleTitleView).setTextColor(ThemeManager.getInstance().theme.getColor("we_media_subscription_widget_article_title"));
    }

    @Override
    public final void onEvent(Event event) {
        // themeChanged restyles the widget; stateChanged is accepted but does nothing, and other
        // ids are ignored.
        if (event.id == EventIds.themeChanged) {
            applyTheme();
        } else if (event.id == EventIds.stateChanged) {
        }
    }
}
