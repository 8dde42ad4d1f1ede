/*
 * Central entry point for account operations. Most of its static methods do the same thing: build
 * an AccountRequest for a numbered operation, read that operation's server address from cloud
 * config, sign and prepare the request, and queue it on the network held by AccountManager2. When
 * the address is empty they report error 100000001 at once instead. handleResult turns an
 * operation result into dispatchStatus calls. dispatchStatus first calls every registered
 * NicknameCallback and then broadcasts an ACCOUNT_STATUS_CHANGED event. Listeners live on the
 * singleton, so they must be added through getInstance before the dispatches they should receive.
 */
package com.uc.infoflow.yunos.business.account;

import android.os.Bundle;
import android.util.SparseArray;

import com.uc.base.util.text.StringUtils;
import com.uc.common.RequestHelper;
import com.uc.config.CloudConfig;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.infoflow.yunos.business.login.NicknameCallback;
import com.uc.base.system.state.AppState;

public final class AccountController {
    private static AccountController instance = null;
    private static long CACHE_EXPIRE_MILLIS = 172800000L;
    
    /**
     * Listeners are keyed by a caller-chosen id, so adding a second listener under the same id
     * replaces the first.
     */
    private SparseArray listeners = null;

    private AccountController() {
        listeners = new SparseArray();
    }

    /**
     * Lazily creates the single instance. The method is synchronized so two threads calling at
     * once cannot build two instances with separate listener maps.
     */
    public static synchronized AccountController getInstance() {
        if (instance == null) {
            instance = new AccountController();
        }
        return instance;
    }

    /* 添加账号状态监听器 */
    public final void addListener(int id, NicknameCallback listener) {
        // A null listener is dropped here, so dispatchStatus never calls onStatus on null.
        synchronized (listeners) {
            if (listeners != null && listener != null) {
                listeners.put(id, listener);
            }
        }
    }

    /* 对当前账号的操作进行通知 */
    public final void dispatchStatus(int status, int event, int msg) {
        // Listeners run on the caller's thread while the lock is held. They run in ascending id
        // order, because SparseArray keeps its keys sorted. The event is sent only after every
        // listener has returned.
        synchronized (listeners) {
            int j = listeners.size();
            for (int i = 0; i < j; i++) {
                ((NicknameCallback) listeners.valueAt(i)).onStatus(status, event, msg);
            }
        }
        
        // 发消息
        Bundle bundle = new Bundle();
        // Event receivers read the same three values that listeners get, under the keys status,
        // event and msg.
        bundle.putInt("status", status);
        bundle.putInt("event", event);
        bundle.putInt("msg", msg);
        EventCenter.getInstance().send(new Event(EventIds.ACCOUNT_STATUS_CHANGED, bundle));
            
    }

    /**
     * 票据自动登陆
     */
    public static void loginWithToken(String mobile, String token) {
        // Token logins never remember the password and use login type 1000. The account goes
        // straight to network.login with operation 0, instead of through a request built here.
        AccountInfo item = new AccountInfo();
        item.mobile = mobile;
        item.token = token;
        item.rememberPassword = false;
        item.loginType = 1000;
        
        AccountManager2 am = AccountManager2.getInstance();
        am.network.login(0, item);
        am.lastLoginType = 0;
    }

