/*
 * Shows one CityItem's text as a vertically centred grey-blue row with 15 dp padding on every
 * side; create builds and binds in one call, and bind can rebind a reused row.
 */
package com.uc.infoflow.yunos.channel.widget.city;

import android.content.Context;
import android.view.Gravity;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.sdk.core.model.city.CityItem;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

/**
 * One row of the city list: the city's name.
 */
public final class CityItemView extends TextView {
    public CityItem item;

    public CityItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResourceUtil.dpToPx(15.0f);
        setPadding(padding, padding, padding, padding);
        setTextColor(ThemeManager.getInstance().theme.getColor("default_grayblue"));
    }

    public static CityItemView create(Context context, CityItem item) {
        CityItemView view = new CityItemView(context);
        view.bind(item);
        return view;
    }

    /**
     * A null item clears the text instead of failing, and the item field keeps the bound city so
     * it can be read back from the view.
     */
    public final void bind(CityItem item) {
        this.item = item;
        setText(item != null ? item.text : null);
    }
}
