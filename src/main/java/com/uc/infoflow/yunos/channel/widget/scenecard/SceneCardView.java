/*
 * Builds a vertical scene card: an image area of cardWidth by cardHeight on top, and below it a
 * title area of cardWidth by titleAreaHeight whose container holds a mask, the title and a short
 * red divider. SceneListAdapter sets item and the title and starts the image load.
 * CardImageCallback then puts a blurred mirror of the image behind the title area, and
 * CardClickListener reports taps with item through dataSource. Theme colors come from
 * refreshTheme, which runs at construction, on each attach and on every THEME_CHANGED event while
 * the card is registered.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class SceneCardView extends LinearLayout implements EventListener {
    TextView titleView;
    ImageCardView imageView;
    /**
     * All three sizes follow the screen width: at 1080px wide, cardWidth is 756, cardHeight is 567
     * (three quarters of it) and titleAreaHeight is 378.
     */
    public int cardWidth = (int) (DeviceUtil.screenWidth * 0.7);
    public int cardHeight = cardWidth * 3 / 4;
    public int titleAreaHeight = cardWidth / 2;
    /**
     * The title area; its background is set to the blurred image by CardImageCallback and to a
     * flat color by refreshTheme, and whichever runs last wins.
     */
    FrameLayout container;
    public int mIndex;
    /**
     * The article shown on the card, set by SceneListAdapter.bindView and sent by
     * CardClickListener.
     */
    ArticleBase item;
    ActionListener dataSource;
    private View divider;

    public SceneCardView(Context context, ActionListener listener) {
        super(context);
        dataSource = listener;
        setOrientation(LinearLayout.VERTICAL);

        FrameLayout wrapperLayout = new FrameLayout(context);
        imageView = new ImageCardView(context);
        imageView.setImageSize(cardWidth, cardHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        wrapperLayout.addView(imageView, params);
        imageView.setChangeListener(new CardImageCallback(this));
        addView(wrapperLayout);

        this.container = new FrameLayout(getContext());
        View background = new View(getContext());
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        background.setBackgroundColor(ThemeManager.getInstance().theme.getColor("common_mask_color"));
        // Added first, so it draws under the title and divider but above the container's own
        // background.
        container.addView(background, params);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.commen_textsize_18dp));
        titleView.setPadding(ResourceUtil.dpToPx(30.0f), 0, ResourceUtil.dpToPx(30.0f), 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLineSpacing(0, 1.2f);
        titleView.setMaxLines(3);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.topMargin = ResourceUtil.dpToPx(10.0f);
        container.addView(titleView, layoutParams);

        divider = new View(getContext());

        layoutParams = new FrameLayout.LayoutParams(ResourceUtil.dpToPx(30.0f),
                ResourceUtil.dpToPx(3.0f));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = ResourceUtil.dpToPx(20.0f);
        container.addView(divider, layoutParams);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(this.cardWidth, this.titleAreaHeight);
        addView(container, params2);

        setOnClickListener(new CardClickListener(this));
        // Registered here, removed on detach and registered again on attach, so a re-attached card
        // still gets theme changes.
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
        refreshTheme();
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.THEME_CHANGED) {
            refreshTheme();
        }
    }

    private void refreshTheme() {
        int padding = (int) ResourceUtil.getDimension(R.dimen.common_shadow_padding);
        // The background is set before the padding because setting a nine-patch background applies
        // that drawable's own padding; the explicit shadow padding then overrides it.
        setBackgroundDrawable(ResourceUtil.getDrawable("shadow.9.png"));
        setPadding(padding, padding, padding, padding);
        imageView.applyTheme();
        imageView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("scenes_widget_default_bgcolor"));
        // This replaces any blurred background CardImageCallback placed on container, until the
        // image changes again.
        container.setBackgroundColor(ThemeManager.getInstance().theme.getColor("scenes_widget_default_bgcolor"));
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
        divider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_red"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
        // Refreshing here picks up a theme change that happened while the card was detached and
        // unregistered.
        refreshTheme();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops theme events from reaching a card that is no longer in a
        // window.
        EventCenter.getInstance().unregister(this, EventIds.THEME_CHANGED);
    }
}