    /**
     * 退出登陆
     */
    public static void logout() {
        AccountInfo info = AccountManager2.getInstance().getCurrentAccount();
        AccountManager2 am = AccountManager2.getInstance();
        // With no current account nothing happens. An account with an empty message is logged out
        // locally: its status becomes 20000 and it goes to onUserOperation with operation 50, and
        // no request is sent.
        if (info != null) {
            if (StringUtils.isEmpty(info.message)) {
                info.mStatus = 20000;
                am.onUserOperation(50, info);
            } else {
                AccountNetwork network = am.network;
                AccountRequest request = new AccountRequest(network, 50, info);
                String url = CloudConfig.getInstance().getValue("op_logout_server_url");
                if (StringUtils.isEmpty(url)) {
                    network.reportError(50, 100000001);
                } else {
                    // The logout address gets the fixed query encoding=m9. This request is
                    // prepared with flag false, while every other request in this class passes
                    // true.
                    request.putParam("req_url", url + "?encoding=" + "m9");
                    request.setSigned(true);
                    RequestHelper.prepare(request, false);
                    request.putHeader("User-Agent", AccountNetwork.getUserAgent());
                    network.requestQueue.add(request);
                }
                // This runs after both branches of the address check, so lastLoginType becomes 50
                // even when only an error was reported.
                am.lastLoginType = 50;
            }
        }
    }

    /**
     * 更新头像
     */
    public static void updateProfileAvatar(String avatarUrl) {
        AccountManager2 am = AccountManager2.getInstance();
        AccountInfo info = am.getCurrentAccount();
        
        AccountNetwork network = am.network;
        AccountRequest request = new AccountRequest(network, 1007, info);
        String url = CloudConfig.getInstance().getValue("op_update_profile");
        // An empty op_update_profile address reports error 100000001 for operation 1007 and
        // returns before anything is signed or queued. The nickname update below reads the same
        // key but uses operation 1008.
        if (StringUtils.isEmpty(url)) {
            network.reportErrorAt(1007, 100000001);
            return;
        }
        
        request.putParam("req_url", url);
        request.avatarUrl = avatarUrl;
        request.setSigned(true);
        
        RequestHelper.prepare(request, true);
        request.putHeader("User-Agent", AccountNetwork.getUserAgent());
        network.requestQueue.add(request);
    }

    /**
     * 更新昵称
     */
    public static void updateProfileNickname(String nickname) {
        AccountManager2 am = AccountManager2.getInstance();
        AccountInfo info = am.getCurrentAccount();
        AccountNetwork network = am.network;
        AccountRequest request = new AccountRequest(network, 1008, info);
        String url = CloudConfig.getInstance().getValue("op_update_profile");
        if (StringUtils.isEmpty(url)) {
            network.reportErrorAt(1008, 100000001);
            return;
        }
        
        request.putParam("req_url", url);
        request.nickname = nickname;
        request.setSigned(true);
        
        RequestHelper.prepare(request, true);
        request.putHeader("User-Agent", AccountNetwork.getUserAgent());
        network.requestQueue.add(request);
    }

    /**
     * 更新用户信息
     */
    public static void updateAccountInfo(AccountInfo item) {
        // Profile refresh is handed entirely to fetchProfile, with -1 as its second argument.
        AccountManager2.getInstance().fetchProfile(item, -1);
    }

    /**
     * 发送手机验证码
     */
    public static void sendMobileLoginSmsCode(String mobile) {
        AccountNetwork network = AccountManager2.getInstance().network;
        // Sending an SMS code needs no account, so the request carries null, and a missing address
        // is reported through reportErrorSendSms.
        AccountRequest request = new AccountRequest(network, 1010, null);
        String url = CloudConfig.getInstance().getValue("op_send_mobile_login_sms_code");
        if (StringUtils.isEmpty(url)) {
            network.reportErrorSendSms(100000001);
            return;
        }
        
        request.putParam("req_url", url);
        request.mobile = mobile;
        request.setSigned(true);
        
        RequestHelper.prepare(request, true);
        request.putHeader("User-Agent", AccountNetwork.getUserAgent());
        network.requestQueue.add(request);
    }

