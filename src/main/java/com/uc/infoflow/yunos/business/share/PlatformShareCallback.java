/*
 * Sends a share to WeChat friends or moments as a web page message once the link is ready, and
 * passes itself to WeChatApiFactory.send as the handler for WeChat's answer. That answer, or a
 * refused send, ends in onResp, which records the result and shows a toast. An empty link or any
 * other target, CopyLink included, only shows the "prohibit" toast.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;
import com.uc.infoflow.yunos.business.thirdparty.factory.WeChatApiFactory;

/**
 * Sends a share to a platform of the app's own: WeChat friends or moments get the page as a web
 * page message, and WeChat's answer is shown as a toast. Other platforms can't be sent to.
 */
final class PlatformShareCallback implements ShareCallback, IWXAPIEventHandler {
    final ShareController controller;
    final Intent intent;
    final ShareTarget target;

    PlatformShareCallback(ShareController controller, Intent intent, ShareTarget target) {
        this.controller = controller;
        this.intent = intent;
        this.target = target;
    }

    @Override
    public final void onResult(boolean shortened, String shortUrl, String url) {
        // The short link wins when one was made; otherwise the original url is used.
        String link = shortened ? shortUrl : url;
        boolean friend = ShareTarget.isWechatFriend(target.id);
        // Ends here without recording any stats when there is no link or the target is neither
        // friends nor moments.
        if (TextUtils.isEmpty(link) || !(friend || ShareTarget.isWechatTimeline(target.id))) {
            ToastManager.getInstance().show(ThemePackage.getString(R.string.share_prohibit_share), 0);
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(link));
        message.title = intent.getStringExtra("title");
        message.description = ShareIntentBuilder.getContent(intent);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // Friends go to a chat session, and moments, the only other case left, go to the timeline.
        req.scene = friend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // A refused send is reported through onResp(null), so it ends the same way as a failed
        // answer from WeChat.
        if (!WeChatApiFactory.send(controller.mContext, req, this)) {
            onResp(null);
        }
    }

    @Override
    public final void onReq(BaseReq req) {
    }

    /** A null answer is a share WeChat refused to take. */
    @Override
    public final void onResp(BaseResp resp) {
        boolean sent = resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK;
        // Records 0 on success, WeChat's error code on a failed answer, or ERR_SENT_FAILED when
        // there was no answer.
        ShareStats.getInstance().statShare(0, target.id, sent ? 0 : (resp == null ? BaseResp.ErrCode.ERR_SENT_FAILED : resp.errCode));
        ToastManager.getInstance().show(ThemePackage.getString(sent ? R.string.share_send_success : R.string.share_send_failed), 0);
    }
}
