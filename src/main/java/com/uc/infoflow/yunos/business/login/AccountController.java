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
import com.uc.framework.MsgDef;
import com.uc.framework.core.Environment;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.favorite.FavoriteListWindow;
import com.uc.infoflow.yunos.business.login2.LoginPanel;
import com.uc.infoflow.yunos.business.settings.SubscribeListView;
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
 * It also opens the user centre (WINDOW_USER_CENTER, the top bar's logo): the personal page
 * (LoginPanel) and what its rows ask for: sign-in, settings, night mode, favourites, feedback,
 * the nickname and the account sheet with sign-out (also MSG_OPEN_SETTING_PAGE, the settings'
 * sign-out row).
 */
public final class AccountController extends AbstractController implements ItemClickListener, IWXAPIEventHandler, NicknameCallback, ActionListener, OnSaveListener, ExitListener {
    static final String WECHAT_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    final ProgressDialog loadingHelper;
    private final LoginCallback loginCallback = new LoginCallback(this);
    private LoginItem loginItem;
    private LoginWindow loginWindow;
    private AccountEditPage nicknamePage;

    public AccountController(Environment env) {
        super(env);
        loadingHelper = new ProgressDialog(mContext);
        com.uc.infoflow.yunos.business.account.AccountController.getInstance().addListener(3, this);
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
        } else if (message.what == MessageIds.WINDOW_USER_CENTER && !(windowManager.getCurrentWindow() instanceof LoginPanel)) {
            windowManager.pushWindow(new LoginPanel(mContext, this, this), true);
        } else if (message.what == MsgDef.MSG_OPEN_SETTING_PAGE) {
            showAccountPanel();
        }
    }

    /** The rows of the personal page. */
    @Override
    public final boolean handleAction(int action, EventBundle data, EventBundle result) {
        switch (action) {
            case 257:
                sendMessage(MsgDef.MSG_SHOW_SETTING_WINDOW);
                return true;
            case 270:
                windowManager.pushWindow(new SubscribeListView(mContext, this, ThemePackage.getString(R.string.feedback_setting_item)), true);
                return true;
            case 271:
                sendMessage(MessageIds.OPEN_LOGIN_WINDOW);
                return true;
            case 279:
                showAccountPanel();
                return true;
            case 297:
                nicknamePage = new AccountEditPage(mContext, this);
                nicknamePage.setTitle(ThemePackage.getString(R.string.account_mgmt_change_nickname));
                nicknamePage.listener = this;
                windowManager.pushWindow(nicknamePage, true);
                return true;
            case 298:
                sendMessage(MsgDef.MSG_TOGGLE_NIGHT_MODE);
                return true;
            case 337:
                windowManager.pushWindow(new FavoriteListWindow(mContext, this), true);
                return true;
            default:
                return false;
        }
    }

    /** The sheet of the signed-in account: the account manager and sign-out. */
    private void showAccountPanel() {
        if (com.uc.infoflow.yunos.business.account.AccountManager2.getInstance().isLoggedIn()) {
            AccountExitPanel panel = new AccountExitPanel(mContext);
            panel.listener = this;
            panel.show();
        }
    }

    @Override
    public final void onExitClicked() {
        com.uc.infoflow.yunos.business.account.AccountController.logout();
    }

    /** The nickname typed in the account editor. */
    @Override
    public final void onSave(String text, int index) {
        com.uc.infoflow.yunos.business.account.AccountController.updateProfileNickname(text);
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
        String url = CloudConfig.getValue("wechat_access_token_url");
        url = UrlUtils.setQueryParam(TextUtils.isEmpty(url) ? WECHAT_TOKEN_URL : url, "appid", WeChatApiFactory.APP_ID);
        url = UrlUtils.setQueryParam(UrlUtils.setQueryParam(url, "code", code), "grant_type", "authorization_code");
        NetClient requester = WeChatLogin.getInstance().requester;
        requester.execute(requester.newRequest(url));
    }

    /**
     * A finished sign-in (101 of a login) closes the login window, a saved nickname (119) the
     * account editor; a failed sign-in, code or nickname (102, 111, 120) shows why.
     */
    @Override
    public final void onStatus(int status, int event, int msg) {
        loadingHelper.dismiss();
        if (status == 101 && loginWindow != null && windowManager.getCurrentWindow() == loginWindow) {
            windowManager.popWindow(true);
            loginWindow = null;
        } else if (status == 119 && nicknamePage != null && windowManager.getCurrentWindow() == nicknamePage) {
            windowManager.popWindow(true);
            nicknamePage = null;
        } else if (status == 102 || status == 111) {
            showToast(LoginErrorInfo.getErrorMessage(msg));
        } else if (status == 120) {
            showToast(LoginErrorInfo.getErrorMessage(event));
        }
    }
}