    /**
     * 验证码登陆
     */
    public static void loginWithSmsCode(String mobile, String smsCode) {
        // The account carries only the mobile number and login type 1005. The SMS code itself
        // travels on the request, not in the account.
        AccountInfo info = new AccountInfo();
        info.mobile = mobile;
        info.loginType = 1005;
        
        AccountNetwork network = AccountManager2.getInstance().network;
        AccountRequest request = new AccountRequest(network, 1011, info);
        String url = CloudConfig.getInstance().getValue("op_login_with_sms_code");
        if (StringUtils.isEmpty(url)) {
            network.reportErrorSmsLogin(100000001);
            return;
        }
        
        request.putParam("req_url", url);
        request.mobile = mobile;
        request.smsCode = smsCode;
        request.setSigned(true);
        
        RequestHelper.prepare(request, true);
        request.putHeader("User-Agent", AccountNetwork.getUserAgent());
        network.requestQueue.add(request);
    }

    /**
     * 第三方授权登陆
     */
    public static void loginWithThirdPartyAccount(String token, String thirdPartyId, int loginType) {
        AccountInfo info = new AccountInfo();
        info.loginType = loginType;
        
        AccountManager2 am = AccountManager2.getInstance();
        // 第三方平台名
        String thirdPartyName = "";
        // Example: loginType 1002 sends thirdPartyName "weibo". Any type other than 1001 to 1003
        // leaves the name empty, and the request is still sent.
        switch (loginType) {
            case 1001: 
                thirdPartyName = "qq"; 
                break;
            case 1002: 
                thirdPartyName = "weibo"; 
                break;
            case 1003: 
                thirdPartyName = "wechat"; 
                break;
            default: 
                break;
        }

        AccountNetwork network = am.network;
        AccountRequest request = new AccountRequest(network, 1012, info);
        String url = CloudConfig.getInstance().getValue("op_login_with_thirdparty_account_code");
        if (StringUtils.isEmpty(url)) {
            network.reportErrorThirdParty(100000001);
            return;
        }
        
        request.putParam("req_url", url);
        request.thirdPartyId = thirdPartyId;
        request.thirdPartyName = thirdPartyName;
        request.token = token;
        request.setSigned(true);
        
        RequestHelper.prepare(request, true);
        request.putHeader("User-Agent", AccountNetwork.getUserAgent());
        network.requestQueue.add(request);
    }

    /**
     * 登陆，验证码登陆，账号操作
     */
    final void handleResult(int operation, int result, boolean fromLogin) {
        // 操作成功
        if (result == 20000 || result == 20003) {
            // Results 20000 and 20003 both count as success with status 101; they differ only in
            // msg. 20003 always gives 61, while 20000 gives 60 when fromLogin is set and -1
            // otherwise. Example: handleResult(1011, 20000, true) dispatches (101, 1011, 60).
            if (result == 20003) {
                dispatchStatus(101, operation, 61);
            } else {
                dispatchStatus(101, operation, fromLogin ? 60 : -1);
            }
    
            // After a success, AppState hears of the change only when a current account exists.
            AccountInfo info = AccountManager2.getInstance().getCurrentAccount();
            if (info != null) {
                AppState.onAccountChanged();
            }
        } else {
            // A failure dispatches status 102 with the raw result as msg. Operation 2 alone also
            // calls AppState.onAccountChanged, and does so before the dispatch. Example: operation
            // 1008 with result 40001 dispatches (102, 1008, 40001) and does nothing else.
            if (operation != 2) {
                dispatchStatus(102, operation, result);
                return;
            } else {
                AppState.onAccountChanged();
                dispatchStatus(102, operation, result);
            }
        }
    }

    /**
     * 头像文件保存完成后的通知
     */
    final void notifyAccountChanged() {
        // Called from AvatarSaveCallback once an avatar file is fully written. Event and msg are
        // -1 because no numbered operation is involved.
        dispatchStatus(107, -1, -1);
    }

    final void notifyAvatarChanged() {
        // Same shape as notifyAccountChanged, but with status 117.
        dispatchStatus(117, -1, -1);
    }

    final void notifyProfileUpdated() {
        // Same shape again, with status 127.
        dispatchStatus(127, -1, -1);
    }
}
