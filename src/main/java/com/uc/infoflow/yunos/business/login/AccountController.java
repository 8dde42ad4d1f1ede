package com.uc.infoflow.yunos.business.login;

import android.app.ProgressDialog;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.uc.base.net.NetClient;
import com.uc.base.util.url.UrlUtils;
import com.uc.config.CloudConfig;
import com.uc.framework.AbstractController;
import com.uc.framework.MessageIds;
import com.uc.framework.core.Environment;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.login2.ItemClickListener;
import com.uc.infoflow.yunos.business.login2.LoginFormView;
import com.uc.infoflow.yunos.business.login2.LoginWindow;
import com.uc.infoflow.yunos.business.login3.WeChatLogin;
import com.uc.infoflow.yunos.business.login3.WeiboLogin;
import com.uc.infoflow.yunos.business.thirdparty.factory.WeChatApiFactory;

/**
 * Signs the user in: opens the login window (OPEN_LOGIN_WINDOW) and acts on its choices. The
 * phone form signs in with an sms code; WeChat grants an auth code, which is traded for a token
 * (the server the cloud param wechat_access_token_url names) and then for the account; Weibo and
 * the app's own account sign in on their page. The window closes once the account is signed in.
 */
public final class AccountController extends AbstractController implements ItemClickListener, IWXAPIEventHandler, NicknameCallback {
    static final String WECHAT_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    final ProgressDialog loadingHelper;
    private final LoginCallback loginCallback = new LoginCallback(this);
    private LoginItem loginItem;
    private LoginWindow loginWindow;

    public AccountController(Environment env) {
        super(env);
        loadingHelper = new ProgressDialog(mContext);
        com.uc.infoflow.yunos.business.account.AccountController.getInstance().addListener(2, this);
    }

    static LoginItem getLoginItem(AccountController owner) {
        return owner.loginItem;
    }

    /** Opens the sign-in page of the item. */
    static void handleLoginItem(AccountController owner, LoginItem item) {
        owner.loginItem = item;
        AccountWebWindow window = new AccountWebWindow(owner.mContext, owner, item.accountType);
        owner.windowManager.pushWindow(window, true);
        window.loadUrl(item.mUrl);
    }

    static void showToast(String message) {
        ToastManager.getInstance().show(message, 0);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == MessageIds.OPEN_LOGIN_WINDOW && windowManager.getCurrentWindow() != loginWindow) {
            loginWindow = new LoginWindow(mContext, this);
            loginWindow.itemClickListener = this;
            windowManager.pushWindow(loginWindow, true);
        }
    }

    @Override
    public final void onItemClick(int action) {
        switch (action) {
            case 1001:
                LoginFormView form = loginWindow.content.formView;
                com.uc.infoflow.yunos.business.account.AccountController.loginWithSmsCode(
                        form.phoneInput.getText().toString(), form.codeInput.getText().toString());
                break;
            case 1003:
                LoginItem weibo = new LoginItem();
                weibo.accountType = 1002;
                weibo.mUrl = WeiboLogin.getAuthUrl();
                handleLoginItem(this, weibo);
                break;
            case 1004:
                WeChatLogin weChat = WeChatLogin.getInstance();
                if (weChat.checkRapidClick()) {
                    return;
                }
                weChat.listener = loginCallback;
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                loadingHelper.show();
                if (!WeChatApiFactory.send(mContext, req, this)) {
                    loadingHelper.dismiss();
                    loginCallback.onLoginFailure(null);
                }
                break;
            case 1005:
                LoginItem own = new LoginItem();
                own.accountType = 1000;
                handleLoginItem(this, own);
                break;
            default:
                showToast(ThemePackage.getString(R.string.account_thirdparty_login_fail));
                break;
        }
    }

    @Override
    public final void onReq(BaseReq req) {
    }

    /** WeChat's answer to the sign-in: its auth code is traded for the token. */
    @Override
    public final void onResp(BaseResp resp) {
        String code = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null;
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(code)) {
            loadingHelper.dismiss();
            loginCallback.onLoginFailure(null);
            return;
        }
        String url = CloudConfig.getString("wechat_access_token_url");
        url = UrlUtils.setQueryParam(TextUtils.isEmpty(url) ? WECHAT_TOKEN_URL : url, "appid", WeChatApiFactory.APP_ID);
        url = UrlUtils.setQueryParam(UrlUtils.setQueryParam(url, "code", code), "grant_type", "authorization_code");
        NetClient requester = WeChatLogin.getInstance().requester;
        requester.execute(requester.newRequest(url));
    }

    /** A finished sign-in (101 of a login) closes the login window. */
    @Override
    public final void onStatus(int status, int event, int msg) {
        loadingHelper.dismiss();
        if (status == 101 && loginWindow != null && windowManager.getCurrentWindow() == loginWindow) {
            windowManager.popWindow(true);
            loginWindow = null;
        }
    }
}
