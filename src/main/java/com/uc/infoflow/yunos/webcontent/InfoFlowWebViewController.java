/*
 * Drives the article web windows: open-URL requests either go to a URL router or become new
 * InfoFlowWebWindow instances, which are wired with page, UI and extension clients and pushed onto
 * the window manager. Window state callbacks keep currentWindow pointing at the active web window.
 * Framework messages, toolbar actions and event-center notifications all read or act on that
 * window and on the per-URL extras it stores under "infoflow_info" and "infoflow_wemedia_info".
 * Picture browsing runs through the shared JsInjector: messages bring in image sources and rects,
 * and the controller answers with viewer-open or viewer-update messages. Favorites, sharing,
 * following and account-state events sent to page scripts all draw on the same stored article
 * info, and use the page URL when that info has no article id.
 */
package com.uc.infoflow.yunos.webcontent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.uc.base.image.ImageLoadListener;
import com.uc.base.image.ImageSizes;
import com.uc.base.push.PushErrorLog;
import com.uc.base.system.SystemHelper;
import com.uc.base.system.SystemState;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.assistant.UrlHelper;
import com.uc.base.util.display.DisplayInfo;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.url.UrlUtils;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.sdk.core.model.ArticleInfo;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.feed.sdk.core.model.item.MediaItem;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.PageLoadInfo;
import com.uc.framework.WindowConstants;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.jsinject.JsEventDispatcher;
import com.uc.infoflow.yunos.base.stat.ArticleClickState;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.base.stat.LoginStatHolder;
import com.uc.infoflow.yunos.base.stat.StatManager;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.business.favorite.data.FavoriteData;
import com.uc.infoflow.yunos.business.adapter.ImageLoader;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.share.ShareTargetList;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.channel.city.ChannelInfo;
import com.uc.infoflow.yunos.channel.widget.dialog.ShareDialog;
import com.uc.infoflow.yunos.router.UrlRouter;
import com.uc.infoflow.yunos.webcontent.client.BaseWebController;
import com.uc.infoflow.yunos.webcontent.client.PageExtensionClient;
import com.uc.infoflow.yunos.webcontent.client.PageUIClient;
import com.uc.infoflow.yunos.webcontent.model.ItemResolver;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;
import com.uc.infoflow.yunos.webcontent.webwindow.FollowTitleBar;
import com.uc.infoflow.yunos.webcontent.webwindow.FullscreenVideoWindow;
import com.uc.infoflow.yunos.webcontent.webwindow.IconLoadCallback;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.yunos.webcontent.webwindow.TitleBarView;
import com.uc.infoflow.yunos.webcontent.webwindow.ViewComponents;
import com.uc.infoflow.yunos.webcontent.webwindow.WebSettingsManager;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewSettings;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.webview.export.extension.UCSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.Event;
import com.uc.framework.core.Environment;
import com.uc.framework.MessageHandler;
import com.uc.framework.BaseWindow;

public final class InfoFlowWebViewController extends BaseWebController implements WindowEventListener, ActionListener {
    /**
     * Targets searched by shareToChannel; the first entry whose id contains the requested channel
     * string is used.
     */
    public ShareTargetList shareChannels;
    /**
     * Shared script bridge whose currentUrl, imageRect and imageVisible fields carry
     * picture-browsing state between separate messages and window callbacks.
     */
    JsInjector jsBridge;
    /**
     * Active web window. It is set on window states 0 and 2 and cleared on state 7 only when the
     * closing window is this one; while it is null, most actions and queries do nothing or return
     * null.
     */
    InfoFlowWebWindow currentWindow;
    /**
     * Created on first use by obtainHandler and reused afterwards.
     */
    Handler mHandler;
    com.uc.framework.ui.widget.dialog.RecommendDialogBuilder overlayWidget;
    private ItemResolver urlResolver;
    private WebContentPlaceholder viewState;
    /**
     * Set when the favorite action has to open login first; the account-status notification reads
     * and clears it to finish the favorite once the user is logged in.
     */
    private boolean favoritePending;
    private final String TAG = "InfoFlowWebViewController";
    Runnable pendingTask;
    boolean isActive;

    // Lazily creates the main-thread handler.
    static Handler obtainHandler(InfoFlowWebViewController controller) {
        // The handler is bound to the main looper, so anything posted through it runs on the UI
        // thread whichever thread made the first call.
        if (controller.mHandler == null) {
            controller.mHandler = new MessageHandler(controller.getClass().getName() + "7102", Looper.getMainLooper());
        }
        return controller.mHandler;
    }

    /**
     * The base class supplies dispatcher, windowManager and the other managers, so super must run
     * before the bridge and registrations below use them.
     */
    public InfoFlowWebViewController(Environment windowContext) {
        super(windowContext);
        this.isActive = false;
        this.pendingTask = new NetworkCheckTask(this);
        this.urlResolver = new ItemResolver();
        this.shareChannels = new ShareTargetList();
        this.viewState = new WebContentPlaceholder();
        // Each registered id reaches onNotification, which passes the event to the base class
        // first and then handles it.
        EventCenter.getInstance().register(this, EventIds.ACCOUNT_STATUS_CHANGED);
        EventCenter.getInstance().register(this, EventIds.FULLSCREEN_CHANGED);
        EventCenter.getInstance().register(this, EventIds.INFOFLOW_INFO_UPDATED);
        // The bridge keeps references to the dispatcher and window manager so that it can look up
        // windows and send viewer messages by itself.
        this.jsBridge = new JsInjector(this.dispatcher, this.windowManager);
        // jsLoaded is static, so the script load is scheduled in the background only while no
        // instance has marked it loaded.
        if (!JsInjector.jsLoaded) {
            JsInjector.jsLoaded = false;
            TaskScheduler.execute(new JsLoadTask(this.jsBridge));
        }
    }

