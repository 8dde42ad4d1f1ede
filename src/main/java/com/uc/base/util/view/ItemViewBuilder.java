package com.uc.base.util.view;

import android.view.View;

/**
 * @ClassName: com.uc.base.util.view.ItemViewBuilder
 */
public abstract class ItemViewBuilder {
    /**
     * Return the class of the data items this builder handles.
     * Every item class of the DataSource must match one ItemViewBuilder given at ListBuilder's construction,
     * otherwise an Exception is thrown when the view is created.
     * 
     * @return
     */
    public abstract Class getItemClass();

    /**
     * Called only when no recycled view is available for this item type.
     */
    public abstract View createView();

    /**
     * Called for every getView, with either a new view or a recycled one of this builder's type.
     */
    public abstract void bindView(Object data, View targetView);
}
