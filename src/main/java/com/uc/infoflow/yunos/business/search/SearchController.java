/*
 * Controller for search. It opens search windows in response to messages, keeps a reference to one
 * window for each search type, and runs queries, stats and closing on whichever window searchType
 * selects. searchType 0 maps to homeWindow, 1 to articleWindow, 2 to subscribeWindow and 3 to
 * videoWindow. It is set when a window opens or is switched to, and it is resynced from the top
 * window whenever the window list changes. formatQueryUrl turns a query into a URL, and the active
 * window loads it. Suggestion data is set up through TaskScheduler when the controller is built
 * and released after every close.
 */
package com.uc.infoflow.yunos.business.search;

import android.net.Uri;
import android.os.Message;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.assistant.UrlHelper;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.framework.AbstractController;
import com.uc.framework.MsgDef;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.search.suggest.SuggestInitTask;
import com.uc.infoflow.yunos.business.search.suggest.SuggestManager;
import com.uc.infoflow.yunos.business.search.suggest.SuggestReleaseTask;
import com.uc.infoflow.yunos.channel.city.MessageFactory;

import org.json.JSONException;
import org.json.JSONObject;
import com.uc.framework.core.Environment;
import com.uc.framework.BaseWindow;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class SearchController extends AbstractController implements ActionListener, SearchCallback {
    private SearchBar articleWindow;
    private SearchHomeWindow homeWindow;
    /**
     * Selects the window that search, closeSearch and the stat calls act on. Values outside 0 to 3
     * make search do nothing.
     */
    private int searchType = 0;
    private SearchBar subscribeWindow;
    private SearchBar videoWindow;

    public SearchController(Environment env) {
        super(env);
        SuggestManager sm = SuggestManager.getInstance();
        // Pairs with the SuggestReleaseTask posted in closeSearch.
        TaskScheduler.post(0, new SuggestInitTask(sm));
    }

    @Override
    public final boolean handleAction(int actionType, EventBundle event, EventBundle rs) {
        return false;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            if (msg.what == MsgDef.MSG_OPEN_SEARCH) {
                // The check looks only at the top window, so a home window already on top is not
                // stacked again. Otherwise a fresh one replaces any older reference.
                if (!(this.windowManager.getCurrentWindow() instanceof SearchHomeWindow)) {
                    this.homeWindow = new SearchHomeWindow(mContext, this, this.windowManager, this.windowHelper);
                    this.windowManager.pushWindow(this.homeWindow, true);
                    this.searchType = 0;
                    notifyMessage(MsgDef.MSG_SEARCH_WINDOW_OPENED);
                    this.homeWindow.requestSearchFocus();
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportSearch("0", "0", "");
                }
            } else if (msg.what == MsgDef.MSG_OPEN_SEARCH_WITH_ARGS) {
                String args = msg.getData().getString("method_args");
                JSONObject json = null;
                // A missing or malformed args string leaves json null, and the message is then
                // ignored.
                if (args != null) {
                    try {
                        json = new JSONObject(args);
                    } catch (JSONException e) {
                        AssertHelper.reportException();
                    }
                }
                if (json != null) {
                    // optInt gives 0 when "type" is absent, which matches no case. Type 2 is the
                    // only one handled.
                    int type = json.optInt("type");
                    String displayName = json.optString("url");
                    String key = json.optString("query");
                    switch (type) {
                        case 2:
                            // The subscribe window is built once and reused until closeSearch
                            // clears it.
                            SearchBar searchBar = this.subscribeWindow;
                            if (searchBar == null) {
                                this.subscribeWindow = new SearchBar(mContext, type, "1", this, this.windowManager, this.windowHelper);
                            }
                            this.windowManager.pushWindow(this.subscribeWindow, true);
                            notifyMessage(MsgDef.MSG_SEARCH_WINDOW_OPENED);
                            // With a query, the "url" value is loaded as is, without
                            // formatQueryUrl. For example, {"type":2,"query":"x","url":"u"} sets
                            // "x" in the bar and loads "u". With no query, the bar is only
                            // focused.
                            if (StringUtils.isNotEmpty(key)) {
                                this.subscribeWindow.setQuery(key);
                                this.subscribeWindow.loadSearchUrl(displayName);
                            } else {
                                this.subscribeWindow.requestSearchFocus();
                            }
                            this.searchType = 2;
                            break;
                    }
                }
            } else if (msg.what == MsgDef.MSG_OPEN_SEARCH_WITH_KEYWORD && (msg.obj instanceof String)) {
                String keyword = (String) msg.obj;
                // A new article window is built for every keyword, and it replaces the previous
                // articleWindow reference.
                if (!(this.windowManager.getCurrentWindow() instanceof SearchHomeWindow)) {
                    this.searchType = 1;
                    this.articleWindow = new SearchBar(mContext, 1, keyword, this, this.windowManager, this.windowHelper);
                    this.windowManager.pushWindow(this.articleWindow, true);
                    this.articleWindow.requestSearchFocus();
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportSearch("0", keyword, "");
                    notifyMessage(MsgDef.MSG_SEARCH_WINDOW_OPENED);
                }
            }
        }
    }

    @Override // com.uc.infoflow.yunos.business.search.SearchCallback
    public final void search(String query, String categoryId) {
        // Each case builds the URL with formatQueryUrl, passes it through UrlHelper.processUrl,
        // and loads it in the matching window. A null window does nothing. Only type 1 records the
        // query for suggestions, and type 2 reports no stat.
        switch (this.searchType) {
            case 0:
                if (this.homeWindow != null) {
                    this.homeWindow.loadSearchUrl(UrlHelper.processUrl(formatQueryUrl(query)));
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportSearch("2", "0", query);
                    return;
                }
                return;
            case 1:
                if (this.articleWindow != null) {
                    this.articleWindow.loadSearchUrl(UrlHelper.processUrl(formatQueryUrl(query)));
                    SuggestManager.getInstance().recordQuery(query);
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportSearch("2", categoryId, query);
                    return;
                }
                return;
            case 2:
                if (this.subscribeWindow != null) {
                    this.subscribeWindow.loadSearchUrl(UrlHelper.processUrl(formatQueryUrl(query)));
                    return;
                }
                return;
            case 3:
                if (this.videoWindow != null) {
                    this.videoWindow.loadSearchUrl(UrlHelper.processUrl(formatQueryUrl(query)));
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportSearch("2", "1", query);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private String formatQueryUrl(String query) {
        // Percent-encodes the query before it enters the template, for example "a b" becomes
        // "a%20b".
        query = Uri.encode(query);
        try {
            // The template takes the query, then the numeric type; for example, type 1 fills the
            // second %s with 1. Any failure, including a missing config value, falls back to the
            // built-in template. Callers pass the result through UrlHelper.processUrl.
            return String.format(CloudConfig.getValue("infoflow_websearch_addr"), query, Integer.valueOf(this.searchType));
        } catch (Exception e) {
            return String.format("http://search.example/webapp/ucnews-search?query=%s&type=%s&app=yunos-iflow&uc_param_str=dndsfrvesvntnwpfgi", query, Integer.valueOf(this.searchType));
        }
    }

    @Override // com.uc.infoflow.yunos.business.search.SearchCallback
    public final void onSearchExit(String key, String categoryId) {
        // Acts only when a search window is on top, so a stray exit call cannot pop an unrelated
        // window. Type 2 is closed but reports no exit stat.
        if ((this.windowManager.getCurrentWindow() instanceof SearchBar) || (this.windowManager.getCurrentWindow() instanceof SearchHomeWindow)) {
            closeSearch(true);
            if (this.searchType == 0) {
                HomeStatReporter.getInstance();
                HomeStatReporter.reportSearch("4", "0", key);
            } else if (this.searchType == 1) {
                HomeStatReporter.getInstance();
                HomeStatReporter.reportSearch("4", categoryId, key);
            } else if (this.searchType == 3) {
                HomeStatReporter.getInstance();
                HomeStatReporter.reportSearch("4", "1", key);
            }
        }
    }

    @Override
    public final void closeSearch(boolean showAnim) {
        // Only the window matching searchType has its keyboard released and its reference dropped,
        // so the next open builds a new one. The other stored windows stay cached.
        if (this.searchType == 0 && this.homeWindow != null) {
            this.homeWindow.releaseSearchBar();
            this.homeWindow = null;
        }
        if (this.searchType == 1 && this.articleWindow != null) {
            this.articleWindow.releaseSearchBar();
            this.articleWindow = null;
        }
        if (this.searchType == 3 && this.videoWindow != null) {
            this.videoWindow.releaseSearchBar();
            this.videoWindow = null;
        }
        if (this.searchType == 2 && this.subscribeWindow != null) {
            this.subscribeWindow.releaseSearchBar();
            this.subscribeWindow = null;
        }
        // The top window is popped even if no stored window matched searchType.
        this.windowManager.popWindow(showAnim);
        this.windowHelper.onWindowClosed();
        SuggestManager sm = SuggestManager.getInstance();
        TaskScheduler.post(0, new SuggestReleaseTask(sm));
    }

    @Override // com.uc.infoflow.yunos.business.search.SearchCallback
    public final void openUrl(String url) {
        // Type 4 starts article stay timing before the URL is dispatched as a message with no
        // delay.
        if (this.searchType == 4) {
            HomeStatReporter.getInstance().startArticleStay(0);
        }
        this.dispatcher.sendMessage(MessageFactory.createMessage(url, null, -1, "", true), 0L);
    }

    @Override
    protected final boolean onWindowHide() {
        // Gives the search window on top a chance to react before the base hide handling runs.
        if (this.windowManager.getCurrentWindow() instanceof BaseSearchWindow) {
            ((BaseSearchWindow) this.windowManager.getCurrentWindow()).onSearchHidden();
        }
        return super.onWindowHide();
    }

    @Override // com.uc.infoflow.yunos.business.search.SearchCallback
    public final void switchSearchType(int searchType2) {
        // Set first, so later search calls load into the window chosen below.
        this.searchType = searchType2;
        // 1 goes to the article window, and any other value goes to the video window. From the
        // home tips, targetType 3 opens videoWindow and targetType 1 opens articleWindow. Either
        // window is reused if it exists and is pushed above the home window after the home
        // keyboard is hidden.
        if (searchType2 == 1) {
            if (this.homeWindow != null) {
                this.homeWindow.releaseSearchBar();
            }
            if (this.articleWindow == null) {
                this.articleWindow = new SearchBar(mContext, searchType2, "2", this, this.windowManager, this.windowHelper);
            }
            this.windowManager.pushWindow(this.articleWindow, true);
            this.articleWindow.requestSearchFocus();
            HomeStatReporter.getInstance();
            HomeStatReporter.reportSearch("0", "2", "");
        } else {
            if (this.homeWindow != null) {
                this.homeWindow.releaseSearchBar();
            }
            if (this.videoWindow == null) {
                this.videoWindow = new SearchBar(mContext, searchType2, "1", this, this.windowManager, this.windowHelper);
            }
            this.windowManager.pushWindow(this.videoWindow, true);
            this.videoWindow.requestSearchFocus();
            HomeStatReporter.getInstance();
            HomeStatReporter.reportSearch("0", "1", "");
        }
        notifyMessage(MsgDef.MSG_SEARCH_WINDOW_OPENED);
    }

    @Override // com.uc.infoflow.yunos.business.search.SearchCallback
    public final void onSearchCommit(String key, String categoryId) {
        // Only reports stats, and it does not run the query. An empty key and type 2 report
        // nothing.
        if (!StringUtils.isEmpty(key)) {
            if (this.searchType == 0) {
                HomeStatReporter.getInstance();
                HomeStatReporter.reportSearch("1", "0", key);
            } else if (this.searchType == 1) {
                HomeStatReporter.getInstance();
                HomeStatReporter.reportSearch("1", categoryId, key);
            } else if (this.searchType == 3) {
                HomeStatReporter.getInstance();
                HomeStatReporter.reportSearch("1", "1", key);
            }
        }
    }

    @Override
    public final void onWindowListChanged(BaseWindow window, byte windowListAction) {
        super.onWindowListChanged(window, windowListAction);
        // After list actions 1 or 2, searchType follows whichever stored window is now on top. For
        // example, popping videoWindow off homeWindow sets it back to 0. If the top is none of
        // them, the value is left unchanged.
        if (windowListAction == 1 || windowListAction == 2) {
            if (this.windowManager.getCurrentWindow() == this.homeWindow) {
                this.searchType = 0;
            } else if (this.windowManager.getCurrentWindow() == this.articleWindow) {
                this.searchType = 1;
            } else if (this.windowManager.getCurrentWindow() == this.subscribeWindow) {
                this.searchType = 2;
            } else if (this.windowManager.getCurrentWindow() == this.videoWindow) {
                this.searchType = 3;
            }
        }
    }
}
