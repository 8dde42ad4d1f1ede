/*
 * Turns a page's publish call into an article object and sends it through the message dispatcher
 * as a PUBLISH_ARTICLE message. invoke ignores the method name, so every call routed here is
 * treated as a publish.
 */
package com.uc.infoflow.yunos.base.jsinject.handler;

import android.os.Message;
import android.text.TextUtils;

import com.uc.framework.MessageCodes;
import com.uc.infoflow.yunos.base.jsinject.JsApiHandler;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.base.jsinject.JsResultCode;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.sdk.infoflow.data.model.item.ArticleLink;
import com.uc.feed.sdk.data.model.image.ImageInfo;

import java.util.ArrayList;

import org.json.JSONObject;
import com.uc.framework.MessageDispatcher;

/**
 * js api: publish
 */
public final class PublishJsHandler extends JsHandler implements JsApiHandler {
    
    @Override
    public JsResult invoke(String method, JSONObject params, int windowId, String windowUrl) {
        return publishPost(params);
    }
    
    private static JsResult publishPost(JSONObject params) {
        // 组装一条文章，并发出去。
        ArticleItem article = null;
        // title, time, cover and url are all required. If any is missing, or params is null, the
        // exception lands in the catch and returns HTML_IMPL_ERROR before any message is sent.
        try {
            article = new ArticleItem();
            // 标题
            article.setTitle(params.getString("title"));
            // 时间
            String time = params.getString("time");
            // An empty time leaves publishTime unset; otherwise time must parse as an int. For
            // example, "1500" sets 1500, while "15:00" throws NumberFormatException and fails the
            // call.
            if (!TextUtils.isEmpty(time)) {
                int timeInt = Integer.parseInt(time);
                article.getDetail().publishTime = timeInt;
            }
            ImageInfo picInfo;
            // 图片地址
            picInfo = new ImageInfo(); 
            ArrayList<ImageInfo> images;
            // The article carries exactly one image, the cover, and one link, the url.
            images = new ArrayList<ImageInfo>(1);
            images.add(picInfo);
            article.getDetail().images = images;
            picInfo.url = params.getString("cover");
            // URL
            ArticleLink link = new ArticleLink();
            link.url = params.getString("url");
            ArrayList<ArticleLink> links = new ArrayList<ArticleLink>(1);
            links.add(link);
            article.getDetail().links = links;
        } catch (Exception e) {
            return new JsResult(JsResultCode.HTML_IMPL_ERROR, "");
        }
        Message message = Message.obtain();
        message.what = MessageCodes.PUBLISH_ARTICLE;
        message.obj = article;
        MessageDispatcher.getInstance().sendMessage(message);
        // OK is returned once the message is queued, before anything handles the article.
        return new JsResult(JsResultCode.OK, "");
    }
}
