package com.uc.infoflow.yunos.webcontent.webwindow;

import android.view.View;

import com.uc.framework.MessageDispatcher;
import com.uc.framework.MsgDef;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

/**
 * Acts on a tap in a web window's more panel (panel 202): a share channel shares the page
 * (action 249 with the share target it names, "wechat_share" giving "WechatFriends", as the picture
 * viewer names them), more hands the page to the system's share (299), copy copies its link (259),
 * favo adds or removes it as a favorite (256) and nightmode switches the night mode. The panel then
 * closes.
 */
final class MorePanelListener implements OnMenuItemClickListener {
    final InfoFlowWebWindow window;

    MorePanelListener(InfoFlowWebWindow window) {
        this.window = window;
    }

    @Override
    public final void onItemClick(View view) {
        if (!(view.getTag() instanceof ShareItemInfo)) {
            return;
        }
        String id = ((ShareItemInfo) view.getTag()).mId;
        if ("copy".equalsIgnoreCase(id)) {
            this.window.dispatcher.handleEvent(259, null, null);
        } else if ("favo".equalsIgnoreCase(id)) {
            this.window.dispatcher.handleEvent(256, null, null);
        } else if ("nightmode".equalsIgnoreCase(id)) {
            MessageDispatcher.getInstance().sendEmptyMessage(MsgDef.MSG_TOGGLE_NIGHT_MODE);
        } else if ("more".equalsIgnoreCase(id)) {
            this.window.dispatcher.handleEvent(299, null, null);
        } else {
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.SHARE_CHANNEL, "wechat_share".equalsIgnoreCase(id) ? "WechatFriends"
                    : "wechatlines_share".equalsIgnoreCase(id) ? "WechatTimeline"
                    : "weibo_share".equalsIgnoreCase(id) ? "SinaWeibo"
                    : "qzone_share".equalsIgnoreCase(id) ? "Qzone" : "QQ");
            this.window.dispatcher.handleEvent(249, bundle, null);
            bundle.recycle();
        }
        this.window.windowManager.sendAction(202);
    }
}
