/*
 * Card that stacks three parts in its frame: a one-pixel top divider, a start-aligned row with a
 * single-line foot text and a tinted more icon, and a gray bar pinned to the bottom. initViews
 * builds the views once and ends with onThemeChanged, which sets every colour. bind accepts only
 * SpecialHeaderItem data of the SPECIAL_FOOT type. It always sets the foot text, and it shows the
 * divider and row only when showMore is set and the item's URL passes the checks in bind. The gray
 * bar is driven only by setBottomBarVisible.
 */
package com.uc.infoflow.yunos.channel.widget.special;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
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
import com.uc.feed.data.model.card.article.SpecialHeaderItem;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class SpecialFootCard extends BaseCard {
    private View topDivider;
    private LinearLayout contentRow;
    private TextView footText;
    private ImageView moreIcon;
    private View footBar;

    public SpecialFootCard(Context context) {
        super(context);
    }

    @Override
    public final void initViews(Context context) {
        topDivider = new View(context);
        // One pixel high and pinned to the top, inset on both sides by the
        // same margin as the row's text.
        FrameLayout.LayoutParams tdParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1, Gravity.TOP);
        tdParams.leftMargin = tdParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        addView(topDivider, tdParams);

        contentRow = new LinearLayout(mContext);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);

        // The row's horizontal inset uses the same dimension as the divider's side margins, so the
        // text starts in line with the divider's left end.
        int verticalPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_top_bottom_padding);
        int horizontalPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);

        footText = new TextView(context);
        footText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_special_foot_text_size));
        footText.setSingleLine();
        footText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams footTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footTextParams.gravity = Gravity.CENTER;
        contentRow.addView(footText, footTextParams);

        moreIcon = new ImageView(mContext);
        LinearLayout.LayoutParams moreIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreIconParams.gravity = Gravity.CENTER;
        // One dp of top margin nudges the icon down slightly against the text; both are centred in
        // the row.
        moreIconParams.topMargin = ResourceUtil.dpToPx(1.0F);
        contentRow.addView(moreIcon, moreIconParams);

        // The row hugs the start edge instead of spanning the card.
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
        flParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_padding);
        contentRow.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        addView(contentRow, flParams);

        footBar = new View(context);
        // Pinned to the bottom. It starts GONE, and only setBottomBarVisible shows it again;
        // bind never does.
        addView(footBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_special_foot_height), Gravity.BOTTOM));
        footBar.setVisibility(View.GONE);
        // Colours are set only in onThemeChanged, so calling it here gives the freshly built views
        // their first colours.
        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        footText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        footBar.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_gray"));
        topDivider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        int color = ThemeManager.getInstance().theme.getColor("default_yellow");
        Drawable moreDrawable = ResourceUtil.loadDrawable("icon_more_32_wt.png");
        // Theme type 1 uses a fixed multiply colour instead of the theme's yellow; a
        // LightingColorFilter with add 0 multiplies each RGB channel of the icon by the chosen
        // colour.
        if (1 == ThemeManager.getInstance().theme.themeType) {
            moreDrawable.setColorFilter(new LightingColorFilter(9401137, 0));
        } else {
            moreDrawable.setColorFilter(new LightingColorFilter(color, 0));
        }
        moreIcon.setImageDrawable(moreDrawable);
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.SPECIAL_FOOT;
    }

    @Override
    public final void bind(int position, ArticleBase card) {
        boolean equals;
        // Only SpecialHeaderItem data whose card type is SPECIAL_FOOT passes; anything else,
        // including null, falls through to the exception at the end.
        if (card != null && (card instanceof SpecialHeaderItem) && card.getCardType() == ChannelTypes.SPECIAL_FOOT) {
            equals = true;
        } else {
            equals = false;
        }
        if (equals) {
            // This calls the base class version, not this class's override, so footBar keeps
            // whatever state setBottomBarVisible last gave it.
            super.setBottomBarVisible(false);
            SpecialHeaderItem headerItem = (SpecialHeaderItem) card;
            // The footer needs showMore and a non-empty URL. After that, an invalid URL vetoes it,
            // a channel URL is checked further, and any other valid URL keeps it.
            boolean showFootText = headerItem.getSpecialInfo().showMore && StringUtils.isNotEmpty(headerItem.getUrl());
            if (showFootText) {
                // A channel URL only gets the footer when it leads to another, known channel
                if (!UrlUtils.isValidUrl(headerItem.getUrl())) {
                    showFootText = false;
                } else if (UrlUtils.isChannelUrl(headerItem.getUrl())) {
                    // The channel id is read from the interval field of the parsed info. Both -1
                    // and the card's own channel are rejected: with own channel 5, a URL for
                    // channel 7 shows the footer, while channel 5 or -1 hides it.
                    long channelId = ChannelDrawables.parseChannelInfo(headerItem.getUrl()).interval;
                    showFootText = channelId != headerItem.getChannelId() && channelId != -1L;
                }
            }
            boolean isNeedDownloadApk = showFootText;
            // An empty footTitle falls back to the default foot string. Otherwise every occurrence
            // of the end-tag string is removed, because String.replace replaces all matches.
            if (StringUtils.isEmpty(headerItem.footTitle)) {
                footText.setText(ResourceUtil.getString(R.string.infoflow_special_foot));
            } else {
                String title = headerItem.footTitle;
                String endTag = ResourceUtil.getString(R.string.infoflow_special_foot_end);
                if (title.contains(endTag)) {
                    title = title.replace(endTag, "");
                }
                footText.setText(title);
            }
            // The divider and row always get the same visibility, so both show or neither does;
            // the text above is set in both cases.
            if (isNeedDownloadApk) {
                topDivider.setVisibility(View.VISIBLE);
                contentRow.setVisibility(View.VISIBLE);
                return;
            }
            topDivider.setVisibility(View.GONE);
            contentRow.setVisibility(View.GONE);
            return;
        }
        throw new RuntimeException("Invalid card data. DataType:" + (card == null ? "null" : String.valueOf(card.getCardType())) + " CardType:" + ChannelTypes.SPECIAL_FOOT);
    }

    @Override
    public final void setBottomBarVisible(boolean show) {
        int visibility;
        View view = footBar;
        if (show) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        view.setVisibility(visibility);
    }

    @Override
    public final void unbind() {
    }
}
