/*
 * Builds a vertical stack of three full-width rows in a fixed order: a title cut to two lines with
 * a trailing ellipsis, the info bar, then an empty frame for extra views. The frame is padded on
 * the top and sides but not the bottom. The setters fill the title and hand item info to the bar.
 * The three state calls share one helper that sets the bar's visibility and top margin together.
 * onThemeChange recolours the title and passes the theme on to the bar, and it also runs once at
 * construction.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;

/**
 * Under a card's picture: the title, the info line (tag, source, time, comments) and a container
 * for extra views. The states set the info line's room: normal, compact or hidden.
 */
final class CardInfoBar extends LinearLayout {
    final TitleTextView titleView;
    final BottomBarView infoView;
    final FrameLayout extraContainer;

    CardInfoBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding);
        setPadding(padding, padding, padding, 0);
        this.titleView = new TitleTextView(context);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(this.titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.infoView = new BottomBarView(context);
        addView(this.infoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.extraContainer = new FrameLayout(context);
        addView(this.extraContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Applies the current theme colours at once, so the bar is coloured correctly before any
        // theme change arrives.
        onThemeChange();
    }

    /** extra, when given, follows the title after a space. */
    final void setTitle(String title, String extra) {
        // For example, title "Match report" with extra "Live" shows "Match report Live"; a null or
        // empty extra shows the title alone.
        this.titleView.setText(TextUtils.isEmpty(extra) ? title : title + " " + extra);
    }

    final void setInfo(CardItemInfo info) {
        this.infoView.bindData(info);
    }

    final void setBottomInfo(CardItemInfo info) {
        // Does exactly what setInfo does.
        setInfo(info);
    }

    final void showNormalState() {
        // Normal room means visible, with a top gap equal to the frame's own padding.
        setInfoRoom(View.VISIBLE, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding));
    }

    final void showCompactState() {
        setInfoRoom(View.VISIBLE, 0);
    }

    final void showHiddenState() {
        setInfoRoom(View.GONE, 0);
    }

    private void setInfoRoom(int visibility, int topMargin) {
        this.infoView.setVisibility(visibility);
        // The cast holds because the constructor added the bar with LinearLayout params; setting
        // them back makes the new margin take effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.infoView.getLayoutParams();
        lp.topMargin = topMargin;
        this.infoView.setLayoutParams(lp);
    }

    final void onThemeChange() {
        this.titleView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        // The bar recolours its own contents.
        this.infoView.onThemeChange();
    }
}
