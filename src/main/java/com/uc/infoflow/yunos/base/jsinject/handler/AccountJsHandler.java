/*
 * Bridges the account.* JavaScript calls to the native login and account services. openLoginWindow
 * saves the caller's window id and callback script in instance fields, then dispatches a login
 * message. When the account state later changes, onEvent takes that saved callback and asks the
 * dispatcher to run it in the same window. getUserInfo keeps no state: it reads the current
 * account and returns a JSON string with an encrypted payload and, when vCode is long enough, an
 * encrypted signature. Only one login callback is held at a time, so a second openLoginWindow
 * before the event replaces the first.
 */
package com.uc.infoflow.yunos.base.jsinject.handler;

import android.os.Bundle;
import android.os.Message;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.SecureKeys;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.codec.CodecUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.EventIds;
import com.uc.framework.MessageCodes;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.infoflow.yunos.base.jsinject.JsApiHandler;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.base.jsinject.JsResultCode;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.base.stat.LoginStatHolder;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;

import java.util.HashMap;

import org.json.JSONObject;
import com.uc.framework.MessageDispatcher;

/**
 * js api：account
 */
public final class AccountJsHandler extends JsHandler implements EventListener, JsApiHandler {
    
    /**
     * Window that issued the latest openLoginWindow; onEvent sends the callback script to this
     * window.
     */
    private int windowId;
    /**
     * Script text to run after login. It is cleared when sent, so it runs at most once; empty or
     * null means nothing is pending.
     */
    private String loginCallback;
    
    public AccountJsHandler() {
        // Subscribes at construction, so the callback path in onEvent needs no further setup call.
        EventCenter.getInstance().register(this, EventIds.ACCOUNT_STATE_CHANGED);
    }
    
    @Override
    public JsResult invoke(String method, JSONObject params, int windowId, String windowUrl) {
        if ("account.openLoginWindow".equals(method)) {
            if (params == null) {
                return ILLEGAL_PARAM_RESULT;
            }
            // Both fields are overwritten before dispatch so the later event knows where and what
            // to call back. A missing loginCallback becomes an empty string through optString,
            // which onEvent treats as nothing to run.
            this.windowId = windowId;
            this.loginCallback = params.optString("loginCallback");
            String loginType = params.optString("loginType");    //登录方式who。目前支持qq，sina，uc
            Message msg = Message.obtain();
            // A known loginType picks a platform login with its own arg2 code. Any other value,
            // including an absent one, opens the general login window instead.
            if ("uc".equals(loginType)) {
                msg.what = MessageCodes.LOGIN_BY_PLATFORM;
                msg.arg2 = 1005;
            } else if ("qq".equals(loginType)) {
                msg.what = MessageCodes.LOGIN_BY_PLATFORM;
                msg.arg2 = 1001;
            } else if ("sina".equals(loginType)) {
                msg.what = MessageCodes.LOGIN_BY_PLATFORM;
                msg.arg2 = 1002;
            } else {
                // In the fallback path the window id travels in the message bundle, and the login
                // stat source is set to 3 both in the reporter and in the shared LoginStatHolder.
                msg.what = MessageCodes.OPEN_LOGIN_WINDOW;
                msg.arg1 = -2;
                msg.arg2 = 3;
                Bundle bundle = new Bundle();
                bundle.putInt("windowId",windowId);
                msg.setData(bundle);
                HomeStatReporter.getInstance();
                HomeStatReporter.reportInfoFlowLoginResult(3);
                LoginStatHolder.getLoginStat().mFrom = 3;
            }
            MessageDispatcher.getInstance().sendMessage(msg);
            // Returns OK as soon as the message is queued; the login outcome reaches the page only
            // later, through the callback script.
            return new JsResult(JsResultCode.OK, "");
        } else if ("account.getUserInfo".equals(method)) {
            return getUserInfo(params);
        }
        // Any other method name yields null.
        return null;
    }
    
