package com.uc.infoflow.yunos.base.jsinject.handler;

import android.os.Message;
import android.text.TextUtils;

import com.uc.framework.MessageCodes;
import com.uc.framework.MessageSender;
import com.uc.infoflow.yunos.base.jsinject.JsApiHandler;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.base.jsinject.JsResultCode;
import com.uc.sdk.infoflow.base.model.article.ArticleItem;
import com.uc.sdk.infoflow.base.model.media.LinkInfo;
import com.uc.sdk.infoflow.base.model.media.PicInfo;

import java.util.ArrayList;

import org.json.JSONObject;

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
        try {
            article = new ArticleItem();
            // 标题
            article.setTitle(params.getString("title"));
            // 时间
            String time = params.getString("time");
            if (!TextUtils.isEmpty(time)) {
                int timeInt = Integer.parseInt(time);
                article.getDetail().publishTime = timeInt;
            }
            PicInfo picInfo;
            // 图片地址
            picInfo = new PicInfo(); 
            ArrayList<PicInfo> images;
            images = new ArrayList<PicInfo>(1);
            images.add(picInfo);
            article.getDetail().images = images;
            picInfo.url = params.getString("cover");
            // URL
            LinkInfo link = new LinkInfo();
            link.url = params.getString("url");
            ArrayList<LinkInfo> links = new ArrayList<LinkInfo>(1);
            links.add(link);
            article.getDetail().links = links;
        } catch (Exception e) {
            return new JsResult(JsResultCode.HTML_IMPL_ERROR, "");
        }
        Message message = Message.obtain();
        message.what = MessageCodes.PUBLISH_ARTICLE;
        message.obj = article;
        MessageSender.getInstance().sendMessage(message);
        return new JsResult(JsResultCode.OK, "");
    }
}
