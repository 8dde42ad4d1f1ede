/*
 * Image-load listener owned by one RelevanceItemView. When a poster finishes loading, it paints
 * the bitmap as the target view's background only if the url still equals the row's
 * currentImageUrl, so a recycled list row never shows a poster meant for its earlier item.
 * getPlaceholder supplies the themed default drawable, which RelevanceAdapter uses while loading
 * and on failure.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.media.request.AbstractImageListener;

final class ItemImageLoader extends AbstractImageListener
{
    final RelevanceItemView itemView;
    final Context appContext;
    
    ItemImageLoader(final RelevanceItemView itemView, final Context context, final Context appContext)
    {
        super();
        this.itemView = itemView;
        this.appContext = appContext;
    }
    
    @Override
    public final void onLoadingComplete(final String url, final View view, final Bitmap loadedImage)
    {
        // Ignore results for a url the item no longer shows
        if (!StringUtils.isEmpty(url) && url.equals(this.itemView.currentImageUrl))
        {
            // Built with appContext resources so the bitmap drawable gets the display's density.
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(this.appContext.getResources(), loadedImage);
            view.setBackgroundDrawable(ResourceUtil.transformDrawable(bitmapDrawable));
        }
    }

    @Override
    public final Drawable getPlaceholder()
    {
        return ResourceUtil.transformDrawable(ThemeManager.getInstance().currentTheme.getDrawable("my_video_related.png"));
    }
}
