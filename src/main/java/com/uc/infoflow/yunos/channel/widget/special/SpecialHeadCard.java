/*
 * Card that builds a horizontal row under a gray top strip: a circular avatar, a title area, a
 * banner image, a coloured tag and a delete button. The title area holds a plain title and a title
 * on a rounded yellow background. initViews builds the row once and calls onThemeChanged for
 * colours. bind picks which views show from the SpecialGroupItem: for a channel URL it hides the
 * avatar, tag and plain title and shows the rounded title. bind also stores the tag colour so
 * onThemeChanged can reapply it, and it wires the listeners that DeleteClickListener and
 * HeadClickListener run against this card.
 */
package com.uc.infoflow.yunos.channel.widget.special;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.url.UrlUtils;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.data.model.card.article.SpecialGroupItem;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.framework.auto.theme.ThemeBackgroundView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.download.image.StateDrawables;

public final class SpecialHeadCard extends BaseCard {
    private static int CORNER_RADIUS = 10;
    private FrameLayout titleContainer;
    private TitleTextView titleText;
    private ImageCardView avatarView;
    private TextView tagText;
    private ImageCardView iconView;
    private LinearLayout rowLayout;
    private View topDivider;
    private TitleTextView newTagText;
    /**
     * Replaced on every bind by createClickListener; DeleteClickListener reads it at click time,
     * so a delete click goes to the listener from the latest bind.
     */
    View.OnClickListener clickListener;
    private ThemeBackgroundView deleteButton;
    /**
     * Used twice in initViews, first for the avatar and then reassigned for the banner image, so
     * after init it holds the banner's params while the avatar keeps the first object.
     */
    private LinearLayout.LayoutParams iconParams;
    private AsyncImageView avatarBackground;
    /**
     * Tag colour from the last bind, without forced alpha; it is 0 until the first bind.
     */
    private int tagColor;

    public SpecialHeadCard(Context context) {
        super(context);
    }

