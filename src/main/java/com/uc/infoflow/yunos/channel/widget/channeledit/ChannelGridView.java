package com.uc.infoflow.yunos.channel.widget.channeledit;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.channel.widget.channeledit.dragview.DragMode;

/**
 * The grid of the channel editor. A long press enters edit mode (currentMode) and starts dragging
 * the pressed channel; taps go to itemListener.
 */
public final class ChannelGridView extends GridView {
    public DragMode currentMode;
    public boolean orderChanged;
    public AdapterView.OnItemClickListener itemListener;
    ChannelAdapter channelAdapter;

    public ChannelGridView(Context context) {
        super(context);
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ChannelAdapter) {
            channelAdapter = (ChannelAdapter) adapter;
            channelAdapter.gridView = this;
        }
    }

    /** Leaving edit mode writes the groups into the channels' selected flags. */
    public final void setEditable(boolean editable) {
        if (editable && currentMode == null) {
            currentMode = new DragMode(this);
        } else if (!editable) {
            currentMode = null;
            if (channelAdapter != null) {
                channelAdapter.syncSelection();
            }
        }
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
    }

    /** Starts dragging the channel at position; edit mode must be on. */
    public final void startDrag(int position) {
        if (currentMode != null) {
            currentMode.start(position);
        }
    }

    /** Moves the dragged channel to position; true when the order changed. */
    public final boolean moveItem(int from, int to) {
        if (channelAdapter != null && channelAdapter.move(from, to)) {
            orderChanged = true;
            return true;
        }
        return false;
    }

    @Override
    public final boolean performItemClick(View view, int position, long id) {
        if (itemListener != null) {
            itemListener.onItemClick(this, view, position, id);
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (currentMode != null && currentMode.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public final void onThemeChanged() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_white"));
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
    }
}
