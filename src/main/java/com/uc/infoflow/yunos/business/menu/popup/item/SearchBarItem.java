/*
 * Row 40dp high with an add icon and a subscribe label centered in it. It also creates a
 * SearchHintView with itself as action listener and sets that view's hint text, and applyTheme
 * themes the hint view along with the row's own colors. handleAction returns false for every
 * action id.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.search.SearchHintView;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class SearchBarItem extends BaseItem implements ActionListener {
    private ImageView addIcon;
    private SearchHintView searchBox;
    private TextView subscribeText;

    public SearchBarItem(Context context) {
        super(context);
    }

    /**
     * Public here. The base constructor calls it before applyTheme, so searchBox, addIcon and
     * subscribeText all exist when applyTheme first runs.
     */
    @Override
    public final void initViews() {
        super.initViews();
        setGravity(Gravity.CENTER);
        this.searchBox = new SearchHintView(getContext(), this);
        SearchHintView searchHintView = this.searchBox;
        String hint = ResourceUtil.getString(R.string.subscribe_search_hint);
        // hintView may be null; in that case the hint text is simply not set.
        if (searchHintView.hintView != null) {
            searchHintView.hintView.setText(hint);
        }
        this.addIcon = new ImageView(getContext());
        addView(this.addIcon);
        this.subscribeText = new TextView(getContext());
        // The 16dp size is converted to whole pixels and then set in pixels.
        this.subscribeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dpToPxInt(16.0f));
        this.subscribeText.setText(ResourceUtil.getString(R.string.infoflow_titlebar_subscribtion_plus));
        addView(this.subscribeText);
        // AbsListView.LayoutParams sets full width and 40dp height for use as a list row; the
        // wrap-content children are centered by setGravity.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPxInt(40.0f)));
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.searchBox.applyTheme();
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        this.addIcon.setImageDrawable(ResourceUtil.getDrawable("wemedia_add_subscribe.png"));
        this.subscribeText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
    }

    @Override
    public final boolean handleAction(int actionId, EventBundle input, EventBundle output) {
        return false;
    }
}
