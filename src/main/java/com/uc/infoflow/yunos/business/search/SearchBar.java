/*
 * A search window that stacks, in one vertical layout inside the base content container, a
 * SearchInputView row, a hidden web view and, for search type 1, a history suggestion list. The
 * constructor builds these in that order and then applies the theme. handleAction reacts to two
 * suggestion-list event codes. One deletes a history entry with a fade-out then fade-in animation.
 * The other runs a history query by formatting a search URL, loading it, filling the input and
 * re-adding the query to history. Both report a search statistic with the channel id.
 */
package com.uc.infoflow.yunos.business.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.assistant.UrlHelper;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.CloudConfig;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.search.suggest.SuggestFadeInUpdater;
import com.uc.infoflow.yunos.business.search.suggest.SuggestFadeOutListener;
import com.uc.infoflow.yunos.business.search.suggest.SuggestFadeOutUpdater;
import com.uc.infoflow.yunos.business.search.suggest.SuggestItem;
import com.uc.infoflow.yunos.business.search.suggest.SuggestManager;
import com.uc.infoflow.yunos.business.search.suggest.SuggestView;

import java.util.List;
import com.uc.framework.WindowManager;

public final class SearchBar extends BaseSearchWindow {
    private String channelId;
    private LinearLayout searchRow;
    private int searchType;
    private LinearLayout contentLayout;

    /**
     * searchType picks the hint text and whether history is shown; only type 1 builds the
     * suggestion view. contentLayout is created first because initSearchBar and attachWebView both
     * add children to it, giving the order search row, web view, then history list.
     */
    public SearchBar(Context context, int searchType, String channelId, SearchCallback searchCallback, WindowManager windowCallbacks, WindowManager windowHost) {
        super(context, searchCallback, windowCallbacks, windowHost);
        this.searchType = searchType;
        this.channelId = channelId;
        this.callback = searchCallback;
        setTitleBarVisible(false);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(contentLayout, getContentLayoutParams());
        initSearchBar();
        initWebView();
        attachWebView();
        if (this.searchType == 1) {
            initSuggestView();
            List historyList;
            if (this.suggestView != null) {
                historyList = SuggestManager.getInstance().historyList;
                // The list is attached only when history has entries; with null or empty history
                // the suggestion view is built but never added.
                if (!(historyList == null || historyList.size() <= 0)) {
                    this.suggestView.setHistoryList(historyList);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    this.contentLayout.addView(this.suggestView, layoutParams);
                }
            }
        }
        applyTheme();
    }

    /**
     * Puts the input view in a horizontal row of title-bar height, centered vertically. It then
     * picks the hint string by searchType 1, 2 or 3; any other type leaves the hint unset.
     */
    @Override
    protected final void initSearchBar() {
        this.searchRow = new LinearLayout(getContext());
        this.searchRow.setOrientation(LinearLayout.HORIZONTAL);
        this.searchBar = new SearchInputView(getContext(), this.callback, this.channelId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.searchRow.addView(this.searchBar, layoutParams);
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ThemePackage.getDimension(R.dimen.titlebar_height));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.contentLayout.addView(this.searchRow, layoutParams);
        switch (this.searchType) {
            case 1:
                this.searchBar.setHint(ResourceUtil.getString(R.string.subscribe_search_hint));
                return;
            case 2:
                this.searchBar.setHint(ResourceUtil.getString(R.string.wemedia_search_hint));
                return;
            case 3:
                this.searchBar.setHint(ResourceUtil.getString(R.string.infoflow_search_hint_article));
                return;
            default:
                return;
        }
    }

    /**
     * The web view fills the space below the search row but starts GONE, so at first only the row
     * and history list show.
     */
    @Override
    protected final void attachWebView() {
        if (this.webView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.contentLayout.addView(this.webView, layoutParams);
            this.webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onSearchHidden() {
    }

    /**
     * The searchRow check skips child theming until initSearchBar has created the row and input
     * view.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();
        if (this.searchRow != null) {
            this.searchBar.applyTheme();
            if (this.suggestView != null) {
                this.suggestView.applyTheme();
            }
        }
    }

    public final void setQuery(String text) {
        if (this.searchBar != null) {
            this.searchBar.setText(text);
        }
    }

    /**
     * Always returns false, whichever event it handles.
     */
    @Override
    public final boolean handleAction(int eventType, EventBundle eventBundle, EventBundle resultBundle) {
        switch (eventType) {
            // Deletes a history entry. The query is read before removal so the statistic below can
            // still name it. Animation runs only when the bundle carries an item and removeHistory
            // succeeds. Both animators go 0 to 1 over 200 ms, and the fade-out listener is handed
            // the fade-in animator.
            case 358:
                int position = ((Integer) eventBundle.get(EventKeys.INDEX)).intValue();
                SuggestManager.getInstance();
                String query = SuggestManager.getHistory(position);
                SuggestItem item = (SuggestItem) eventBundle.get(EventKeys.DATA);
                SuggestView suggestView = this.suggestView;
                if (item != null) {
                    SuggestManager.getInstance();
                    if (SuggestManager.removeHistory(position)) {
                        ValueAnimator fadeInAnimator = new ValueAnimator();
                        fadeInAnimator.setDuration(200);
                        fadeInAnimator.setFloatValues(new float[]{0.0f, 1.0f});
                        fadeInAnimator.addUpdateListener(new SuggestFadeInUpdater(suggestView, position));
                        ValueAnimator fadeOutAnimator = new ValueAnimator();
                        fadeOutAnimator.setDuration(200);
                        fadeOutAnimator.setFloatValues(new float[]{0.0f, 1.0f});
                        fadeOutAnimator.addUpdateListener(new SuggestFadeOutUpdater(suggestView, position));
                        fadeOutAnimator.addListener(new SuggestFadeOutListener(suggestView, position, fadeInAnimator));
                        fadeOutAnimator.start();
                    }
                }
                // Reported with code "6" even when nothing was removed.
                HomeStatReporter.getInstance();
                HomeStatReporter.reportSearch("6", this.channelId, query);
                break;
            case 359:
                // Runs a history entry as a search; an empty entry does nothing. Example: query "a
                // b" with searchType 1 becomes the pair ("a%20b", 1) for the format's two %s
                // slots.
                int clickedPosition = ((Integer) eventBundle.get(EventKeys.INDEX)).intValue();
                SuggestManager.getInstance();
                String clickedQuery = SuggestManager.getHistory(clickedPosition);
                if (StringUtils.isNotEmpty(clickedQuery)) {
                    String format;
                    Object[] objArr = new Object[2];
                    objArr[0] = Uri.encode(clickedQuery);
                    objArr[1] = Integer.valueOf(this.searchType);
                    // If the cloud config lookup or formatting throws, a built-in format with the
                    // same two slots is used.
                    try {
                        format = String.format(CloudConfig.getValue("infoflow_websearch_addr"), objArr);
                    } catch (Exception e) {
                        format = String.format("http://search.example/webapp/news-search?query=%s&type=%s&app=news-app&uc_param_str=dndsfrvesvntnwpfgi", objArr);
                    }
                    // After loading, the input shows the query, the keyboard hides and the query
                    // is added to history again before reporting code "5".
                    loadSearchUrl(UrlHelper.formatUrl(format));
                    this.searchBar.setText(clickedQuery);
                    this.searchBar.hideKeyboard();
                    SuggestManager.getInstance().addHistory(clickedQuery);
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportSearch("5", this.channelId, clickedQuery);
                    break;
                }
                break;
        }
        return false;
    }
}
