/*
 * Sends account requests to the server and turns each answer or failure into a call on
 * accountManager, so that field must be set before any reply comes back. Each request's fields are
 * copied into its form params and signed when asked. The request is then posted with its headers
 * through a new NetClient. A parsed reply goes to onAnswer, which branches on the operation code.
 * Transport errors and unreadable replies go through fail, which picks the failure callback that
 * matches the operation.
 */
package com.uc.infoflow.yunos.business.account;

import android.os.Build;

import com.uc.base.net.HttpRequest;
import com.uc.base.net.NetClient;
import com.uc.base.util.text.StringUtils;
import com.uc.common.RequestHelper;
import com.uc.common.net.http.comment.StatSigner;
import com.uc.config.CloudConfig;
import com.uc.core.HttpListener;
import com.uc.core.HttpTask;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

/**
 * Talks to the account server: sends each AccountRequest as a form POST to its req_url and tells
 * the account manager what the answer (AccountParser) or the failure means for the operation.
 * Errors of its own: 100000001 no server url, 100000002 an answer that can't be read, 100000004
 * a timeout, 100000005 no connection.
 */
final class AccountNetwork {
    /**
     * Assigned by the owner; every result and every failure is delivered to it.
     */
    AccountCallback accountManager;
    final RequestQueue requestQueue = new RequestQueue();

    /** Sends the requests, one client each, and hands their answers back on the main thread. */
    final class RequestQueue {
        /**
         * Builds the form from the request's fields, with signing run only after every field has
         * been put in, then posts it. Both listener paths report under the request's own
         * operation.
         */
        final void add(final AccountRequest request) {
            String url = (String) request.getParams().remove("req_url=");
            // Copies each operation field into the params under its server name, e.g. smsCode as
            // sms_code and thirdPartyId as thirdparty_id.
            request.put("mobile", request.mobile).put("sms_code", request.smsCode).put("token", request.token)
                    .put("thirdparty_id", request.thirdPartyId).put("thirdparty_name", request.thirdPartyName)
                    .put("nickname", request.nickname).put("avatar_url", request.avatarUrl);
            // profile_type is sent only when set, since 0 means none.
            if (request.profileType != 0) {
                request.put("profile_type", String.valueOf(request.profileType));
            }
            // Session credentials are added only when the request asks for login and carries an
            // account: the uid, plus the account's stored message as ticket.
            if (request.requireLogin && request.info != null) {
                request.put("uid", request.info.mUid).put("ticket", request.info.message);
            }
            if (request.signed) {
                StatSigner.sign(request);
            }
            // A new client per request, so each listener is tied to exactly one request and its
            // operation.
            NetClient client = new NetClient();
            client.setListener(new HttpListener() {
                @Override
                public void onSuccess(HttpTask task, byte[] body) {
                    onAnswer(request, body);
                }

                @Override
                public void onFailure(int errorCode, String message, HttpTask task) {
                    // A timeout becomes 100000004; every other transport failure becomes
                    // 100000005.
                    fail(request.operation, errorCode == NetClient.ERROR_TIMEOUT ? 100000004 : 100000005);
                }
            });
            HttpRequest httpRequest = client.newRequest(url);
            httpRequest.setMethod("POST");
            httpRequest.setContentType("application/x-www-form-urlencoded");
            for (Iterator it = request.headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry header = (Map.Entry) it.next();
                httpRequest.addHeader((String) header.getKey(), (String) header.getValue());
            }
            // The body is the params as a query string encoded in UTF-8, to match the form content
            // type.
            httpRequest.setBody(request.toQuery().getBytes(Charset.forName("UTF-8")));
            client.execute(httpRequest);
        }

        final void submit(AccountRequest request) {
            add(request);
        }
    }

    /**
     * Built from the Android release and the device model, ending in InfoFlow.
     */
    static String getUserAgent() {
        return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") InfoFlow";
    }

