/*
 * Keeps an ordered list of title-and-id entries and turns each into a themed text row for a list
 * view; every add or clear tells observers so the list redraws.
 */
package com.uc.framework.ui.widget.contextmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/** The entries of a context menu, one text row each. */
public class ContextMenuAdapter extends BaseAdapter {
    private final List<ContextMenuItem> items = new ArrayList<ContextMenuItem>();

    public void addItem(String title, int id) {
        items.add(new ContextMenuItem(title, id));
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ContextMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entry's own id, not its position, so a click handler gets the id that
        // was given to addItem.
        return items.get(position).mId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, so its text and colour must be set again every time, as
        // below.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(items.get(position).title);
        view.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        return view;
    }
}
