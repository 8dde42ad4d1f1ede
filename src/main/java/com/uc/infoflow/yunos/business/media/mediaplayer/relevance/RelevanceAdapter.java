/*
 * Binds PlaylistManager items to RelevanceItemView rows in the relevance list. Count and items are
 * read from the singleton on every call, so the list follows the playlist once
 * notifyDataSetChanged runs. getView reuses or creates a row, sets its title, builds a sized
 * poster url and passes it to Universal Image Loader with the row's ItemImageLoader. It then marks
 * the row as playing (position == currentIndex) or next (currentIndex+1) through flag visibility
 * and a themed background.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import android.graphics.drawable.StateListDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackStats;
import com.uc.infoflow.yunos.business.media.request.AbstractImageListener;

public final class RelevanceAdapter extends BaseAdapter
{
    final RelevanceView parentView;
    
    RelevanceAdapter(RelevanceView view) {
        super();
        this.parentView = view;
    }

    @Override
    public final int getCount() {
        return PlaylistManager.getInstance().getCount();
    }
    @Override
    public final Object getItem(int position) {
        return PlaylistManager.getInstance().getItem(position);
    }
    @Override
    public final long getItemId(int position) {
        // Every row reports id 0; RelevanceView.onItemClick uses the position instead.
        return 0L;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // This adapter creates all of its rows, so a recycled convertView is a RelevanceItemView;
        // a new row is built only when the list has none to reuse.
        RelevanceItemView itemView = (RelevanceItemView)convertView;
        if (itemView == null)
        {
            itemView = new RelevanceItemView(this.parentView, this.parentView.mContext);
        }
        
        // Colours are applied on every bind, so a theme change followed by refreshTheme reaches
        // recycled rows too.
        ThemePackage themeManager = ThemeManager.getInstance().currentTheme;
        final int textColor = themeManager.getColor("absolute_white");
        itemView.flagView.setTextColor(textColor);
        itemView.flagView.setBackgroundColor(themeManager.getColor("default_yellow"));
        itemView.titleView.setTextColor(textColor);
        
        PlaybackStats currentInfo = (PlaybackStats) PlaylistManager.getInstance().getItem(position);
        int playingIndex = PlaylistManager.getInstance().currentIndex;
        
        final boolean isPlaying = position == playingIndex;
        // After reset currentIndex is -1, so no row is playing and row 0 is marked as next.
        final boolean isNext = position == (playingIndex + 1);

        // A null item leaves the recycled row showing whatever it held before.
        if (currentInfo != null)
        {
            final String name = currentInfo.title;
            // 65539 is the title id RelevanceItemView assigns.
            TextView titleView = (TextView)itemView.findViewById(65539);
            titleView.setText(name);
            
            final String source = currentInfo.imageUrl;
            // Request the poster scaled to the item's image size
            if (StringUtils.isEmpty(source)) {
                // An empty currentImageUrl can never match in ItemImageLoader, which rejects empty
                // urls, so any late load for this row is dropped.
                itemView.currentImageUrl = "";
            } else if (source.contains("?")) {
                itemView.currentImageUrl = source + "&width=" + itemView.parentView.posterWidth + "&height=" + itemView.parentView.posterHeight;
            } else {
                itemView.currentImageUrl = source + "?width=" + itemView.parentView.posterWidth + "&height=" + itemView.parentView.posterHeight;
            }
            
            final ImageView imageView = (ImageView)itemView.findViewById(65538);
            if (imageView != null)
            {
                if (StringUtils.isEmpty(source)) {
                    if (itemView.imageLoader != null) {
                        AbstractImageListener.clearImage(imageView);
                    }
                    // With no url, the themed placeholder is set directly as the image.
                    imageView.setImageDrawable(ResourceUtil.transformDrawable(ThemeManager.getInstance().currentTheme.getDrawable("my_video_related.png")));
                } else {
                    if (itemView.imageLoader != null) {
                        AbstractImageListener imageLoader = itemView.imageLoader;
                        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                        // If the loader is not initialised, no request is made.
                        if (loader.isInited()) {
                            AbstractImageListener.clearImage(imageView);
                            // Display options are built once per listener and cached on it. The
                            // placeholder is used both while loading and on failure, and results
                            // are cached in memory and on disk.
                            if (imageLoader.displayOptions == null) {
                                DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
                                optionsBuilder.cacheInMemory(true);
                                optionsBuilder.cacheOnDisk(true);
                                optionsBuilder.showImageOnFail(imageLoader.getPlaceholder());
                                if (imageLoader.getPlaceholder() != null) {
                                    optionsBuilder.showImageOnLoading(imageLoader.getPlaceholder());
                                }
                                imageLoader.displayOptions = optionsBuilder.build();
                            }
                            // The listener's onLoadingComplete compares the url with
                            // currentImageUrl before it paints.
                            loader.displayImage(itemView.currentImageUrl, imageView, imageLoader.displayOptions, imageLoader);
                        }
                    }
                }
            }
            
            // 65537 is the "next" text flag, shown only on the row just after the playing one.
            final View nextFlag = itemView.findViewById(65537);
            nextFlag.setVisibility(isNext ? View.VISIBLE : View.GONE);
            
            final ImageView flagView = (ImageView)itemView.findViewById(65540);
            if (!isPlaying)
            {
                flagView.setVisibility(View.GONE);
            }
            else
            {
                flagView.setVisibility(View.VISIBLE);
                flagView.setBackgroundDrawable(ThemeManager.getInstance().currentTheme.getDrawable("drama_playing_flag"));
            }
            
            Drawable bgDrawable;
            // Each case gets its own normal and pressed pair. Pressed covers the selected, checked
            // and pressed states. The empty state set is added last because StateListDrawable
            // picks the first match, which makes it the fallback.
            if (isPlaying)
            {
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable normal = ThemeManager.getInstance().currentTheme.getDrawable("darma_item_playing_normal_bg.9.png");
                Drawable pressed = ThemeManager.getInstance().currentTheme.getDrawable("darma_item_playing_clicked_bg.9.png");
                stateListDrawable.addState(new int[] { android.R.attr.state_selected }, pressed);
                stateListDrawable.addState(new int[] { android.R.attr.state_checked }, pressed);
                stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
                stateListDrawable.addState(new int[0], normal);
                bgDrawable = ResourceUtil.transformDrawable(stateListDrawable);
            }
            else if (isNext)
            {
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable normal = ThemeManager.getInstance().currentTheme.getDrawable("darma_item_downloading_normal_bg.9.png");
                Drawable pressed = ThemeManager.getInstance().currentTheme.getDrawable("darma_item_downloading_clicked_bg.9.png");
                stateListDrawable.addState(new int[] { android.R.attr.state_selected }, pressed);
                stateListDrawable.addState(new int[] { android.R.attr.state_checked }, pressed);
                stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
                stateListDrawable.addState(new int[0], normal);
                bgDrawable = ResourceUtil.transformDrawable(stateListDrawable);
            }
            else
            {
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable normal = ThemeManager.getInstance().currentTheme.getDrawable("darma_item_normal_bg.9.png");
                Drawable pressed = ThemeManager.getInstance().currentTheme.getDrawable("darma_item_clicked_bg.9.png");
                stateListDrawable.addState(new int[] { android.R.attr.state_selected }, pressed);
                stateListDrawable.addState(new int[] { android.R.attr.state_checked }, pressed);
                stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
                stateListDrawable.addState(new int[0], normal);
                bgDrawable = ResourceUtil.transformDrawable(stateListDrawable);
            }
            
            itemView.setBackgroundDrawable(bgDrawable);
        }
        
        return itemView;
    }
}
