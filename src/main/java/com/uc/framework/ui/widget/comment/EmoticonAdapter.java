/*
 * Supplies one page of emoticon cells to a grid: one cell per item, then a trailing delete cell.
 * Each cell is a fixed-height frame with a centered image from the current theme. Item cells carry
 * their key as the frame's tag, which the click listener reads; the delete cell has id -1 and no
 * tag. A theme-change event makes the grid rebuild its cells so the images follow the new theme.
 */
package com.uc.framework.ui.widget.comment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;

public final class EmoticonAdapter extends BaseAdapter implements EventListener {
    /**
     * Set by the panel right after construction; the adapter methods read it without a null check,
     * so it must be set before the grid uses the adapter.
     */
    ArrayList items;

    @Override // android.widget.Adapter
    public final int getCount() {
        // one extra cell for the delete button
        return this.items.size() + 1;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        // The delete cell's position equals items.size(), which ArrayList.get rejects with an
        // exception, so only item positions are valid here.
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Any position past the items, which is only the delete cell, gets id -1; the click
        // listener checks for that value.
        if (position >= this.items.size()) {
            return -1L;
        }
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        String iconFile;
        Context context = parent.getContext();
        // A new cell is built on every call, and convertView is not reused.
        FrameLayout frameLayout = new FrameLayout(context);
        ThemePackage themePackage = ThemeManager.getInstance().theme;
        frameLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ThemePackage.getDimension(R.dimen.chat_input_emotion_container_height)));
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(imageView, layoutParams);
        // The tag is set only on item cells, so the delete cell's frame has no tag.
        if (position < this.items.size()) {
            iconFile = ((EmoticonItem) this.items.get(position)).iconFile;
            frameLayout.setTag(((EmoticonItem) this.items.get(position)).key);
        } else {
            iconFile = "delete_org.png";
        }
        imageView.setBackgroundDrawable(ThemeManager.getInstance().theme.getDrawable(iconFile));
        return frameLayout;
    }

    @Override // com.uc.framework.event.EventListener
    public final void onEvent(Event event) {
        // Only theme changes cause a refresh; other events are ignored.
        if (EventIds.THEME_CHANGED == event.id) {
            notifyDataSetChanged();
        }
    }
}
