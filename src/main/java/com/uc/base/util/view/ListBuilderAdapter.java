/*
 * Adapts a ListBuilder's DataSource to a ListView, picking the ItemViewBuilder whose item class
 * equals each item's class. It reads the data list afresh on every call, so its count always
 * reflects the source, and enabling is delegated to the optional ItemEnabler.
 */
package com.uc.base.util.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.UCAssert;

/**
 * @ClassName: com.uc.base.util.view.ListBuilderAdapter
 */
final class ListBuilderAdapter extends BaseAdapter {
    final ListBuilder listBuilder;

    ListBuilderAdapter(ListBuilder listBuilder) {
        this.listBuilder = listBuilder;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Without an enabler, every row is enabled.
        return this.listBuilder.itemEnabler == null;
    }

    @Override
    public final boolean isEnabled(int position) {
        return this.listBuilder.itemEnabler == null ? true : this.listBuilder.itemEnabler.isEnabled(position);
    }

    @Override
    public final int getViewTypeCount() {
        // There is one view type per ItemViewBuilder, and a failure reports 0.
        int count = 0;
        try {
            count = this.listBuilder.itemViewBuilders.size();
        }
        catch (Exception e) {
        	AssertHelper.handleException();
            UCAssert.fail();
            count = 0;
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        Object data = this.listBuilder.dataSource.getDataList().get(position);
        if (data == null) {
            UCAssert.fail("DataSource.dataList has a null item at " + position);
        }

        // The type is the index of the first builder whose class equals the item's exact class, so
        // subclasses do not match. An unmatched item falls back to type 0.
        for (int i = 0; i < this.listBuilder.itemViewBuilders.size(); ++i) {
            if (data.getClass().equals(((ItemViewBuilder)this.listBuilder.itemViewBuilders.get(i)).getItemClass())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewBuilder itemViewBuilder = null;
        Class objectClass = this.listBuilder.dataSource.getDataList().get(position).getClass();
        for (Object builder : this.listBuilder.itemViewBuilders) {
            ItemViewBuilder ivc = (ItemViewBuilder) builder;
            // This is the same exact-class lookup as getItemViewType, so a recycled convertView
            // comes from a builder of the same type.
            if (objectClass.equals(ivc.getItemClass())) {
                itemViewBuilder = ivc;
                break;
            }
        }

        if (itemViewBuilder == null) {
            // Unlike getItemViewType, an item with no matching builder fails here.
            throw new RuntimeException("Can not find target ItemViewBuilder. Please check dataSource return data and newInstance() arguments ItemViewConfig");
        }

        if (convertView == null) {
            convertView = itemViewBuilder.createView();
        }
        // Binding runs on new and recycled views alike.
        itemViewBuilder.bindView(this.listBuilder.dataSource.getDataList().get(position), convertView);
        
        return convertView;
    }

    @Override
    public final long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public final Object getItem(int position) {
        return this.listBuilder.dataSource.getDataList().get(position);
    }

    @Override
    public final int getCount() {
        int count = 0;
        try {
            // Any failure reading the list, such as a null list, gives an empty adapter.
            count = this.listBuilder.dataSource.getDataList().size();
        }
        catch (Exception e) {}
        return count;
    }
}
