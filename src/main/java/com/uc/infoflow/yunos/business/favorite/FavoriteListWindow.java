/*
 * Builds a scrolling column of favourite rows under the window's title. The constructor asks
 * ChannelEventRegistry for the favourites, and each answer to onResult rebuilds the whole column
 * from the list it gets. A title tap sends a message that opens the item. A remove tap deletes the
 * item through the registry and then asks for the list again, so the column is redrawn from what
 * is stored.
 */
package com.uc.infoflow.yunos.business.favorite;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.favorite.api.ResultCallback;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.business.favorite.data.FavoriteData;
import com.uc.infoflow.yunos.channel.city.MessageFactory;

import java.util.List;

/**
 * The personal page's favourites (我的收藏): the saved articles, newest first, each a row with its
 * title, which opens it, and a button that removes it from the favourites.
 */
public final class FavoriteListWindow extends BaseWindow implements ResultCallback {
    /**
     * The container of the rows inside the ScrollView; onResult empties and refills it.
     */
    private final LinearLayout list;

    public FavoriteListWindow(Context context, WindowEventListener listener) {
        super(context, listener);
        setTitle(ResourceUtil.getString(R.string.favo_setting_item));
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayer.addView(scrollView, getContentLayoutParams());
        ChannelEventRegistry.loadFavorites(this);
    }

    /** The favourites as loaded; each removal loads them again. */
    @Override
    public final void onResult(boolean succeed, Object result) {
        // Emptied first so that each reload replaces the rows instead of adding to them.
        list.removeAllViews();
        List favorites = (List) result;
        // A null or empty list shows a single line of text in place of rows.
        if (favorites == null || favorites.isEmpty()) {
            list.addView(newText(ResourceUtil.getString(R.string.favorite_list_empty)), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        for (int i = 0; i < favorites.size(); i++) {
            final FavoriteData data = (FavoriteData) favorites.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // A favourite without a title shows its url instead.
            TextView title = newText(data.title == null ? data.mUrl : data.title);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A video is kept under its id; its page is the item's id.
                    String url = data.type == 2 ? data.id : data.mUrl;
                    MessageDispatcher.getInstance().sendMessage(MessageFactory.createMessage(url, null, -1, data.title, true), 0L);
                }
            });
            // Width 0 with weight 1 lets the title take all the width the remove button leaves;
            // its single line keeps the row one line tall.
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            TextView remove = newText(ResourceUtil.getString(R.string.favorite_delete));
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The favourite is deleted by its mUrl key, the same key it was stored under.
                    ChannelEventRegistry.deleteFavorite(data.mUrl, new ResultCallback() {
                        @Override
                        public void onResult(boolean succeed, Object result) {
                            if (!succeed) {
                                ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_delete_tips_fail), 0);
                            }
                            // The list is reloaded whether or not the delete succeeded, after the
                            // failure toast if there is one.
                            ChannelEventRegistry.loadFavorites(FavoriteListWindow.this);
                        }
                    });
                }
            });
            row.addView(remove, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Each row gets the fixed height of a settings item.
            list.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.setting_item_linear_height));
        }
    }

    /**
     * Makes single-line text with the settings item's side padding and text size, in the theme's
     * default_black colour.
     */
    private TextView newText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setSingleLine();
        int padding = (int) ResourceUtil.getDimension(R.dimen.setting_item_left_margin);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.setting_item_text_size));
        return view;
    }
}