    /**
     * Acts on asynchronous framework messages by id; any id not listed here is ignored.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MessageIds.OPEN_URL) {
            // Goes through the same router-or-new-window path as loadUrl, but the PageLoadInfo may
            // also carry extras and a code that selects the window style.
            openRequest((PageLoadInfo) msg.obj);
        } else if (msg.what == MessageIds.UPDATE_INFOFLOW_INFO) {
            applyInfoFlowInfo(msg);
        } else if (msg.what == MessageIds.UPDATE_WEMEDIA_INFO) {
            if (msg != null) {
                // Only the window returned for stack 0 is updated. The wemedia data is stored
                // under that window's current URL, and its title is then rebuilt from the stored
                // data.
                BaseWindow rootWindow = this.windowManager.getStackRootWindow(0);
                if (rootWindow instanceof InfoFlowWebWindow) {
                    InfoFlowWebWindow webwindow = (InfoFlowWebWindow) rootWindow;
                    if (msg.obj instanceof CopyableItemData) {
                        CopyableItemData weMedia = (CopyableItemData) msg.obj;
                        webwindow.putExtra(webwindow.webContainer.url, "infoflow_wemedia_info", weMedia);
                        webwindow.updateWeMediaTitle();
                    }
                }
            }
        } else if (msg.what == MessageIds.SHOW_IMAGE) {
            // The map is expected to hold "src", "webId" and "rect"; a missing webId fails when it
            // is unboxed.
            if (msg.obj != null && (msg.obj instanceof HashMap)) {
                JsInjector jsInjector = this.jsBridge;
                HashMap imgMap = (HashMap) msg.obj;
                if (imgMap != null) {
                    String src = (String) imgMap.get("src");
                    int webId = ((Integer) imgMap.get("webId")).intValue();
                    Rect rect = (Rect) imgMap.get("rect");
                    // The rect is shifted in place by the web window's top offset, so the Rect
                    // object inside the caller's map changes too. For example, a top of 200 with
                    // an offset of 48 becomes 248, and the bottom moves by the same amount.
                    if ((jsInjector.windowManager.getCurrentWindow() instanceof InfoFlowWebWindow)) {
                        int topOffset = ((InfoFlowWebWindow) jsInjector.windowManager.getCurrentWindow()).getTopOffset();
                        rect.top += topOffset;
                        rect.bottom += topOffset;
                    }
                    // The bridge keeps this source and rect; IMAGE_LIST_RECEIVED later reads
                    // currentUrl to choose the start image and imageRect for the viewer bundle.
                    jsInjector.setImageInfo(webId, src, rect);
                }
            }
        } else if (msg.what == MessageIds.IMAGE_LIST_RECEIVED) {
            // Expects "src" as a URL list, "update" as a Boolean and "webId". Nothing is sent when
            // the list is empty or when no image has been selected yet, which leaves currentUrl
            // empty.
            if (msg.obj != null && (msg.obj instanceof HashMap)) {
                JsInjector jsInjector = this.jsBridge;
                HashMap imgMap = (HashMap) msg.obj;
                if (imgMap != null) {
                    List<String> urls = (List) imgMap.get("src");
                    boolean update = ((Boolean) imgMap.get("update")).booleanValue();
                    if (urls != null && urls.size() > 0) {
                        if (!(TextUtils.isEmpty(jsInjector.currentUrl))) {
                            BaseWindow abstractWindow;
                            BaseWindow iWindow;
                            int webId = ((Integer) imgMap.get("webId")).intValue();
                            // The page-side id is converted through a synchronous GET_WINDOW_ID
                            // query, and the window search below compares against the converted
                            // value.
                            Message msgQuery = Message.obtain();
                            msgQuery.what = MessageIds.GET_WINDOW_ID;
                            msgQuery.arg1 = webId;
                            webId = ((Integer) jsInjector.dispatcher.sendMessageSync(msgQuery)).intValue();
                            int i = 0;
                            // Walk every window stack looking for the window with the requested id.
                            stackLoop:
                            while (true) {
                                if (i >= jsInjector.windowManager.getStackCount()) {
                                    abstractWindow = null;
                                    break;
                                }
                                // Each stack is walked from its top window through getWindowBelow.
                                // InfoFlowWebWindow is matched on mId and other windows on getId.
                                // A null window ends that stack and moves to the next one. If no
                                // stack matches, abstractWindow stays null and no viewer message
                                // is sent.
                                abstractWindow = jsInjector.windowManager.getStackRootWindow(i);
                                while (true) {
                                    if (abstractWindow == null) {
                                        i++;
                                        continue stackLoop;
                                    }
                                    int mId;
                                    if (abstractWindow instanceof InfoFlowWebWindow) {
                                        mId = ((InfoFlowWebWindow) abstractWindow).mId;
                                    } else {
                                        mId = abstractWindow.getId();
                                    }
                                    if (mId == webId) {
                                        break;
                                    }
                                    abstractWindow = jsInjector.windowManager.getWindowBelow(abstractWindow);
                                }
                                break;
                            }
                            iWindow = abstractWindow;
                            if (iWindow != null && (iWindow instanceof InfoFlowWebWindow)) {
                                InfoFlowWebWindow infoFlowWebWindow = (InfoFlowWebWindow) iWindow;
                                ArticleInfo infoFlowInfo = (ArticleInfo) infoFlowWebWindow.getExtra(infoFlowWebWindow.webContainer.url, "infoflow_info");
                                ArticleItem article = null;
                                // Article fields are taken from the cached item only when the
                                // window's stored info has an article id and the cache returns an
                                // ArticleItem for that channel and id; the images are then set on
                                // the object that copy() returns.
                                if (!(infoFlowInfo == null || TextUtils.isEmpty(infoFlowInfo.articleId))) {
                                    ArticleBase base = ArticleManager.getInstance().getArticle(infoFlowInfo.channelId, infoFlowInfo.articleId);
                                    if (base instanceof ArticleItem) {
                                        article = ((ArticleItem) base).copy();
                                    }
                                }
                                // With no cached article, an empty ArticleItem carries the images,
                                // so the viewer still opens.
                                if (article == null) {
                                    article = new ArticleItem();
                                }
                                // Each URL becomes an ImageInfo with an empty title and
                                // description. The list keeps the order of the URLs, so the
                                // selected index found below points at the same image.
                                List<ImageInfo> slideImages = new ArrayList<>(urls.size());
                                for (String url : urls) {
                                    ImageInfo image = new ImageInfo();
                                    image.url = url;
                                    image.title = "";
                                    image.description = "";
                                    slideImages.add(image);
                                }
                                article.setImages(slideImages);
                                Message viewerMessage;
                                // An update message carries only the new article images, with no
                                // index or rect, and replaces the content of a viewer that is
                                // already open.
                                if (update) {
                                    viewerMessage = Message.obtain();
                                    viewerMessage.obj = article;
                                    viewerMessage.what = MessageIds.UPDATE_PICTURE_VIEWER;
                                } else {
                                    // The start index is the first position whose URL equals the
                                    // bridge's currentUrl, or 0 if none does. For example, with
                                    // urls [a, b, c] and currentUrl b, arg2 is 1.
                                    int selectedIndex = 0;
                                    int j = 0;
                                    while (true) {
                                        if (j >= urls.size()) {
                                            break;
                                        } else if (urls.get(j).equals(jsInjector.currentUrl)) {
                                            selectedIndex = j;
                                            break;
                                        } else {
                                            j++;
                                        }
                                    }
                                    Message msgShow = Message.obtain();
                                    msgShow.obj = article;
                                    // arg1 is always 4 on this path, and the rect recorded by the
                                    // last SHOW_IMAGE goes into the data bundle under "rect".
                                    msgShow.arg1 = 4;
                                    msgShow.arg2 = selectedIndex;
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("rect", jsInjector.imageRect);
                                    msgShow.setData(bundle);
                                    msgShow.what = MessageIds.OPEN_PICTURE_VIEWER;
                                    viewerMessage = msgShow;
                                }
                                // Sent with no delay; the method returns here whether the viewer
                                // was opened or updated.
                                jsInjector.dispatcher.sendMessage(viewerMessage, 0L);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            return;
        } else if (msg.what == MessageIds.LOAD_MORE_IMAGES) {
            // imageVisible makes this run once. Both scripts, restore before load-more, run only
            // on the first request, until RESET_LOAD_MORE_IMAGES, window state 1 or window state 7
            // clears the flag.
            if (this.currentWindow != null) {
                JsInjector jsInjector = this.jsBridge;
                int webId = this.currentWindow.webContainer.mId;
                if (!jsInjector.imageVisible) {
                    jsInjector.imageVisible = true;
                    jsInjector.executeJs(webId, "window.UC_PICB_COMMON_LOADMORE_IMGS_RESTORE_WEBINFO_Fn()");
                    jsInjector.executeJs(webId, "window.UC_PICB_COMMON_LOADMORE_IMGS_Fn()");
                }
            }
        } else if (msg.what == MessageIds.GET_IMAGE_SOURCE) {
            if (this.currentWindow != null) {
                // Asks the page script in the current web view to report its image sources, always
                // with the same fixed arguments.
                this.jsBridge.executeJs(this.currentWindow.webContainer.mId, "window.UC_PICB_GET_IMG_SOURCE_Fn(false, true)");
            }
        } else if (msg.what == MessageIds.RESET_LOAD_MORE_IMAGES) {
            if (this.currentWindow != null) {
                // The load-more flag is cleared only while a current window exists.
                this.jsBridge.imageVisible = false;
            }
        } else if (msg.what == MessageIds.ON_VISIBLE_ELEMENTS && msg != null) {
            // method_args must be a JSON string. A parse failure is reported through AssertHelper
            // and the message is then dropped. optString returns an empty string for a missing
            // key, so that case simply finds no match.
            String methodArgs = msg.getData().getString("method_args");
            WebViewWindow currentWindow = getWindowData();
            JSONObject argsJson = null;
            if (methodArgs != null) {
                try {
                    argsJson = new JSONObject(methodArgs);
                } catch (JSONException e) {
                    AssertHelper.processException();
                }
            }
            if (argsJson != null) {
                String visibleElements = argsJson.optString("visibleElements");
                // The local currentWindow shadows the field and is non-null only when the field
                // is, so the web window used below is never null. Reaching an element named
                // "article_end" tells the guide view that the page URL was read to the end.
                if (currentWindow != null && visibleElements.contains("article_end")) {
                    InfoFlowWebWindow webWindow = this.currentWindow;
                    if (webWindow.guideView != null) {
                        webWindow.guideView.onReadToEnd(webWindow.webContainer.url);
                    }
                }
            }
        }
    }

    /**
     * Acts only on the top window of stack 0. The new info inherits recoType from the info
     * already stored for the page, so an update does not lose it. The stored value is read back
     * before the media icon is loaded.
     */
    private void applyInfoFlowInfo(Message msg) {
        if (msg != null) {
            BaseWindow rootWindow = this.windowManager.getStackRootWindow(0);
            if (rootWindow instanceof InfoFlowWebWindow) {
                InfoFlowWebWindow webwindow = (InfoFlowWebWindow) rootWindow;
                if (msg.obj instanceof ArticleInfo) {
                    ArticleInfo infoFlowInfo = (ArticleInfo) msg.obj;
                    ArticleInfo oldArticleInfo = (ArticleInfo) webwindow.getExtra(webwindow.webContainer.url, "infoflow_info");
                    if (!(oldArticleInfo == null || infoFlowInfo == null)) {
                        infoFlowInfo.recoType = oldArticleInfo.recoType;
                    }
                    webwindow.putExtra(webwindow.webContainer.url, "infoflow_info", infoFlowInfo);
                    ArticleInfo storedInfo = (ArticleInfo) webwindow.getExtra(webwindow.webContainer.url, "infoflow_info");
                    if (storedInfo != null) {
                        List medias = storedInfo.mediaList;
                        // Only the first media item's URL becomes the title-bar icon, and only
                        // when the title bar is a FollowTitleBar.
                        if (medias != null && medias.size() > 0) {
                            ViewComponents viewComponents = webwindow.viewComponents;
                            String mediaImageUrl = ((MediaItem) medias.get(0)).url;
                            if (!(viewComponents.titleBar == null || !(viewComponents.titleBar instanceof FollowTitleBar))) {
                                FollowTitleBar followTitleBar = (FollowTitleBar) viewComponents.titleBar;
                                if (!StringUtils.isEmpty(mediaImageUrl)) {
                                    ImageLoader imageLoader = followTitleBar.infoItem;
                                    ImageLoadListener loadListener = new IconLoadCallback(followTitleBar);
                                    int scaleSize = DisplayInfo.imageSize;
                                    // The URL is loaded unchanged when it lacks the
                                    // "image.cdn.example/s" substring, already has a query, ends
                                    // with "id=1", or the display image size is not positive.
                                    // Otherwise a width parameter is added through buildUrl.
                                    if (mediaImageUrl == null || !mediaImageUrl.contains("image.cdn.example/s") || mediaImageUrl.contains("?") || mediaImageUrl.endsWith("id=1") || scaleSize <= 0) {
                                        imageLoader.bitmapCache.load(mediaImageUrl, loadListener);
                                    } else {
                                        String sizedUrl = ImageLoader.buildUrl(mediaImageUrl, ImageSizes.adjustWidth(scaleSize));
                                        // In save mode, a bitmap already cached under the plain
                                        // URL is handed straight to the listener. Without one, a
                                        // smaller width from scaleDown is requested instead of the
                                        // full size.
                                        if (SystemState.isSaveMode()) {
                                            Bitmap cachedBitmap = imageLoader.bitmapCache.getBitmap(mediaImageUrl);
                                            if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                                                imageLoader.bitmapCache.load(ImageLoader.buildUrl(mediaImageUrl, ImageSizes.adjustWidth(ImageLoader.scaleDown(scaleSize))), loadListener);
                                            } else {
                                                loadListener.onImageLoaded(mediaImageUrl, cachedBitmap, imageLoader.bitmapCache);
                                            }
                                        } else {
                                            imageLoader.bitmapCache.load(sizedUrl, loadListener);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The toolbar state is refreshed whenever an ArticleInfo arrives, even when
                    // there is no media icon to load.
                    webwindow.updateToolbarState(false);
                }
                // Runs whenever stack 0 holds a web window, even if msg.obj was not an
                // ArticleInfo. The event goes to currentWindow, which can be a different window
                // from the one updated above.
                notifyAccountState(true);
            }
        }
    }

    /**
     * Answers synchronous queries and returns a String or null. OPEN_URL is handled but still
     * returns null, and so does any unknown id.
     */
    @Override
    public final Object getMessageResult(Message message) {
        String result = null;
        if (message.what == MessageIds.OPEN_URL) {
            openRequest((PageLoadInfo) message.obj);
        } else if (message.what == MessageIds.GET_CURRENT_URL) {
            result = this.currentWindow != null ? this.currentWindow.webContainer.url : null;
        } else if (message.what == MessageIds.GET_CURRENT_TITLE) {
            result = this.currentWindow != null ? this.currentWindow.webContainer.getTitle() : null;
        } else if (message.what == MessageIds.GET_CACHED_RESOURCE) {
            String orgUrl = (String) message.obj;
            // Without window data, without a web view, or when the view core type is not 2, the
            // URL is looked up in the resource cache with a failure listener; otherwise a snapshot
            // of the current window is saved and the string from saveSnapshot is returned.
            if (getWindowData() == null || getWindowData().webView == null || getWindowData().webView.getCurrentViewCoreType() != 2) {
                ResourceCacheHelper.getInstance();
                result = ResourceCacheHelper.getCachedResource(orgUrl, new WebFailListener(this));
            } else {
                result = SystemHelper.saveSnapshot(this.windowManager.getCurrentWindow().getSnapshot());
            }
        }
        return result;
    }

    @Override
    public final WebViewWindow getWindowData() {
        // Returns the container of the active web window, or null when none is tracked.
        return this.currentWindow != null ? this.currentWindow.webContainer : null;
    }

    /**
     * Null or empty URLs are ignored; other URLs are wrapped in a bare PageLoadInfo with no extras
     * or code, so the default style branch applies.
     */
    final void loadUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            PageLoadInfo info = new PageLoadInfo();
            info.url = url;
            openRequest(info);
        }
    }

    /**
     * The router gets the first chance at the request, and a new window is built only for URLs it
     * does not handle. Requests without a URL are dropped.
     */
    private void openRequest(PageLoadInfo pageInfo) {
        if (pageInfo != null && !StringUtils.isEmpty(pageInfo.url)) {
            boolean isResolved;
            if (pageInfo == null || TextUtils.isEmpty(pageInfo.url)) {
                isResolved = false;
            } else {
                // When the router handles the request, no window is created and the extras in
                // pageInfo are not stored.
                isResolved = new UrlRouter(this.dispatcher).handle(pageInfo);
            }
            if (!isResolved) {
                // The action data parsed from the raw URL is passed to the window constructor
                // before the URL is normalized.
                ActionData actionData = ItemResolver.resolve(pageInfo.url);
                InfoFlowWebWindow webWindow = new InfoFlowWebWindow(this.mContext, this, this, this.uiManager, actionData);
                // All three clients and the download listener are attached before loadUrl, so
                // callbacks from the first navigation already reach this controller and its
                // helpers.
                WebPageStartListener webPageStartListener = new WebPageStartListener(this, webWindow.webContainer, new PageWebViewClient(this, webWindow));
                PageUIClient webPageEventClient = new PageUIClient(webWindow.webContainer, new TitleInjectClient(this), this, this.mContext, this.windowManager, this.windowController);
                PageExtensionClient webResourceClient = new PageExtensionClient(webWindow.webContainer, new WebViewStatsClient(this, webWindow));
                webWindow.webContainer.setClients(webPageStartListener, webPageEventClient, webResourceClient);
                DownloadStartListener downloadStartListener = new DownloadStartListener(this);
                WebViewWindow webViewWindow = webWindow.webContainer;
                if (webViewWindow.webView != null) {
                    webViewWindow.webView.setDownloadListener(downloadStartListener);
                }
                // originalUrl keeps the URL as given, and copy and share actions use it. Extras
                // and the actual load use the normalized form.
                webWindow.originalUrl = pageInfo.url;
                pageInfo.url = UrlHelper.normalizeUrl(pageInfo.url);
                ArticleInfo info;
                if (pageInfo != null) {
                    // obj may be a HashMap whose "infoflow_info" holds an ArticleInfo, or a
                    // CopyableItemData. In the second case the caller's object has its position
                    // set to 8 before it is stored.
                    if (pageInfo.obj != null && (pageInfo.obj instanceof HashMap)) {
                        HashMap extras = (HashMap) pageInfo.obj;
                        Object infoValue = extras.get("infoflow_info");
                        if ((infoValue instanceof ArticleInfo)) {
                            info = (ArticleInfo) infoValue;
                            webWindow.putExtra(pageInfo.url, "infoflow_info", info);
                        }
                    } else if (pageInfo.obj != null && (pageInfo.obj instanceof CopyableItemData)) {
                        CopyableItemData weMedia = (CopyableItemData) pageInfo.obj;
                        weMedia.position = 8;
                        webWindow.putExtra(pageInfo.url, "infoflow_wemedia_info", weMedia);
                    }
                }
                if (pageInfo != null) {
                    CopyableItemData weMediaInfo = (CopyableItemData) webWindow.getExtra(pageInfo.url, "infoflow_wemedia_info");
                    // Codes 59, 72 and 74 select the wemedia style, 61 and 63 the simple style,
                    // and 72 and 73 switch the title bar. Stat sources "1", "3", "4" and "5" go
                    // with 59, 72, 74 and 75, and "0" with any other code; each is recorded only
                    // when wemedia info was stored. Code 59 also counts a total click either way.
                    switch (pageInfo.errorCode) {
                        case 59:
                            webWindow.setWindowStyle(WindowConstants.STYLE_WEMEDIA);
                            if (weMediaInfo != null) {
                                WeMediaStatsHolder.getInstance().putSource("1", webWindow.mId);
                                WeMediaStatsHolder.getInstance().putFollow(Boolean.valueOf(weMediaInfo.checked), webWindow.mId);
                            }
                            WebStatManager.getInstance();
                            WebStatManager.recordEvent("total_click");
                            break;
                        case 61:
                        case 63:
                            webWindow.useSimpleStyle();
                            break;
                        case 72:
                            webWindow.setWindowStyle(WindowConstants.STYLE_WEMEDIA);
                            if (webWindow.viewComponents != null) {
                                webWindow.viewComponents.switchTitleBar(1001);
                            }
                            if (weMediaInfo != null) {
                                WeMediaStatsHolder.getInstance().putSource("3", webWindow.mId);
                                WeMediaStatsHolder.getInstance().putFollow(Boolean.valueOf(weMediaInfo.checked), webWindow.mId);
                                break;
                            }
                            break;
                        case 73:
                            if (webWindow.viewComponents != null) {
                                webWindow.viewComponents.switchTitleBar(1002);
                                break;
                            }
                            break;
                        case 74:
                            webWindow.setWindowStyle(WindowConstants.STYLE_WEMEDIA);
                            if (weMediaInfo != null) {
                                WeMediaStatsHolder.getInstance().putSource("4", webWindow.mId);
                                WeMediaStatsHolder.getInstance().putFollow(Boolean.valueOf(weMediaInfo.checked), webWindow.mId);
                                break;
                            }
                            break;
                        case 75:
                            if (weMediaInfo != null) {
                                WeMediaStatsHolder.getInstance().putSource("5", webWindow.mId);
                                WeMediaStatsHolder.getInstance().putFollow(Boolean.valueOf(weMediaInfo.checked), webWindow.mId);
                                break;
                            }
                            break;
                        default:
                            if (weMediaInfo != null) {
                                WeMediaStatsHolder.getInstance().putSource("0", webWindow.mId);
                                WeMediaStatsHolder.getInstance().putFollow(Boolean.valueOf(weMediaInfo.checked), webWindow.mId);
                                break;
                            }
                            break;
                    }
                }
                // Runs while the previous window is still on top, so the close-button check in
                // closeStaleWindow looks at the window being left.
                closeStaleWindow(webWindow);
                // If a navigation start was recorded, b0Time becomes the elapsed time. For
                // example, a start at 1000 ms checked at 1350 ms gives 350. The start is then
                // cleared and pendingStart is set for the new load.
                WebStatManager statManager = WebStatManager.getInstance();
                if (statManager.navigationStart > 0L) {
                    statManager.b0Time = System.currentTimeMillis() - statManager.navigationStart;
                }
                statManager.navigationStart = 0L;
                WebStatManager.getInstance().pendingStart = System.currentTimeMillis();
                String loadUrl = pageInfo.url;
                // Loading starts before the window is pushed, so the page is already requested by
                // the time the window becomes visible.
                webWindow.webContainer.loadUrl(loadUrl);
                this.windowManager.pushWindow(webWindow, true);
            }
        }
    }

    /**
     * Shown when no share target matches the requested channel or when there is no current window.
     */
    private static void showShareProhibitedToast() {
        ToastManager toastManager = ToastManager.getInstance();
        ThemePackage themePackage = ThemeManager.getInstance().themePackage;
        toastManager.showToast(ThemePackage.getString(R.string.share_prohibit_share), 1);
    }

    /**
     * Reports return source 2 after handling back, whether or not back was handled.
     */
    @Override
    protected final boolean onExitWithStats() {
        boolean result = handleBackAction();
        HomeStatReporter.getInstance();
        HomeStatReporter.reportArticleReturn(2);
        return result;
    }

    /**
     * currentWindow is updated before super is called, so the base class sees the new value.
     */
    @Override
    public final void onWindowStateChanged(BaseWindow window, byte windowState) {
        switch (windowState) {
            case (byte) 0:
            case (byte) 2:
                if (window instanceof InfoFlowWebWindow) {
                    this.currentWindow = (InfoFlowWebWindow) window;
                    break;
                }
                break;
            // If the current stack holds more than 4 windows, each web window directly below the
            // current one is remeasured, and the walk stops at the first window of another type.
            // The load-more flag is reset for the next image request.
            case (byte) 1:
                if (window instanceof InfoFlowWebWindow) {
                    if (this.currentWindow != null && this.windowManager.getWindowCount(this.windowManager.getCurrentStackIndex()) > 4) {
                        for (BaseWindow belowWindow = this.windowManager.getWindowBelow(this.currentWindow);
                                belowWindow instanceof InfoFlowWebWindow;
                                belowWindow = this.windowManager.getWindowBelow(belowWindow)) {
                            ((InfoFlowWebWindow) belowWindow).remeasure();
                        }
                    }
                    this.jsBridge.imageVisible = false;
                    break;
                }
                break;
            // Restores the page's image web info in the current window without running the
            // load-more script.
            case (byte) 3:
                if (this.currentWindow != null) {
                    int webId = this.currentWindow.webContainer.mId;
                    this.jsBridge.executeJs(webId, "window.UC_PICB_COMMON_LOADMORE_IMGS_RESTORE_WEBINFO_Fn()");
                    break;
                }
                break;
            // Starts the article stay timer; state 7 reports it once no article window remains
            // current.
            case (byte) 6:
                HomeStatReporter.getInstance().startArticleStay(0);
                break;
            // Stay time and click state are reported only when the window that is now current is
            // not an article window, so moving between two articles does not end the stay.
            case (byte) 7:
                if (window instanceof InfoFlowWebWindow && window == this.currentWindow) {
                    this.currentWindow = null;
                    this.jsBridge.imageVisible = false;
                }
                HomeStatReporter.getInstance();
                if (!HomeStatReporter.isArticleWindow(this.windowManager.getCurrentWindow())) {
                    HomeStatReporter.getInstance().reportArticleStay();
                    ArticleClickState.getInstance().commit();
                }
                break;
            default:
                break;
        }
        super.onWindowStateChanged(window, windowState);
    }

    @Override
    public final void onWindowResumed() {
        handleBackAction();
        HomeStatReporter.getInstance();
        HomeStatReporter.reportArticleReturn(0);
    }

    /**
     * Returns false only when there is no current window; every other path reports the back action
     * as handled. When the page shows a full-screen (custom) view, back only hides it and true is
     * returned. A window with feature -1 stays on screen and navigates back. Any other window is
     * paused and popped.
     */
    private boolean handleBackAction() {
        boolean handled;
        TaskResult result = null;
        if (this.currentWindow == null) {
            handled = false;
        } else if (getWindowData().hideCustomView()) {
            handled = true;
        } else {
            if (this.currentWindow.hasFeature(-1)) {
                // The stale-window check runs before goBack, while this window is still on top.
                closeStaleWindow(this.currentWindow);
                this.currentWindow.webContainer.goBack();
            } else {
                this.currentWindow.webContainer.onPause();
                // After the pop, currentWindow is read again and the btifl parameter is taken from
                // the URL of whatever window it now holds.
                this.windowManager.popWindow(true);
                if (this.currentWindow != null) {
                    // The value recorded at the end is the current channel id from a synchronous
                    // query, unless btifl replaces it below.
                    long btTime = ((Long) this.dispatcher.sendMessageSync(MessageIds.GET_CURRENT_CHANNEL_ID)).longValue();
                    String url = this.currentWindow.webContainer.url;
                    // btifl "channel" gives a dual result with 100. A positive number gives a dual
                    // result with that number, and zero or text that does not parse leaves the
                    // single result, which causes no switch. For example, btifl=30 sends
                    // SWITCH_CHANNEL with interval 30 and records 30.
                    if (url != null && url.contains("btifl")) {
                        TaskResult taskResult = new TaskResult(CoreModeEnum.TYPE_SINGLE);
                        String value = UrlUtils.getQueryParameter(url, "btifl");
                        if (!StringUtils.isEmpty(value)) {
                            long interval;
                            if ("channel".equals(value)) {
                                taskResult.state = CoreModeEnum.TYPE_DUAL;
                                taskResult.timestamp = 100L;
                            } else {
                                interval = StringUtils.parseLong(value, 0L);
                                if (interval > 0L) {
                                    taskResult.state = CoreModeEnum.TYPE_DUAL;
                                    taskResult.timestamp = interval;
                                }
                            }
                            result = taskResult;
                        }
                    }
                    if (result != null) {
                        switch (result.state) {
                            case TYPE_DUAL:
                                btTime = result.timestamp;
                                long diffTime = result.timestamp;
                                ChannelInfo channelInfo = new ChannelInfo();
                                channelInfo.interval = diffTime;
                                channelInfo.mode = "multiple";
                                Message msg = new Message();
                                msg.what = MessageIds.SWITCH_CHANNEL;
                                msg.obj = channelInfo;
                                sendMessage(msg);
                                break;
                            default:
                                break;
                        }
                    }
                    // Recorded on every pop that leaves a current window, with the channel id or
                    // the btifl value.
                    PushErrorLog.record(btTime, "1");
                }
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Remeasures the given window if it has feature -4, and again if the current top window's
     * title bar shows a close button; both cases can apply, so it may remeasure twice. A null
     * window is ignored.
     */
    private void closeStaleWindow(InfoFlowWebWindow window) {
        if (window != null) {
            if (window.hasFeature(-4)) {
                window.remeasure();
            }
            BaseWindow topWindow = this.windowManager.getCurrentWindow();
            if (topWindow instanceof InfoFlowWebWindow) {
                TitleBarView titleBar = ((InfoFlowWebWindow) topWindow).viewComponents.titleBar;
                if (titleBar != null && titleBar.isCloseShown()) {
                    window.remeasure();
                }
            }
        }
    }

    /**
     * Returns true only when the favorite action has to open login; every other action returns
     * false, even when it did something.
     */
    @Override
    public final boolean handleAction(int actionId, EventBundle bundle, EventBundle optionalData) {
        boolean handled = false;
        switch (actionId) {
            // A comment jump sends a script event to the page instead of loading anything.
            // Otherwise the bundle URL goes through loadUrl, which ignores an empty one.
            case 248:
                if (this.currentWindow != null) {
                    if (bundle.get(EventKeys.IS_COMMENT_JUMP) != null && ((Boolean) bundle.get(EventKeys.IS_COMMENT_JUMP)).booleanValue()) {
                        JsEventDispatcher jsDispatcher = JsEventDispatcher.getInstance();
                        jsDispatcher.dispatchEvent("wemedia.onCommentJump", null, this.currentWindow.webContainer.mId, null);
                        break;
                    }
                    loadUrl((String) bundle.get(EventKeys.URL));
                }
                break;
            // Shares the page title with the unnormalized original URL, for the channel named in
            // the bundle.
            case 249:
                if (bundle != null && this.currentWindow != null) {
                    shareToChannel(this.currentWindow.webContainer.getTitle(), this.currentWindow.originalUrl, (String) bundle.get(EventKeys.SHARE_CHANNEL));
                }
                break;
            // The comment input is set up through a JSON string with a 500-word limit and sent
            // synchronously, with the window id as arg1. If building the JSON fails, the message
            // is still sent with a null obj.
            case 250:
                if (this.currentWindow != null) {
                    Message message = Message.obtain();
                    message.what = MessageIds.SHOW_COMMENT_INPUT;
                    message.arg1 = this.currentWindow.mId;
                    JSONObject dataJson = new JSONObject();
                    try {
                        dataJson.put("show", "1");
                        ThemePackage themePackage = ThemeManager.getInstance().themePackage;
                        dataJson.put("hintString", ThemePackage.getString(R.string.chat_inputview_comment_hint));
                        dataJson.put("showInputMethod", "1");
                        dataJson.put("shouldHideOnLostFocus", "1");
                        dataJson.put("theme", "1");
                        dataJson.put("isJsdkMode", "1");
                        dataJson.put("wordLimit", "500");
                        message.obj = dataJson.toString();
                    } catch (JSONException e) {
                        AssertHelper.processException();
                    }
                    this.dispatcher.sendMessageSync(message);
                }
                break;
            // When logged out, login opens and favoritePending makes the account-status
            // notification add the favorite later. When logged in, the favorite is toggled:
            // removed if present, otherwise added.
            case 256:
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    this.dispatcher.sendEmptyMessage(MessageIds.OPEN_LOGIN, 0L);
                    this.favoritePending = true;
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportFavoriteLogin(1);
                    StatManager.getInstance().reportLoginFrom("2");
                    LoginStatHolder.getLoginStat().mFrom = 1;
                    handled = true;
                    break;
                }
                // The URL removed here is chosen the same way isFavorited chooses it, so the check
                // and the removal use the same key.
                if (isFavorited()) {
                    if (this.currentWindow != null) {
                        String url;
                        ArticleInfo infoFlowInfo = (ArticleInfo) this.currentWindow.getExtra(this.currentWindow.webContainer.url, "infoflow_info");
                        if (infoFlowInfo == null || StringUtils.isEmpty(infoFlowInfo.articleId)) {
                            url = null;
                        } else {
                            url = infoFlowInfo.url;
                        }
                        if (StringUtils.isEmpty(url)) {
                            url = UrlHelper.formatUrl(this.currentWindow.webContainer.url, UrlUtils.isHttpsUrl(this.currentWindow.webContainer.url));
                        }
                        ChannelEventRegistry.removeFavorite(url, new FavoriteDeleteCallback(this));
                    }
                    break;
                }
                addBookmark();
                break;
            // The original URL is copied. If it contains "zzd_from=uc", "&pagetype=share" is
            // appended, so "...?zzd_from=uc" becomes "...?zzd_from=uc&pagetype=share".
            case 259:
                if (this.currentWindow != null) {
                    String shareUrl = this.currentWindow.originalUrl;
                    if (shareUrl != null && shareUrl.contains("zzd_from=uc")) {
                        shareUrl = shareUrl + "&pagetype=share";
                    }
                    SystemHelper.copyToClipboard(shareUrl);
                    ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.infoflow_menu_copy_tips), 0);
                }
                break;
            // Shrinks the wemedia title bar as the page scrolls and then lets the bar update for
            // the scroll. The bundle must carry a scroll offset.
            case 265:
                if (this.currentWindow != null) {
                    int offset = ((Integer) bundle.get(EventKeys.SCROLL_OFFSET)).intValue();
                    InfoFlowWebWindow webWindow = this.currentWindow;
                    if (webWindow.viewComponents.titleBar instanceof FollowTitleBar) {
                        ViewGroup.LayoutParams layoutParams = webWindow.viewComponents.titleBar.getLayoutParams();
                        if (layoutParams != null) {
                            // Example: a big height of 120 minus an offset of 30 gives 90, which
                            // stays when the title bar plus the status bar is 72. An offset of 60
                            // gives 60, which is clamped to 72; a result equal to 72 also takes
                            // the clamp branch.
                            int height = (int) ResourceUtil.getDimension(R.dimen.wemedia_big_titlebar_height) - offset;
                            // Never shrink the title bar below the normal title bar plus the status bar.
                            layoutParams.height = height <= (int) ResourceUtil.getDimension(R.dimen.titlebar_height)
                                    + SystemHelper.getStatusBarHeight(webWindow.getContext())
                                    ? (int) ResourceUtil.getDimension(R.dimen.titlebar_height)
                                    + SystemHelper.getStatusBarHeight(webWindow.getContext()) : height;
                            webWindow.viewComponents.titleBar.setLayoutParams(layoutParams);
                        }
                    }
                    ViewComponents viewComponents = webWindow.viewComponents;
                    if (viewComponents.titleBar instanceof FollowTitleBar) {
                        ((FollowTitleBar) viewComponents.titleBar).updateForScroll();
                    }
                }
                break;
            // The menu request carries the window id as a string, and the window action is
            // reported with value 2.
            case 289:
                if (this.currentWindow != null) {
                    this.dispatcher.sendMessageSync(MessageIds.SHOW_WINDOW_MENU, String.valueOf(this.currentWindow.mId));
                    WebStatManager.getInstance();
                    WebStatManager.reportWindowAction(this.currentWindow, this.currentWindow.webContainer.url, 2);
                }
                break;
            // Returns to the root window of the stack and reports return source 3.
            case 291:
                HomeStatReporter.getInstance();
                HomeStatReporter.reportArticleReturn(3);
                this.windowManager.popToRoot(true);
                break;
            // Records an image source with no rect. The bundle must carry a web id, which is
            // unboxed without a check.
            case 296:
                int webId = ((Integer) bundle.get(EventKeys.WEB_ID)).intValue();
                String imgUrl = (String) bundle.get(EventKeys.IMAGE_URL);
                this.jsBridge.setImageInfo(webId, imgUrl, null);
                break;
            // Builds a screenshot share: the captured screen is saved, the image path and title
            // text are attached with an image MIME type, and the intent is sent asynchronously as
            // SHARE_INTENT.
            case 299:
                if (this.currentWindow != null) {
                    String shareUrl = this.currentWindow.originalUrl;
                    String result = this.currentWindow.webContainer.getTitle();
                    String id = String.valueOf(this.currentWindow.mId);
                    ThemePackage themePackage = ThemeManager.getInstance().themePackage;
                    if (shareUrl != null && shareUrl.contains("zzd_from=uc")) {
                        shareUrl = shareUrl + "&pagetype=share";
                    }
                    if (StringUtils.isEmpty(result)) {
                        result = "";
                    }
                    String content = ThemePackage.getString(R.string.share_optimize_copy_right).replace("#link_text#", result);
                    String imgPath = SystemHelper.saveSnapshot(SystemHelper.captureScreen());
                    ShareIntentBuilder shareData = ShareIntentBuilder.obtain();
                    shareData.url = shareUrl;
                    shareData.title = result;
                    shareData.content = content;
                    shareData.itemId = id;
                    shareData.shareType = 5;
                    shareData.platform = 3;
                    shareData.summary = ThemePackage.getString(R.string.share_summary);
                    shareData.mimeType = "image/*";
                    shareData.shareFlag = 0;
                    shareData.imagePath = imgPath;
                    Intent intent = shareData.toIntent();
                    Message msg = Message.obtain();
                    msg.what = MessageIds.SHARE_INTENT;
                    msg.obj = intent;
                    this.dispatcher.sendMessage(msg, 0L);
                }
                break;
            case 300:
                this.dispatcher.sendEmptyMessage(MessageIds.OPEN_MENU_PANEL, 0L);
                break;
            // Opens the wemedia home page with the stored wemedia info, which may be null.
            case 313:
                if (this.currentWindow != null) {
                    CopyableItemData weMedia = (CopyableItemData) this.currentWindow.getExtra(this.currentWindow.webContainer.url, "infoflow_wemedia_info");
                    Message openMessage = Message.obtain();
                    openMessage.what = MessageIds.OPEN_WEMEDIA_HOME;
                    openMessage.obj = weMedia;
                    this.dispatcher.sendMessage(openMessage, 0L);
                }
                break;
            // viewType is set from the current follow state, 0 when not followed and 1 when
            // followed. The follow message is sent even when no wemedia info is stored.
            case 314:
                if (this.currentWindow != null) {
                    CopyableItemData weMediaInfo = (CopyableItemData) this.currentWindow.getExtra(this.currentWindow.webContainer.url, "infoflow_wemedia_info");
                    if (weMediaInfo != null) {
                        weMediaInfo.viewType = !weMediaInfo.checked ? 0 : 1;
                    }
                    Message followMessage = Message.obtain();
                    followMessage.what = MessageIds.FOLLOW_WEMEDIA;
                    followMessage.obj = weMediaInfo;
                    this.dispatcher.sendMessage(followMessage, 0L);
                }
                break;
            // Opens the wemedia entry with the fixed argument "5".
            case 347:
                this.dispatcher.sendMessage(MessageIds.OPEN_WEMEDIA_ENTRY, -1, -1, "5");
                break;
            // Marks the stored wemedia item as followed before sending, so the message and the
            // stored extra agree.
            case 355:
                if (this.currentWindow == null) {
                    break;
                }
                CopyableItemData followedMedia = (CopyableItemData) this.currentWindow.getExtra(this.currentWindow.webContainer.url, "infoflow_wemedia_info");
                if (followedMedia != null) {
                    followedMedia.viewType = 1;
                    followedMedia.checked = true;
                }
                Message followMessage = Message.obtain();
                followMessage.what = MessageIds.FOLLOW_WEMEDIA;
                followMessage.obj = followedMedia;
                this.dispatcher.sendMessage(followMessage, 0L);
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * The lookup URL is the stored article URL when the info has an article id. Otherwise, or when
     * that URL is empty, it is the page URL formatted for its scheme. A URL that fails the
     * validity check counts as not favorited.
     */
    private boolean isFavorited() {
        if (this.currentWindow == null) {
            return false;
        }
        boolean favorited;
        String url;
        ArticleInfo infoFlowInfo = (ArticleInfo) this.currentWindow.getExtra(this.currentWindow.webContainer.url, "infoflow_info");
        if (infoFlowInfo == null || StringUtils.isEmpty(infoFlowInfo.articleId)) {
            url = null;
        } else {
            url = infoFlowInfo.url;
        }
        if (StringUtils.isEmpty(url)) {
            url = UrlHelper.formatUrl(this.currentWindow.webContainer.url, UrlUtils.isHttpsUrl(this.currentWindow.webContainer.url));
        }
        if (StringUtils.isValidUrl(url)) {
            favorited = ChannelEventRegistry.isFavorite(url);
        } else {
            favorited = false;
        }
        return favorited;
    }

    /**
     * The base class sees every notification first, and then one of these branches acts.
     */
    @Override
    public final void onNotification(Event notification) {
        super.onNotification(notification);
        // Acts only when the page has stored article info and the status is 101, 103 or 105.
        // favoritePending is cleared only inside this condition, so it stays set until a matching
        // notification arrives.
        if (notification.id == EventIds.ACCOUNT_STATUS_CHANGED) {
            int status = ((Bundle) notification.data).getInt("status");
            if (this.currentWindow != null && this.currentWindow.getExtra(this.currentWindow.webContainer.url, "infoflow_info") != null && (status == 101 || status == 103 || status == 105)) {
                notifyAccountState(false);
                if (this.favoritePending) {
                    if (!isFavorited()) {
                        addBookmark();
                        ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.favorite_add_tips), 0);
                    } else {
                        this.dispatcher.sendEmptyMessage(MessageIds.FAVORITE_ALREADY_ADDED, 0L);
                    }
                    this.favoritePending = false;
                }
            }
        } else if (notification.id == EventIds.FULLSCREEN_CHANGED) {
            // When full screen ends while a full-screen video window is on top, that window is
            // popped.
            if (!((Boolean) notification.data).booleanValue() && (this.windowManager.getCurrentWindow() instanceof FullscreenVideoWindow)) {
                this.windowManager.popWindow(true);
            }
        } else if (notification.id == EventIds.INFOFLOW_INFO_UPDATED) {
            // The event data is a Message, which is handled exactly like an UPDATE_INFOFLOW_INFO
            // message.
            applyInfoFlowInfo((Message) notification.data);
        } else if (notification.id == EventIds.NIGHT_MODE_CHANGED) {
            // Releases the current window and flips the default night mode setting rather than
            // reading it from the event, so each event inverts the state. The new value is then
            // passed to UCSettings.
            if (this.currentWindow != null) {
                this.currentWindow.onRelease();
            }
            WebSettingsManager.getInstance();
            WebViewSettings settings = WebSettingsManager.getDefaultSettings();
            settings.nightMode = !settings.nightMode;
            UCSettings.setNightMode(settings.nightMode);
        }
    }

    /**
     * Sends the page the account id (empty when logged out), status 1 or 0, and type 0 when called
     * with isProfile true, otherwise 1. If building the JSON fails, a partial object is still
     * dispatched.
     */
    private void notifyAccountState(boolean isProfile) {
        if (this.currentWindow != null) {
            AccountInfo accountInfo = AccountManager2.getInstance().getCurrentAccount();
            JSONObject data = new JSONObject();
            try {
                data.put("ucid", accountInfo != null ? accountInfo.mUid : "");
                data.put("status", accountInfo != null ? 1 : 0);
                data.put("type", isProfile ? 0 : 1);
            } catch (JSONException e) {
                AssertHelper.processSilentException();
            }
            JsEventDispatcher jsDispatcher = JsEventDispatcher.getInstance();
            jsDispatcher.dispatchEvent("account.onAccountStateChange", data, this.currentWindow.webContainer.mId, null);
        }
    }

    /**
     * Matching is by substring: channel "ab" picks the first target whose id contains "ab". If no
     * target matches, the prohibited toast is shown and nothing else happens.
     */
    private void shareToChannel(String shareTitle, String url, String channelType) {
        ShareTarget channelItem = null;
        String iconUrl = null;
        ThemePackage themePackage = ThemeManager.getInstance().themePackage;
        if (this.currentWindow != null) {
            Iterator iterator = this.shareChannels.getChannels().iterator();
            while (iterator.hasNext()) {
                ShareTarget item = (ShareTarget) iterator.next();
                if (item.id.contains(channelType)) {
                    channelItem = item;
                    break;
                }
            }
            if (channelItem == null) {
                showShareProhibitedToast();
                return;
            }
            if (url != null && url.contains("zzd_from=uc")) {
                url = url + "&pagetype=share";
            }
            String channelItemId = channelItem.id;
            if (StringUtils.isEmpty(shareTitle)) {
                shareTitle = "";
            }
            String content = ThemePackage.getString(R.string.share_optimize_copy_right).replace("#link_text#", shareTitle);
            String channelId = String.valueOf(this.currentWindow != null ? Integer.valueOf(this.currentWindow.mId) : "0");
            // When GET_SHARE_INFO returns a JSONObject, its url, content and title replace the
            // local values and iconUrl is taken from it; optString yields empty strings for
            // missing keys.
            Object shareInfo = this.dispatcher.sendMessageSync(MessageIds.GET_SHARE_INFO, channelId);
            if (shareInfo != null && shareInfo instanceof JSONObject) {
                JSONObject shareInfoObject = (JSONObject) shareInfo;
                url = shareInfoObject.optString("sourceUrl");
                content = shareInfoObject.optString("content");
                shareTitle = shareInfoObject.optString("title");
                iconUrl = shareInfoObject.optString("iconUrl");
            }
            ShareIntentBuilder shareData = ShareIntentBuilder.obtain();
            shareData.url = url;
            shareData.title = shareTitle;
            shareData.content = content;
            shareData.shareType = 5;
            shareData.platform = 3;
            shareData.summary = ThemePackage.getString(R.string.share_summary);
            shareData.mimeType = "text/plain";
            ShareDialog shareDialog = new ShareDialog(AppContextHolder.mContext);
            // The image and share task is posted before the dialog is shown, and it receives the
            // dialog so it can finish the share after the icon step.
            TaskScheduler.post(1, new ImageShareTask(this, iconUrl, shareData, channelItemId, channelItem, shareDialog));
            shareDialog.show();
            return;
        }
        showShareProhibitedToast();
    }

    /**
     * Returns false with no request when there is no window, or after a toast when the URL or
     * title is empty. True means only that the add request was issued; the outcome reaches
     * FavoriteAddCallback.
     */
    private boolean addBookmark() {
        if (this.currentWindow == null) {
            return false;
        }
        FavoriteData favoriteData;
        ArticleInfo infoFlowInfo = (ArticleInfo) this.currentWindow.getExtra(this.currentWindow.webContainer.url, "infoflow_info");
        // Without an article id, the bookmark is type 1 and uses the formatted page URL as both
        // its id and its URL, with the page title.
        if (infoFlowInfo == null || StringUtils.isEmpty(infoFlowInfo.articleId)) {
            String url = UrlHelper.formatUrl(this.currentWindow.webContainer.url, UrlUtils.isHttpsUrl(this.currentWindow.webContainer.url));
            favoriteData = FavoriteData.create(1, url, this.currentWindow.webContainer.getTitle(), url, null, null);
        } else {
            String channelName;
            ArticleBase base = ArticleManager.getInstance().getArticle(infoFlowInfo.channelId, infoFlowInfo.articleId);
            ArticleItem article = null;
            if (base instanceof ArticleItem) {
                article = (ArticleItem) base;
            }
            // The channel name comes from the cached ArticleItem, or is empty when the cache has
            // none for this channel and id.
            if (article != null) {
                channelName = article.getChannel().name;
            } else {
                channelName = "";
            }
            favoriteData = FavoriteData.create(0, infoFlowInfo.articleId, infoFlowInfo.title, infoFlowInfo.url, infoFlowInfo.summary, channelName);
            favoriteData.itemType = infoFlowInfo.itemType;
            favoriteData.statInfo = infoFlowInfo.getStatInfo();
            if (StringUtils.isEmpty(favoriteData.title)) {
                favoriteData.title = this.currentWindow.webContainer.getTitle();
            }
            // The favorite click is counted before the URL and title are checked, so it is counted
            // even when the toast path returns false.
            ArticleClickState.getInstance().onArticleAction(infoFlowInfo, 4);
        }
        if (StringUtils.isEmpty(favoriteData.mUrl) || StringUtils.isEmpty(favoriteData.title)) {
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.temporarily_unable_add_bookmark), 0);
            return false;
        }
        // The add request and its callback take over from here, and the result reaches
        // FavoriteAddCallback.
        ChannelEventRegistry.addFavorite(favoriteData, new FavoriteAddCallback(this));
        return true;
    }
}
