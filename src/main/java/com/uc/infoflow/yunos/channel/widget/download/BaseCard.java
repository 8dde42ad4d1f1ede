package com.uc.infoflow.yunos.channel.widget.download;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.framework.event.Event;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.EventListener;

/**
 * One row of a channel's list: a card view bound to one article. The card factory makes it and
 * hands it the list's event handler; the adapter binds it through bindData. The card's own views
 * are made once, in the constructor, by initViews (or one of its other names). A thin divider
 * runs along the bottom.
 */
public class BaseCard extends FrameLayout implements ActionListener, EventListener {
    /** Action a tap on a card sends up: open the bound item. */
    public static final int ACTION_OPEN_ITEM = 22;
    /** Action a card's delete button sends up: the "not interested" panel for the item. */
    public static final int ACTION_NOT_INTERESTED = 101;

    public ArticleBase article;
    public int position = -1;
    public int mFrom = -1;
    public ActionListener eventHandler;
    /** The bottom divider. */
    protected View contentView;
    protected ArticleBase nextItem;
    protected boolean isLoaded;
    /** Cleared by a card that puts its own delete button in its row. */
    protected boolean useDefaultDeleteButton = true;
    /** Whether the row may be picked as a whole; cards whose parts take their own taps clear it. */
    protected boolean selectable = true;
    private boolean compact = true;
    /** Cleared by a card that styles itself: the list's compact or normal style leaves it as it is. */
    protected boolean applyDefaultStyle = true;

    public BaseCard(Context context) {
        super(context);
        initViews(context);
        createDivider();
        refreshTheme();
    }

    public final void setEventHandler(ActionListener eventHandler) {
        this.eventHandler = eventHandler;
    }

    // ---- content: initViews is the one called; the other names hand on in turn ----

    public void initViews(Context context) {
        onCreateContent(context);
    }

    public void onCreateContent(Context context) {
        buildViews(context);
    }

    public void buildViews(Context context) {
        createContent(context);
    }

    public void createContent(Context context) {
        initContent(context);
    }

    public void initContent(Context context) {
        init(context);
    }

    public void init(Context context) {
        initView(context);
    }

    public void initView(Context context) {
        createContentView(context);
    }

    public void createContentView(Context context) {
    }

    // ---- binding: bindData is the one the lists call ----

    public void bindData(int position, ArticleBase article) {
        this.position = position;
        setData(article);
        bindCard(position, article);
    }

    public void setData(ArticleBase article) {
        this.article = article;
    }

    public void bindCard(int position, ArticleBase article) {
        bind(position, article);
    }

    public void bind(int position, ArticleBase article) {
        onBind(position, article);
    }

    public void onBind(int position, ArticleBase article) {
    }

    public void unbind() {
    }

    /** Called before bindData with the item about to be bound. */
    public void prepare(ArticleBase article) {
    }

    public final void setNextItem(ArticleBase next) {
        this.nextItem = next;
    }

    public int getCardType() {
        return getDataType();
    }

    /** getCardType under the name some cards override. */
    public int getDataType() {
        return -1;
    }

    public final ArticleBase getArticle() {
        return article;
    }

    public ArticleBase getBoundData() {
        return article;
    }

    public final int getSourceId() {
        return getCardType();
    }

    public final int getContentHeight() {
        if (getMeasuredHeight() <= 0) {
            measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return getMeasuredHeight();
    }

    public void updateVisibleState(ArticleBase article) {
    }

    public void setCardVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onShow() {
        startFooter();
    }

    public void onHide() {
        stopFooter();
    }

    /** onShow and onHide under the names cards with a moving footer use. */
    public void startFooter() {
    }

    public void stopFooter() {
    }

    public void onRecycle() {
    }

    public void onEvent(Event event) {
    }

    /** An event the list passes to each of its rows (scroll state and the like). */
    @Override
    public boolean dispatchEvent(int eventId, EventBundle data, EventBundle result) {
        return onEvent(eventId, data, result);
    }

    @Override
    public boolean onEvent(int eventId, EventBundle data, EventBundle result) {
        return false;
    }

    public void onVisibilityChanged(boolean visible, boolean fromUser) {
    }

    // ---- theme: refreshTheme is the one called; the other names hand on in turn ----

    public void refreshTheme() {
        onThemeChanged();
    }

    public void onThemeChanged() {
        onThemeChange();
    }

    public void onThemeChange() {
        setDividerColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        refresh();
    }

    public void refresh() {
    }

    // ---- divider ----

    protected boolean isFullWidth() {
        return false;
    }

    public void createDivider() {
        if (contentView == null) {
            contentView = new View(getContext());
            addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
            applyDividerMargins();
        }
    }

    public final void setDividerLayoutParams(FrameLayout.LayoutParams params) {
        if (contentView != null) {
            contentView.setLayoutParams(params);
        }
    }

    public final void setDividerColor(int color) {
        if (contentView != null) {
            contentView.setBackgroundColor(color);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTopDividerVisible(boolean visible) {
    }

    public void setBottomDividerVisible(boolean visible) {
        setDividerVisible(visible);
    }

    public void setBottomBarVisible(boolean visible) {
        setBottomDividerVisible(visible);
    }

    /** Compact rows keep the divider inside the item padding, unless the card is full width. */
    public final void applyCompactStyle() {
        compact = true;
        applyDividerMargins();
    }

    public final void applyNormalStyle() {
        compact = false;
        applyDividerMargins();
    }

    private void applyDividerMargins() {
        if (applyDefaultStyle && contentView != null
                && contentView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            int margin = compact && !isFullWidth() ? (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding) : 0;
            // Set only on a change: setting them asks for a new layout, and a list binds its cards
            // while it measures.
            if (lp.leftMargin != margin || lp.rightMargin != margin) {
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                contentView.setLayoutParams(lp);
            }
        }
    }

    // ---- actions ----

    /**
     * A tap on the card's delete button (its footer's, or the one the card puts in its row): sends
     * ACTION_NOT_INTERESTED up with the given item, the button the panel is anchored to and the
     * row's position.
     */
    public View.OnClickListener createClickListener(final ArticleBase item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBundle bundle = EventBundle.obtain();
                bundle.put(EventKeys.ARTICLE, item);
                bundle.put(EventKeys.VIEW, view);
                handleAction(ACTION_NOT_INTERESTED, bundle, null);
                bundle.recycle();
            }
        };
    }

    /** The list's tap on this row opens the bound item, unless the card's parts take their own taps. */
    public void onItemClick() {
        if (selectable && article != null) {
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.ARTICLE, article);
            bundle.put(EventKeys.VIEW, this);
            handleAction(ACTION_OPEN_ITEM, bundle, null);
            bundle.recycle();
        }
    }

    /**
     * Adds the bound item and the row position to what a card sends up (in a bundle of its own when
     * the card sends none), then hands it to the list's handler.
     */
    @Override
    public boolean handleAction(int actionId, EventBundle data, EventBundle result) {
        if (data == null) {
            data = EventBundle.obtain();
        }
        if (!data.containsKey(EventKeys.ARTICLE) && article != null) {
            data.put(EventKeys.ARTICLE, article);
        }
        if (!data.containsKey(EventKeys.POSITION)) {
            data.put(EventKeys.POSITION, position);
        }
        if (!data.containsKey(EventKeys.OPEN_FROM) && mFrom >= 0) {
            data.put(EventKeys.OPEN_FROM, mFrom);
        }
        return eventHandler != null && eventHandler.handleAction(actionId, data, result);
    }
}
