/*
 * Author row of a wemedia card: a square avatar on the left and, vertically centred to its right,
 * a column with the name-and-tag line above a one-line follower text. The constructor only builds
 * and sizes these views. WemediaCard sets their text, visibility and colours through the
 * package-visible fields avatarView, nameLayout and attentionView.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

public final class WemediaAuthorView extends RelativeLayout {
    ImageCardView avatarView;
    WemediaNameLayout nameLayout;
    TextView attentionView;
    private AsyncImageView avatarImage;
    private LinearLayout nameContainer;

    public WemediaAuthorView(Context context) {
        super(context);
        int imageWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_image_size);
        // Width and height come from the same dimension, so the avatar is square.
        int imageHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_image_size);
        this.avatarImage = new AsyncImageView(context);
        this.avatarImage.setDisplayMode(0);
        // The async image is wrapped in an ImageCardView, and it is that wrapper that is added,
        // sized and later loaded by URL.
        this.avatarView = new ImageCardView(context, this.avatarImage, true);
        this.avatarView.setKeepBackground(true);
        this.avatarView.setImageSize(imageWidth, imageHeight);
        this.avatarView.setId(DensityUtil.generateViewId());
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        // 15 is the value of RelativeLayout.CENTER_VERTICAL, the same rule the name column uses
        // below.
        layoutParams.addRule(15);
        addView(this.avatarView, layoutParams);
        this.nameContainer = new LinearLayout(context);
        this.nameContainer.setOrientation(LinearLayout.VERTICAL);
        this.nameContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the column to the right of the avatar. It relies on the avatar's id being
        // set above.
        nameParams.addRule(RelativeLayout.RIGHT_OF, this.avatarView.getId());
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_margin_4);
        addView(this.nameContainer, nameParams);
        this.nameLayout = new WemediaNameLayout(getContext());
        this.nameLayout.setId(DensityUtil.generateViewId());
        this.nameContainer.addView(this.nameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.attentionView = new TextView(getContext());
        // COMPLEX_UNIT_PX makes the text view take the dimension value as raw pixels, with no
        // further scaling.
        this.attentionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_attention_size));
        this.attentionView.setMaxLines(1);
        LinearLayout.LayoutParams attentionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin separates the follower text from the name line above it in the column.
        attentionParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_margin_2);
        this.nameContainer.addView(this.attentionView, attentionParams);
    }
}