    private static JsResult getUserInfo(JSONObject params) {
        /*
         * 返回给h5的用户信息：
         * result: success或者failed
         * sign_wg: 签名
         * kps_wg: 加密后的用户信息
         * nickname: 昵称
         * avatar_url: 头像
         */
        if (params == null) {
            return ILLEGAL_PARAM_RESULT;
        }
        // optString gives an empty string when vCode is absent, which skips the signature below.
        String vCode = params.optString("vCode");
        AccountInfo account = AccountManager2.getInstance().getCurrentAccount();
        JSONObject result = new JSONObject();
        // With nobody logged in, the reply is just {"result":"failed"}, still wrapped in an OK
        // result.
        if( account == null){
            try {
                result.put("result", "failed");
            } catch (Exception e) {
                AssertHelper.reportException();
                return ILLEGAL_PARAM_RESULT;
            }
        }
        else{
            String uid = account.mUid;
            String nickname = account.nickname;
            String sign_wg = null;
            // The signature needs a vCode of at least six characters. For example, vCode "abcdefg"
            // builds "abcde" + "null" + uid + nickname + "g". That string is digested, encrypted
            // with the default key and encoded to text.
            if (!StringUtils.isEmpty(vCode) && vCode.length() >= 6) {
                String value = vCode.substring(0, 5) + "null" + uid + nickname + vCode.substring(vCode.length()-1 );
                String byted = CodecUtil.digestToString(value.getBytes());
                sign_wg =  CodecUtil.encodeToString(EncryptHelper.encrypt(byted.getBytes(), SecureKeys.DEFAULT_KEY));
            }
            // The payload is built whenever an account exists, whatever vCode is.
            byte[] byted = ("token=null&uid=" + uid + "&nickname=" + nickname).getBytes();
            String kps_wg =  CodecUtil.encodeToString(EncryptHelper.encrypt(byted, SecureKeys.DEFAULT_KEY));
            try {
                result.put("result", "success");
                // When sign_wg is still null, org.json's put removes the key, so the reply then
                // has no sign_wg field.
                result.put("sign_wg", sign_wg);
                result.put("kps_wg", kps_wg);
                result.put("nickname", nickname);
                result.put("avatar_url", account.avatarUrl);
            } catch (Exception e) {
                AssertHelper.reportException();
                return ILLEGAL_PARAM_RESULT;
            }
        }
        // The JSON object is passed into the result as a serialised string.
        return new JsResult(JsResultCode.OK, result.toString());
    }
    
    @Override
    public boolean supports(String function) {
        // Only getUserInfo is reported as supported, although invoke also handles openLoginWindow.
        return "account.getUserInfo".equals(function);
    }
    
    @Override
    public void onEvent(Event event) {
        if (event.id == EventIds.ACCOUNT_STATE_CHANGED) {
            Bundle bundle = (Bundle) event.data;
            if (bundle != null) {
                // 登录成功
                int loginStatus = bundle.getInt("status");
                // Only these two status codes trigger the callback, and only while a script is
                // pending. Other statuses leave the saved callback in place for a later event.
                if ((loginStatus == 101
                        || loginStatus == 105) && !StringUtils.isEmpty(loginCallback)) {
                    String js = loginCallback;
                    // Clearing before dispatch keeps a repeated event from running the same script
                    // twice.
                    loginCallback = null;
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    // For example, loginCallback "onLogin()" is sent as "javascript:onLogin();"
                    // with an empty url, aimed at the saved window id.
                    data.put("js", "javascript:" + js + ";");
                    data.put("url", "");
                    data.put("windowID", windowId);
                    Message sendMsg = Message.obtain();
                    sendMsg.what = MessageCodes.EXECUTE_JAVASCRIPT;
                    sendMsg.obj = data;
                    MessageDispatcher.getInstance().sendMessage(sendMsg);
                }
            }
        }
    }
}
