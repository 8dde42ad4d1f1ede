/*
 * A horizontal row of three square image cells, each sized from one dimension and given the same
 * weight. WemediaCard fills the cells by URL and shows or hides the whole row.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

public final class ThreeImageLayout extends LinearLayout {
    ImageCardView firstImage;
    ImageCardView secondImage;
    ImageCardView thirdImage;

    public ThreeImageLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        int imageSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_multi_image_width);
        // One params object serves the first two cells, so both carry the right margin. The last
        // cell gets fresh params with no margin, which leaves gaps only between cells.
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSize, 1.0f);
        layoutParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_three_image_item_margin);
        this.firstImage = new ImageCardView(context);
        this.firstImage.setImageSize(imageSize, imageSize);
        addView(this.firstImage, layoutParams);
        this.secondImage = new ImageCardView(context);
        this.secondImage.setImageSize(imageSize, imageSize);
        addView(this.secondImage, layoutParams);
        this.thirdImage = new ImageCardView(context);
        this.thirdImage.setImageSize(imageSize, imageSize);
        addView(this.thirdImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSize, 1.0f));
    }
}
