/*
 * Default search window, used when searchType is 0. A search row at the top sits above a frame
 * that holds a row of tips and, over it, a web view that stays hidden until the first results
 * load. Each tip switches to another search type through TipClickListener and the callback. The
 * constructor must build contentLayout before initSearchBar adds the row, and webContainer before
 * attachWebView. tipsView must also exist before onThemeChange walks its icons.
 */
package com.uc.infoflow.yunos.business.search;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.WindowManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;
import com.uc.infoflow.yunos.base.event.EventBundle;

public final class SearchHomeWindow extends BaseSearchWindow {
    private LinearLayout contentLayout;
    private LinearLayout searchRow;
    private SearchTipsView tipsView;
    private ArrayList tips;
    /**
     * Always 0 here, which selects the two built-in tips below and the standard hint text.
     */
    private int tipsMode = 0;
    private FrameLayout webContainer;

    public SearchHomeWindow(Context context, SearchCallback callback, WindowManager windowManager, WindowManager windowHelper) {
        super(context, callback, windowManager, windowHelper);
        this.tipsMode = 0;
        switch (this.tipsMode) {
            case 0:
                this.tips = new ArrayList();
                SearchTip articleTips = new SearchTip(this);
                // targetType is what switchSearchType receives, so 3 leads to the video window and
                // 1 to the article window.
                articleTips.targetType = 3;
                articleTips.iconName = "infoflow_search_articles.png";
                articleTips.title = ResourceUtil.getString(R.string.infoflow_search_tips_article);
                this.tips.add(articleTips);
                SearchTip subscribeTips = new SearchTip(this);
                subscribeTips.targetType = 1;
                subscribeTips.iconName = "search_subscribe.png";
                subscribeTips.title = ResourceUtil.getString(R.string.infoflow_search_tips_subscribe);
                this.tips.add(subscribeTips);
                break;
        }
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // contentLayout stacks the search row first, added by initSearchBar, and then the web
        // container.
        this.baseLayer.addView(this.contentLayout, getContentLayoutParams());
        // The title bar is hidden, and the search row is given the title bar's height instead.
        setTitleBarVisible(false);
        initSearchBar();
        this.webContainer = new FrameLayout(getContext());
        this.contentLayout.addView(this.webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams tipsParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tipsParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        tipsParam.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_search_tipsview_top_margin);
        this.tipsView = new SearchTipsView(this, getContext(), this.tips);
        // tipsView is added before the web view, so the web view, added later to the same frame,
        // draws on top once shown.
        this.webContainer.addView(this.tipsView, tipsParam);
        initWebView();
        attachWebView();
        onThemeChange();
        if (this.tipsMode == 0) {
            this.searchBar.setHint(ResourceUtil.getString(R.string.infoflow_search_hint));
        }
        onThemeChange();
    }

    @Override // com.uc.infoflow.yunos.business.search.BaseSearchWindow
    protected final void attachWebView() {
        if (this.webView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.webContainer.addView(this.webView, params);
            this.webView.setVisibility(View.GONE);
        }
    }

    @Override // com.uc.infoflow.yunos.business.search.BaseSearchWindow
    protected final void initSearchBar() {
        Context context = getContext();
        this.searchRow = new LinearLayout(context);
        this.searchRow.setOrientation(LinearLayout.HORIZONTAL);
        // The input reports commits and exits straight to the controller's callback.
        this.searchBar = new SearchInputView(context, this.callback, "0");
        LinearLayout.LayoutParams searchBarParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.searchRow.addView(this.searchBar, searchBarParam);
        ThemePackage themePackage = ThemeManager.getInstance().theme;
        int titlebar_height = (int) ThemePackage.getDimension(R.dimen.titlebar_height);
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titlebar_height);
        rowParam.gravity = Gravity.CENTER_VERTICAL;
        this.contentLayout.addView(this.searchRow, rowParam);
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // The null check makes any call before the constructor has built the layout do nothing.
        if (this.contentLayout != null) {
            // contentLayout is transparent, and the container carries the background colour.
            this.contentLayout.setBackgroundColor(Color.TRANSPARENT);
            this.webContainer.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
            this.searchBar.applyTheme();
            SearchTipsView tipsView2 = this.tipsView;
            // Icons and tips share indices because buildTips adds one icon and one title per
            // non-null tip, and this window adds no null tips.
            for (int i = 0; i < tipsView2.icons.size(); i++) {
                ((ImageView) tipsView2.icons.get(i)).setImageDrawable(ResourceUtil.getDrawable(((SearchTip) tipsView2.tips.get(i)).iconName));
                ((TextView) tipsView2.titles.get(i)).setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            }
        }
    }

    @Override // com.uc.infoflow.yunos.base.action.ActionListener
    public final boolean handleAction(int actionType, EventBundle args, EventBundle rs) {
        // This window consumes no actions.
        return false;
    }

    @Override // com.uc.infoflow.yunos.business.search.BaseSearchWindow
    protected final void onSearchHidden() {
    }
}
