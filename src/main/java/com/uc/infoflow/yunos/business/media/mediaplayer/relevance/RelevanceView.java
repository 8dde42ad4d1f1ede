/*
 * Vertical panel holding a one-pixel divider and a ListView of relevance rows backed by
 * RelevanceAdapter. The constructor reads all row, poster and flag dimensions from the current
 * theme before creating the adapter, because RelevanceItemView reads them whenever a row is built.
 * refreshTheme recolours the panel and rebinds the rows. A click on a row sends its position to
 * the EventHandler as event 10034.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.uc.base.util.assistant.Params;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;

public final class RelevanceView extends LinearLayout implements AdapterView.OnItemClickListener
{
    private View divider;
    public ListView listView;
    public RelevanceAdapter adapter;
    
    /**
     * Package-visible so the adapter can build rows with this context.
     */
    Context mContext;

    private EventHandler dispatcher;
    
    private final int placeholderHeight = 16;
    
    int itemWidth;
    int itemHeight;
    int itemPadding;
    int posterWidth;
    int posterHeight;
    int flagHeight;
    int flagWidth;
    
    /**
     * Same values as the ids RelevanceItemView gives its children.
     */
    private final int ID_FLAG_TEXT = 65537;
    private final int ID_POSTER_IMAGE = 65538;
    private final int ID_TITLE = 65539;
    private final int ID_PLAYING_FLAG = 65540;
    
    private final int maxColumns = 2;

    public RelevanceView(final Context mContext, final EventHandler dispatcher)
    {
        super(mContext);
        this.mContext = mContext;
        this.dispatcher = dispatcher;

        // Each theme dimension is truncated to whole pixels.
        this.itemWidth = (int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_item_width);
        this.itemHeight = (int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_item_height);
        this.itemPadding = ((int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_padding));
        this.posterWidth = (int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_item_image_width);
        this.posterHeight = (int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_item_image_height);
        this.flagWidth = (int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_item_flag_width);
        this.flagHeight = (int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.video_player_relevance_item_flag_height);
        
        this.divider = new View(this.mContext);
        this.addView(this.divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        
        this.adapter = new RelevanceAdapter(this);
        
        // There is no bottom padding, so the list runs to the panel's lower edge.
        this.setPadding(this.itemPadding, this.itemPadding, this.itemPadding, 0);
        this.setOrientation(LinearLayout.VERTICAL);
        
        this.listView = new ListView(this.mContext);
        this.listView.setAdapter(this.adapter);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setOnItemClickListener(this);
        // itemPadding also serves as the gap between rows.
        this.listView.setDividerHeight(itemPadding);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.addView(this.listView, params);
        
        // Applies colours at construction; call it again after a theme switch.
        this.refreshTheme();
    }

    public final void refreshTheme()
    {
        ThemePackage themeManager = ThemeManager.getInstance().currentTheme;
        this.setBackgroundColor(themeManager.getColor("default_dark"));
        this.divider.setBackgroundColor(themeManager.getColor("default_10_gray"));
        // Makes getView run again so rows pick up the new theme colours and drawables.
        this.adapter.notifyDataSetChanged();
    }
    
    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
    {
        // The clicked position goes under ACTION_ID_10. The Params object is recycled as soon as
        // handleEvent returns, so it is only valid during that call.
        final Params messegaPack = Params.obtain().put(ActionIds.ACTION_ID_10, position);
        this.dispatcher.handleEvent(10034, messegaPack, null);
        messegaPack.recycle();
    }
}
