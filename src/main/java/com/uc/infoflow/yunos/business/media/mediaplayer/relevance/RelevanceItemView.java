/*
 * One row of the relevance list, built in code. On the left is a framed poster with a "next" text
 * flag in its bottom-right corner; on the right is a frame holding a two-line title and a
 * playing-flag image. All sizes come from the parent RelevanceView's dimension fields, so those
 * must be filled before any row is built. The child views carry fixed ids 65537–65540, which
 * RelevanceAdapter finds with findViewById. Each row owns an ItemImageLoader and records
 * currentImageUrl so that stale poster loads can be dropped.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.request.AbstractImageListener;

final class RelevanceItemView extends LinearLayout
{
    final RelevanceView parentView;
    
    TextView titleView;
    TextView flagView;
    AbstractImageListener imageLoader;
    /**
     * Set by RelevanceAdapter on each bind; it is empty when the item has no image.
     */
    String currentImageUrl;

    public RelevanceItemView(final RelevanceView view, final Context context)
    {
        super(context);
        this.parentView = view;
        
        // Used as the poster's left margin; the right margin is itemPadding.
        int paddingRight = (int) ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_poster_img_left_margin);
        
        // AbsListView.LayoutParams are needed because the row is a direct child of a ListView.
        this.setLayoutParams(new AbsListView.LayoutParams(this.parentView.itemWidth, this.parentView.itemHeight));
        FrameLayout imageLayout = new FrameLayout(context);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(this.parentView.posterWidth, this.parentView.posterHeight);
        imageLayoutParams.setMargins(paddingRight, 0, this.parentView.itemPadding, 0);
        imageLayoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(this.parentView.posterWidth, this.parentView.posterHeight);
        imageViewParams.gravity = Gravity.CENTER;
        ImageView imageView = new ImageView(context);
        imageView.setId(65538);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final int textSize = (int) ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_item_img_text_size);
        FrameLayout.LayoutParams nextFlagLayoutParams = new FrameLayout.LayoutParams(this.parentView.flagWidth, this.parentView.flagHeight);
        // The flag is added after the image, and FrameLayout draws later children on top, so the
        // flag overlays the poster's bottom-right corner.
        nextFlagLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        this.flagView = new TextView(context);
        this.flagView.setId(65537);
        this.flagView.setText(ThemeManager.getInstance().currentTheme.getString(R.string.drama_view_item_next_play_flag_text));
        this.flagView.setGravity(Gravity.CENTER);
        this.flagView.setSingleLine();
        // textSize is taken as raw pixels, which matches the pixel value from getDimension.
        this.flagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        imageLayout.addView(imageView, imageViewParams);
        imageLayout.addView(this.flagView, nextFlagLayoutParams);
        
        // The same margin insets both the title and the playing flag from the right edge.
        int cornerMargin = (int) ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_item_content_right_margin);
        FrameLayout linearLayout = new FrameLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.parentView.posterHeight);
        linearLayoutParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.rightMargin = cornerMargin;
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        frameLayoutParams.rightMargin = cornerMargin;
        this.titleView = new TextView(context);
        this.titleView.setId(65539);
        this.titleView.setGravity(Gravity.LEFT);
        // setTextSize(float) takes sp, unlike the pixel size used for the flag.
        this.titleView.setTextSize(16.0f);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        ImageView imageView2 = new ImageView(context);
        imageView2.setId(65540);
        linearLayout.addView(this.titleView, layoutParams);
        linearLayout.addView(imageView2, frameLayoutParams);
        this.addView(imageLayout, imageLayoutParams);
        this.addView(linearLayout, linearLayoutParams);
        this.setPadding(this.parentView.itemPadding, this.parentView.itemPadding, this.parentView.itemPadding, this.parentView.itemPadding);
        
        // The loader uses this context to build bitmap drawables for loaded posters.
        this.imageLoader = new ItemImageLoader(this, context, context);
        ImageView imageView3 = (ImageView)this.findViewById(65538);
        // The placeholder is set as the background because ItemImageLoader later replaces the
        // background with the loaded bitmap.
        imageView3.setBackgroundDrawable(ResourceUtil.transformDrawable(ThemeManager.getInstance().currentTheme.getDrawable("my_video_related.png")));
    }
}
