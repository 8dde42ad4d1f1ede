/*
 * Lays out its three rows once in the constructor and keeps each child in a package field, leaving
 * their content to code outside. applyTheme only recolours: it hands the avatar and name their own
 * theming and picks the title colour from read as it stands at that call.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

/**
 * One author's compact row: avatar beside the name/tag line, the title under it, and a line
 * counting the author's other articles.
 */
final class WemediaArticleView extends LinearLayout {
    ImageCardView avatarView;
    WemediaNameLayout nameLayout;
    TitleTextView titleText;
    LinearLayout otherArticleLayout;
    TextView otherArticleText;
    /** Set by the card's bind and read again on theme change to pick a grey or black title. */
    boolean read;

    WemediaArticleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The avatar and the name layout sit in one horizontal row, centred vertically so the name
        // lines up with the middle of the avatar.
        LinearLayout authorRow = new LinearLayout(context);
        authorRow.setGravity(Gravity.CENTER_VERTICAL);
        // One size serves as the image's size and as both sides of its slot, so the square avatar
        // fills its layout params exactly.
        int imageSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_image_size);
        AsyncImageView avatarImage = new AsyncImageView(context);
        avatarImage.setDisplayMode(0);
        this.avatarView = new ImageCardView(context, avatarImage, true);
        this.avatarView.setKeepBackground(true);
        this.avatarView.setImageSize(imageSize, imageSize);
        authorRow.addView(this.avatarView, new LinearLayout.LayoutParams(imageSize, imageSize));
        this.nameLayout = new WemediaNameLayout(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin separates the name from the avatar; the name only wraps its content, so
        // a long name is not stretched across the row.
        nameParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_margin_4);
        authorRow.addView(this.nameLayout, nameParams);
        addView(authorRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        this.titleText = new TitleTextView(context);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The title keeps to one line and ends in an ellipsis when it is too long.
        this.titleText.setMaxLines(1);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title and the other-articles line share one top margin, so the three rows are evenly
        // spaced.
        titleParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_top_margin_7);
        addView(this.titleText, titleParams);

        // The other-articles text sits inside its own full-width layout with wrap-content params,
        // so only the text's width is taken.
        this.otherArticleLayout = new LinearLayout(context);
        this.otherArticleText = new TextView(context);
        this.otherArticleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_attention_size));
        this.otherArticleText.setMaxLines(1);
        this.otherArticleLayout.addView(this.otherArticleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        otherParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_top_margin_7);
        addView(this.otherArticleLayout, otherParams);
    }

    final void applyTheme() {
        this.avatarView.applyTheme();
        this.nameLayout.applyTheme();
        // The title colour depends on read, so this must run again after read changes for the new
        // colour to show.
        this.titleText.setTextColor(ThemeManager.getInstance().currentTheme.getColor(this.read ? "default_grey" : "default_black"));
        this.otherArticleText.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
    }
}