    @Override
    public final void initViews(Context context) {
        this.topDivider = new View(context);
        // The strip's height equals the row's top margin below, so the row starts right under the
        // strip.
        FrameLayout.LayoutParams tdp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_padding), Gravity.TOP);
        addView(this.topDivider, tdp);

        this.rowLayout = new LinearLayout(context);
        // Horizontal, and children are centred vertically.
        this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        int deletePadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        this.rowLayout.setPadding(deletePadding, 0, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5), 0);
        FrameLayout.LayoutParams lp_rowLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp_rowLayout.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_padding);
        lp_rowLayout.gravity = Gravity.TOP;
        addView(rowLayout, lp_rowLayout);

        this.avatarBackground = new AsyncImageView(context);
        this.avatarBackground.setDisplayMode(0);

        // The avatar wraps avatarBackground, whose background drawable is set in onThemeChanged,
        // and crops its image to a circle.
        this.avatarView = new ImageCardView(context, this.avatarBackground, true);
        this.avatarView.setCircleCrop(true);

        int iconView_width = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_head_icon_size);
        this.iconParams = new LinearLayout.LayoutParams(iconView_width, iconView_width);
        this.iconParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_head_icon_right_margin);
        // The avatar is a square of the head icon size, both in its layout params and in the image
        // size it requests.
        this.avatarView.setImageSize(iconView_width, iconView_width);

        this.rowLayout.addView(this.avatarView, this.iconParams);

        this.titleContainer = new FrameLayout(context);
        this.titleText = new TitleTextView(context);
        this.titleText.setSingleLine();
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The plain title and the rounded title are stacked in one FrameLayout, so whichever one
        // bind leaves visible takes the same place.
        this.titleContainer.addView(this.titleText, titleLP);

        this.newTagText = new TitleTextView(context);
        this.newTagText.setSingleLine();
        this.newTagText.setEllipsize(TextUtils.TruncateAt.END);
        this.newTagText.setGravity(Gravity.CENTER_VERTICAL);
        int newTagText_height = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_head_new_text_height);
        int newTagText_padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_head_new_text_padding);
        LinearLayout.LayoutParams newTagTextLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, newTagText_height);
        this.newTagText.setPadding(newTagText_padding, 0, newTagText_padding, 0);
        this.titleContainer.addView(this.newTagText, newTagTextLP);

        // Zero width with weight 1 gives the title area all the row width that the avatar, banner,
        // tag and delete button leave over.
        LinearLayout.LayoutParams titleContainerLP = new LinearLayout.LayoutParams(0, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_head_text_container_height), 1.0F);
        this.rowLayout.addView(this.titleContainer, titleContainerLP);

        this.iconView = new ImageCardView(getContext());
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.iconView.setCircleCrop(false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        this.iconView.setLayoutParams(lp);

        // The banner image gets a fixed, centred box from two common dimensions, and FIT_CENTER
        // keeps the image's aspect inside it.
        this.iconParams = new LinearLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_100), (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_20));
        this.iconParams.gravity = Gravity.CENTER;
        this.iconParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_5);

        this.rowLayout.addView(this.iconView, this.iconParams);

        this.tagText = new TextView(context);
        this.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_acticle_bottom_bar_text_size));
        this.tagText.setSingleLine();
        this.tagText.setEllipsize(TextUtils.TruncateAt.END);
        this.tagText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tagTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int titlePadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_head_tag_padding);
        tagTextParams.gravity = Gravity.CENTER_VERTICAL;
        this.tagText.setPadding(titlePadding, 0, titlePadding, 0);
        this.rowLayout.addView(this.tagText, tagTextParams);

        LinearLayout linearLayout = this.rowLayout;
        // Creates the delete button on this first call; later calls return the same instance,
        // which DeleteClickListener passes on as the clicked view.
        View deleteButton = getDeleteButton();
        int deleteSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_delete_size);
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(deleteSize, deleteSize);
        deleteParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_card_delete_button_left_margin);
        deleteParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(deleteButton, deleteParams);

        this.useDefaultDeleteButton = false;
        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        this.titleText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.newTagText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        int color = ThemeManager.getInstance().theme.getColor("default_yellow");
        // The rounded background uses the theme's yellow and is rebuilt on every call.
        this.newTagText.setBackgroundDrawable(ChannelDrawables.createRoundRect(0, 0, CORNER_RADIUS, CORNER_RADIUS, color));
        int newTagText_padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_head_new_text_padding);
        // Padding is set again because setting a background drawable can replace a view's padding
        // with the drawable's own.
        this.newTagText.setPadding(newTagText_padding, 0, newTagText_padding, 0);
        // OR with 0xff000000 forces full opacity, so a parsed 0x00FF8800 becomes 0xFFFF8800.
        // Before any bind, tagColor is 0, which gives opaque black before applyNightMode.
        this.tagText.setTextColor(ChannelDrawables.applyNightMode(0xff000000 | this.tagColor));
        this.topDivider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_gray"));
        this.avatarBackground.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_avatar_bg.png"));
        // One StateDrawables object, transparent in its initial, loading and error states, is
        // shared by the avatar and the banner image, so neither shows anything until an image
        // arrives.
        StateDrawables stateDrawables = new StateDrawables();
        stateDrawables.initialDrawable = new ColorDrawable(ThemeManager.getInstance().theme.getColor("transparent"));
        stateDrawables.loadingDrawable = new ColorDrawable(ThemeManager.getInstance().theme.getColor("transparent"));
        stateDrawables.errorDrawable = new ColorDrawable(ThemeManager.getInstance().theme.getColor("transparent"));

        this.avatarView.setStateDrawables(stateDrawables);
        if (this.iconView != null) {
            this.iconView.setStateDrawables(stateDrawables);
        }
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.SPECIAL_HEAD;
    }

    @Override
    public final void bind(int position, ArticleBase card) {
        boolean equals;
        // Only SpecialGroupItem data of type SPECIAL_HEAD passes; null or anything else reaches
        // the exception after the if.
        if (card != null && (card instanceof SpecialGroupItem) && card.getCardType() == ChannelTypes.SPECIAL_HEAD) {
            equals = true;
        } else {
            equals = false;
        }
        if (equals) {
            int visibility;
            super.setBottomBarVisible(false);
            SpecialGroupItem groupItem = (SpecialGroupItem) card;
            // A channel URL switches the layout: the tag, avatar and plain title are hidden, and
            // the rounded title is shown in their place.
            boolean isChannelUrl = UrlUtils.isChannelUrl(groupItem.getUrl());
            if (StringUtils.isEmpty(groupItem.getSpecialInfo().tag) || isChannelUrl) {
                this.tagText.setVisibility(View.GONE);
            } else {
                this.tagText.setVisibility(View.VISIBLE);
            }
            this.tagText.setText(groupItem.getSpecialInfo().tag);
            if (StringUtils.isEmpty(groupItem.getSpecialInfo().iconUrl) || isChannelUrl) {
                this.avatarView.setVisibility(View.GONE);
            } else {
                this.avatarView.setVisibility(View.VISIBLE);
                this.avatarView.setImageUrl(groupItem.getSpecialInfo().iconUrl);
            }
            // The banner image shows only when banner exists and has a non-empty image URL,
            // whatever the channel URL check gives.
            if (groupItem.banner == null || TextUtils.isEmpty(groupItem.banner.imageUrl)) {
                this.iconView.setVisibility(View.GONE);
            } else {
                this.iconView.setImageSize(0, 0);
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.loadImage(groupItem.banner.imageUrl, 2);
            }
            // 0 and 8 are View.VISIBLE and View.GONE; the two titles always get opposite values,
            // so exactly one of them is visible.
            this.newTagText.setVisibility(isChannelUrl ? 0 : 8);
            TitleTextView titleView = this.titleText;
            if (isChannelUrl) {
                visibility = 8;
            } else {
                visibility = 0;
            }
            titleView.setVisibility(visibility);
            // The colour is stored as well as applied, so onThemeChanged can pass it through
            // applyNightMode again after a theme switch.
            this.tagColor = ChannelDrawables.parseColor(groupItem.getSpecialInfo().tagColor);
            this.tagText.setTextColor(ChannelDrawables.applyNightMode(0xff000000 | this.tagColor));
            this.titleText.setText(groupItem.getSpecialInfo().title);
            this.newTagText.setText(groupItem.getSpecialInfo().title);
            // The inherited createClickListener builds a listener for this card, replacing the
            // previous one; DeleteClickListener reads it on each delete click.
            this.clickListener = createClickListener(card);
            // A new HeadClickListener on each bind captures this item and article, so a banner tap
            // reports the card that is currently bound.
            this.iconView.setOnClickListener(new HeadClickListener(this, groupItem, card));
            return;
        }
        // The message gives the received type, or null, next to the expected SPECIAL_HEAD type.
        throw new RuntimeException("Invalid card data. DataType:" + (card == null ? "null" : String.valueOf(card.getCardType())) + " CardType:" + ChannelTypes.SPECIAL_HEAD);
    }

    @Override
    public final void setTopDividerVisible(boolean isShowDiff) {
        int topMargin = 0;
        FrameLayout.LayoutParams rowLayoutLP = (FrameLayout.LayoutParams) this.rowLayout.getLayoutParams();
        if (rowLayoutLP != null) {
            if (isShowDiff) {
                topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_padding);
            }
            rowLayoutLP.topMargin = topMargin;
            // setLayoutParams is called again so the changed margin takes effect in a new layout.
            this.rowLayout.setLayoutParams(rowLayoutLP);
        }
        View view = this.topDivider;
        int visibility = isShowDiff ? 0 : 8;
        view.setVisibility(visibility);
    }

    @Override
    public final void unbind() {
    }

    final View getDeleteButton() {
        // Created lazily and cached; initViews calls this, so the button exists once the card is
        // built.
        if (this.deleteButton == null) {
            this.deleteButton = new DeleteButton(this, getContext(), new ParentProvider(this));
            this.deleteButton.setDrawableName("infoflow_delete.png");
            // Night mode is checked only here, at creation, to give the button half alpha;
            // onThemeChanged does not change the alpha later.
            if (ResourceUtil.isNightMode()) {
                this.deleteButton.setAlpha(0.5F);
            }
            this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        }
        return this.deleteButton;
    }
}
