/*
 * Turns open and update messages into picture viewer windows pushed on the window stack, and
 * starts a share when a share command arrives. A single-picture message builds a PicViewPanel
 * around one ImageItem. An article message builds a PictureViewPanel gallery, whose tabInfo holds
 * the tapped picture's url, index and screen rectangle for PicViewAnimator. toImageItems is the
 * one conversion from the article's ImageInfo list to ImageItems, and both the open and the update
 * paths use it. onCommandHandled hands sharing to a ShareRunnable through TaskScheduler and
 * records the share.
 */
package com.uc.infoflow.yunos.business.picview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageIds;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.picview.gallery.ImageItem;
import com.uc.infoflow.yunos.business.picview.gallery.PicViewAdapter;
import com.uc.infoflow.yunos.business.picview.gallery.PicItemInfo;
import com.uc.infoflow.yunos.business.picview.gallery.PicViewWindow;
import com.uc.infoflow.yunos.business.picview.gallery.PictureViewPanel;
import com.uc.infoflow.yunos.business.share.ShareStats;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import java.util.ArrayList;
import java.util.List;
import com.uc.framework.event.EventListener;
import com.uc.framework.core.Environment;

/**
 * 
 * PicViewOpenHandler 处理图片URL打开请求，通过WindowStack打开，并处理图片的分享事件
 */
public final class PicViewOpenHandler extends PicViewWindow {

    public PicViewOpenHandler(Environment windowManager, EventListener listener) {
        super(windowManager, listener);
    }

    public PicViewOpenHandler(Environment windowManager) {
        this(windowManager, null);
    }

    /**
     * OPEN_PICTURE_VIEW with a Bundle opens one picture; if IMAGE_URL is missing or empty, the
     * message is dropped and no window opens. OPEN_PICTURE_VIEWER opens a web page's pictures and
     * UPDATE_PICTURE_VIEWER refreshes them in the open viewer.
     */
    @Override
    public final void handleMessage(Message message) {
        Bundle msgData;
        // Each branch checks the type of message.obj as well as the id; a message whose payload
        // has another type is ignored without any effect.
        if (message.what == MessageIds.OPEN_PICTURE_VIEW && message.obj instanceof Bundle) {
            msgData = (Bundle) message.obj;
            String title = msgData.getString("TITLE");
            String url = msgData.getString("IMAGE_URL");
            if (StringUtils.isEmpty(url)) {
                return;
            }
            final ImageItem item = new ImageItem();
            item.description = title;
            item.url = url;
            List images = new ArrayList();
            images.add(item);
            // This handler is passed as both the window listener and the action listener of the
            // panel.
            PicViewPanel panel = new PicViewPanel(mContext, mWindowManagerRef, this, this);
            panel.items = images;
            // The adapter is created without data, and the one-item list is supplied by setData
            // right after.
            panel.pictures = new PicViewAdapter(panel.getContext(), panel, null);
            panel.pictures.setData(images);
            if (panel.tabs != null) {
                panel.tabs.setAdapter(panel.pictures);
            }
            // refreshTitle uses item 0 whatever position it is given, so the title is the
            // description or an empty string.
            panel.refreshTitle(0);
            panel.showToolBar(true);
            if (panel.commentBar != null) {
                panel.commentBar.setVisibility(View.GONE);
            }
            panel.setTitle(title);
            // With data set, the panel moves to tab 0 without animation and refreshes the title
            // once more.
            if (panel.pictures != null && panel.pictures.getCount() > 0) {
                panel.tabs.setCurrentTab(0, false);
                panel.refreshTitle(0);
            }
            mWindowStack.pushWindow(panel, true);
        } else if (message.what == MessageIds.OPEN_PICTURE_VIEWER && message.obj instanceof ArticleItem) {
            // arg1 carries the picture type and arg2 the index of the tapped picture; the
            // rectangle is a Parcelable stored under "rect" in the message's data Bundle.
            openGallery((ArticleItem) message.obj, message.arg1, message.arg2, (Rect) message.getData().getParcelable("rect"));
        } else if (message.what == MessageIds.UPDATE_PICTURE_VIEWER && message.obj instanceof ArticleItem) {
            // Updates reach only a PictureViewPanel on top of the stack; otherwise the message is
            // dropped.
            BaseWindow top = mWindowStack.getTopWindow();
            if (top instanceof PictureViewPanel) {
                ((PictureViewPanel) top).bindData(toImageItems((ArticleItem) message.obj), (ArticleItem) message.obj);
            }
        }
    }

    /**
     * The pictures of a web page: a gallery of the article's images opened on the one at index.
     * type is kept as the viewer's pictureType; rect is where the tapped picture sits on screen.
     */
    private void openGallery(ArticleItem article, int type, int index, Rect rect) {
        List images = toImageItems(article);
        // An article without images opens no window.
        if (images.isEmpty()) {
            return;
        }
        PictureViewPanel panel = new PictureViewPanel(mContext, mWindowManagerRef, this, this);
        panel.pictureType = type;
        panel.showBars();
        panel.pictures = new PicViewAdapter(panel.getContext(), panel, images);
        panel.tabs.setAdapter(panel.pictures);
        PicItemInfo info = new PicItemInfo();
        info.index = index;
        // An index outside the list gives a null url. Example: index 3 with three images gives
        // null, while index 2 gives the third url.
        info.url = index >= 0 && index < images.size() ? ((ImageItem) images.get(index)).url : null;
        // rect is null when the message carried no "rect" entry.
        info.rect = rect;
        panel.tabInfo = info;
        // The adapter is attached before bindData and selectTab, so the tab selected is one the
        // pager already holds.
        panel.bindData(images, article);
        panel.selectTab(index);
        mWindowStack.pushWindow(panel, true);
    }

    /**
     * Keeps the article's order and copies only url and description. A null image list gives an
     * empty list, because the loop condition checks for null.
     */
    private static List toImageItems(ArticleItem article) {
        List items = new ArrayList();
        List images = article.getImages();
        for (int i = 0; images != null && i < images.size(); i++) {
            ImageInfo image = (ImageInfo) images.get(i);
            ImageItem item = new ImageItem();
            item.url = image.url;
            item.description = image.description;
            items.add(item);
        }
        return items;
    }

    @Override
    public final void onCommandHandled(EventBundle bundle) {
        // The share id, picture and bitmap are read from the event bundle under EventKeys
        // constants.
        ImageItem item = (ImageItem) bundle.get(EventKeys.PIC_ITEM);
        // This target id is passed into ShareRunnable's parameter named title, which ShareRunnable
        // matches against share target ids.
        String id = (String) bundle.get(EventKeys.SHARE_TARGET_ID);
        Bitmap shareBitmap = (Bitmap) bundle.get(EventKeys.SHARE_BITMAP);
        // Without a picture url nothing is shared and no statistic is recorded.
        if ((item != null) && !StringUtils.isEmpty(item.url)) {
            // The share is handed to TaskScheduler as a task, so the intent is built there and not
            // inside this callback.
            TaskScheduler.post(0, new ShareRunnable(this, id, item, shareBitmap));
            ShareStats.getInstance().record(1, id, 0);
        }
    }

}