    /** Signs in with the mobile number and token kept from an earlier login. */
    final void login(int loginType, AccountInfo info) {
        // info is dereferenced below, so it must not be null. The request keeps info so that
        // onAnswer can carry its login type and password choice over.
        AccountRequest request = new AccountRequest(this, loginType, info);
        String url = CloudConfig.getValue("op_login_with_token");
        // Without the op_login_with_token config there is nowhere to send the request. It fails at
        // once with 100000001, which reaches onError through fail's default branch.
        if (StringUtils.isEmpty(url)) {
            fail(loginType, 100000001);
            return;
        }
        request.putParam("req_url", url);
        request.mobile = info.mobile;
        request.token = info.token;
        // Logins are signed, but requireLogin stays false, so no uid or ticket is added.
        request.setSigned(true);
        RequestHelper.prepare(request, true);
        request.putHeader("User-Agent", getUserAgent());
        requestQueue.add(request);
    }

    final void loginWithAccount(int loginType, AccountInfo info) {
        login(loginType, info);
    }

    /**
     * A null body or a failed parse counts as 100000002 for the operation. Otherwise the parsed
     * reply becomes an AccountInfo.
     */
    private void onAnswer(AccountRequest request, byte[] body) {
        AccountParser parser = new AccountParser();
        if (body == null || !parser.parse(body)) {
            fail(request.operation, 100000002);
            return;
        }
        AccountInfo answer = new AccountInfo(parser);
        AccountInfo asked = request.info;
        switch (request.operation) {
            case 50:
                accountManager.onUserOperation(50, answer);
                break;
            // For the avatar, nickname, profile and sms-code operations, status 20000 means
            // success. Any other status is passed on as the error code.
            case 1007:
                if (answer.mStatus != 20000) {
                    accountManager.onAvatarUploadFailed(answer.mStatus);
                } else {
                    // On success, passes the avatar url the request sent, with audit state 0.
                    accountManager.onProfileSync(asked, request.avatarUrl, 0, null, null, null, 0);
                }
                break;
            case 1008:
                if (answer.mStatus != 20000) {
                    accountManager.onNicknameUpdateFailed(answer.mStatus);
                } else {
                    accountManager.updateNickname(asked, request.nickname, 0);
                }
                break;
            case 1009:
                if (answer.mStatus != 20000) {
                    accountManager.onRequestFailed(answer.mStatus);
                } else {
                    // Profile sync takes the avatar, nickname and mobile from the answer, with
                    // audit state -1.
                    accountManager.onProfileSync(asked, answer.avatarUrl, -1, null, answer.nickname, answer.mobile, 0);
                }
                break;
            case 1010:
                if (answer.mStatus != 20000) {
                    accountManager.onVerificationFailed(answer.mStatus);
                } else {
                    accountManager.onVerificationSent(0);
                }
                break;
            default:
                // A login: the account keeps how it signed in and what the request knew of it.
                if (asked != null) {
                    answer.loginType = asked.loginType;
                    answer.rememberPassword = asked.rememberPassword;
                    // The mobile the request knew is used only when the server sent none.
                    if (answer.mobile == null) {
                        answer.mobile = asked.mobile;
                    }
                }
                accountManager.onLoginResult(request.operation, answer);
                break;
        }
    }

    /** Tells the account manager that the operation failed with the error. */
    final void fail(int operation, int error) {
        // 50 to 52 are user operations; 1007 to 1010 each have their own failure callback. Every
        // other code, including logins and the 1011 and 1012 used by the helpers below, ends in
        // onError.
        switch (operation) {
            case 50:
            case 51:
            case 52:
                accountManager.onUserOperationFailed(operation, error);
                break;
            case 1007:
                accountManager.onAvatarUploadFailed(error);
                break;
            case 1008:
                accountManager.onNicknameUpdateFailed(error);
                break;
            case 1009:
                accountManager.onRequestFailed(error);
                break;
            case 1010:
                accountManager.onVerificationFailed(error);
                break;
            default:
                accountManager.onError(operation, error);
                break;
        }
    }

    /**
     * Same as calling fail directly, as is reportErrorAt.
     */
    final void reportError(int operation, int error) {
        fail(operation, error);
    }

    final void reportErrorAt(int operation, int error) {
        fail(operation, error);
    }

    /**
     * Fixed operation codes: 1010 sms code, 1011 sms login, 1012 third-party login. The last two
     * have no case of their own in fail, so they reach onError.
     */
    final void reportErrorSendSms(int error) {
        fail(1010, error);
    }

    final void reportErrorSmsLogin(int error) {
        fail(1011, error);
    }

    final void reportErrorThirdParty(int error) {
        fail(1012, error);
    }
}
