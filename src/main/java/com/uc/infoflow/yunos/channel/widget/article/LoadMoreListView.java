/*
 * List view with a tall, tappable footer that shows a paging state, and that hands events to its
 * attached children. setState is the only place the state changes. It ignores 0 and repeats,
 * relabels the footer, and on entering LOADING tells the ActionListener with code 395, so both the
 * footer tap and the scroll listener start loading through it. Rows moved to the recycler's scrap
 * heap are unbound when they are cards.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.ListViewEx;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventListener;
import com.uc.infoflow.yunos.channel.widget.cardlist.LoadMoreState;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

public final class LoadMoreListView extends ListViewEx implements AbsListView.RecyclerListener, EventListener
{

    private final ActionListener listener;
    private TextView footerText;
    private LinearLayout footerView;
    /**
     * Current LoadMoreState value, read directly by the footer and scroll listeners; it starts at
     * 0, a value setState refuses.
     */
    int state;
    /** Rows beyond the screen the list prepares ahead (CardListConfig.PRELOAD_OFFSET_*). */
    int preloadOffset;

    public LoadMoreListView(Context context, ActionListener actionlistener)
    {
        super(context);
        listener = actionlistener;
        // A zero cache colour hint stops the scroll cache from painting an opaque background
        // behind translucent rows.
        setCacheColorHint(0);
        // Mode 2 is OVER_SCROLL_NEVER; setOverScrollMode only exists from API 9, hence the guard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            setOverScrollMode(2);
        setVerticalFadingEdgeEnabled(false);
        setDivider(null);
        // A transparent selector removes the pressed-row highlight.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        footerView = new LinearLayout(getContext());
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setBackgroundColor(Color.TRANSPARENT);
        // The label sits at the top centre of the 300dp footer.
        footerView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footerView.setOnClickListener(new FooterClickListener(this));
        footerView.setLayoutParams(new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(300F)));
        // Added here in the constructor, before any adapter can be set.
        addFooterView(footerView);
        footerText = new TextView(getContext());
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_bottom_statebar_text_size));
        // Alpha byte 0x33 is 51 of 255, about 20% opaque white.
        footerText.setTextColor(Color.parseColor("#33ffffff"));
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(0, (int)ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_5), 0, 0);
        footerView.addView(footerText, layoutparams);
        DensityUtil.setScrollbarThumb(this, ResourceUtil.getDrawable("scrollbar_thumb.9.png"));
        // Must come after footerText is created, because setState writes the footer label.
        setState(LoadMoreState.LOAD_MORE);
        setRecyclerListener(this);
    }

    // draws the children in reverse order
    protected final int getChildDrawingOrder(int i, int j)
    {
        // Example: with 4 children, draw passes j = 0..3 return 3, 2, 1, 0. With no children, the
        // superclass handles it.
        if(i > 0)
            return (i - 1) - j;
        else
            return super.getChildDrawingOrder(i, j);
    }

    protected final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
    }

    protected final void onMeasure(int i, int j)
    {
        super.onMeasure(i, j);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        requestLayout();
    }

    public final void setPreloadOffset(int offset)
    {
        preloadOffset = offset;
    }

    /**
     * Example: from LOAD_MORE, setState(LOADING) sets the loading text and fires 395 once; calling
     * it again while loading does nothing, so a second tap or scroll stop cannot fire twice.
     */
    public final void setState(int i)
    {
        if(i != 0 && state != i)
        {
            state = i;
            if(state == LoadMoreState.LOAD_MORE)
            {
                footerText.setText(ResourceUtil.getString(R.string.infoflow_load_more));
            } else
            if(state == LoadMoreState.NETWORK_ERROR)
            {
                footerText.setText(ResourceUtil.getString(R.string.infoflow_network_error));
            } else
            if(state == LoadMoreState.NO_DATA)
            {
                footerText.setText(ResourceUtil.getString(R.string.infoflow_load_no_data));
            } else
            if(state == LoadMoreState.LOADING)
            {
                footerText.setText(ResourceUtil.getString(R.string.infoflow_loading));
                // tell the listener that loading has started
                listener.forwardEvent(395, null, null);
            }
        }
    }

    /**
     * Only children attached at the moment of the call receive the event, meaning visible rows
     * plus the header or footer when on screen; always returns true.
     */
    public final boolean dispatchEvent(int i, EventBundle eventbundle, EventBundle eventbundle1)
    {
        int j = getChildCount();
        for(int k = 0; k < j; k++)
        {
            View view = getChildAt(k);
            if(view instanceof EventListener)
                ((EventListener)view).dispatchEvent(i, eventbundle, eventbundle1);
        }

        return true;
    }

    /**
     * Cards are unbound as they leave the screen, before the list reuses them for another row.
     */
    public final void onMovedToScrapHeap(View view)
    {
        if(view instanceof BaseCard)
            ((BaseCard)view).unbind();
    }
}
