/*
 * Horizontal row of an image view and a text content block, both sized from the small-image
 * dimensions. The large flag chooses whether the image sits left or right, and which margins
 * apply. The public setters pass data on to the content block (title, item info, toggle listener)
 * or the image view (url, property type). Footer start/stop and the click listener reach the
 * content's footer only when it exists. Subclasses supply getParentView, which CardContent returns
 * as its own parent.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseCardContent;
import com.uc.infoflow.yunos.channel.widget.download.ToggleListener;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;

public abstract class BaseCardLayout extends LinearLayout {
    protected ImageCardView imageCard;
    protected LinearLayout.LayoutParams contentParams;
    protected BaseCardContent content;

    public BaseCardLayout(Context context, boolean isLarge) {
        super(context);
        // init runs inside the superclass constructor, before a subclass constructor assigns its
        // card field, so getParentView would return null if called during init.
        init(context, isLarge);
    }

    protected void init(Context context, boolean isLarge) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Used for the image's top and bottom margins, and for its right margin in the small
        // arrangement.
        int savedWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5);
        int padBottom = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_divider_height_3);
        setPadding(0, 0, 0, padBottom);
        this.imageCard = new ImageCardView(context);
        int imageWidth;
        int imageHeight;
        // Both arrangements use the small image size.
        imageWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_width);
        imageHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_height);

        this.imageCard.setImageSize(imageWidth, imageHeight);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        this.content = new CardContent(this, context);
        int h = imageHeight;
        // Width 0 with weight 1 gives the content all width the image leaves; its height equals
        // the image height so the two line up.
        this.contentParams = new LinearLayout.LayoutParams(0, h, 1.0f);
        // Large puts the image first (left) with margins on both sides and the content after it
        // with a right margin; small puts the content first with a left margin and the image on
        // the right.
        if (isLarge) {
            imageParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_general_image_left_margin);
            imageParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
            imageParams.topMargin = savedWidth;
            imageParams.bottomMargin = savedWidth;
            contentParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
            contentParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
            contentParams.gravity = Gravity.TOP;
            addView(imageCard, imageParams);
            addView(content, contentParams);
        } else {
            imageParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_general_image_right_margin);
            imageParams.rightMargin = savedWidth;
            imageParams.topMargin = savedWidth;
            imageParams.bottomMargin = savedWidth;
            contentParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
            contentParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
            contentParams.gravity = Gravity.TOP;
            addView(content, contentParams);
            addView(imageCard, imageParams);
        }
        // Done last because it touches both content and imageCard, which exist only from here on.
        refreshTheme();
    }

    public final void setToggleListener(ToggleListener listener) {
        // ArticleCard passes a FooterVisibilityListener here, linking the content's toggle to its
        // bottom bar.
        this.content.toggleListener = listener;
    }

    public final void setPropertyType(int type) {
        this.imageCard.setPropertyType(type);
    }

    public final void bindTitle(String title, String subtitle, boolean showTitle) {
        this.content.bindTitle(title, subtitle, showTitle);
    }

    public final void setCardInfo(CardItemInfo info) {
        this.content.bindInfo(info);
    }

    public final void loadUrlDefault(String url) {
        this.imageCard.loadUrlDefault(url);
    }

    public final void refreshTheme() {
        this.content.refreshTheme();
        this.imageCard.applyTheme();
    }

    public final void setFooterClickListener(View.OnClickListener listener) {
        // Does nothing when the content has no footer; startFooter and stopFooter below are
        // guarded the same way.
        if (this.content != null && this.content.footer != null) {
            this.content.footer.clickListener = listener;
        }
    }

    public final void startFooter() {
        if (this.content != null && this.content.footer != null) {
            this.content.footer.startFooter();
        }
    }

    public final void stopFooter() {
        if (this.content != null && this.content.footer != null) {
            this.content.footer.stopFooter();
        }
    }

    protected abstract ViewParent getParentView();
}
