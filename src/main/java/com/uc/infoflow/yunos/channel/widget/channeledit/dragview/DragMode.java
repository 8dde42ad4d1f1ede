package com.uc.infoflow.yunos.channel.widget.channeledit.dragview;

import android.view.MotionEvent;
import android.widget.AdapterView;

import com.uc.infoflow.yunos.channel.widget.channeledit.ChannelGridView;

/**
 * Edit mode of the channel grid. While a channel is held, moving the finger over another of the
 * user's channels moves the held one there; lifting the finger drops it and edit mode stays on.
 */
public final class DragMode {
    private final ChannelGridView grid;
    private int dragPosition = AdapterView.INVALID_POSITION;

    public DragMode(ChannelGridView grid) {
        this.grid = grid;
    }

    public final void start(int position) {
        dragPosition = position;
    }

    public final boolean isDragging() {
        return dragPosition != AdapterView.INVALID_POSITION;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        if (!isDragging()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(grid.pointToPosition((int) event.getX(), (int) event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = AdapterView.INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }

    /** Moves the held channel to position, when it is one of the user's channels. */
    public final void moveTo(int position) {
        if (position != AdapterView.INVALID_POSITION && grid.moveItem(dragPosition, position)) {
            dragPosition = position;
        }
    }
}
