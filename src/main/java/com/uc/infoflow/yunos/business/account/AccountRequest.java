package com.uc.infoflow.yunos.business.account;

import com.uc.common.net.http.comment.params.StatBase;

import java.util.LinkedHashMap;

/**
 * One request to the account server: the operation (login 0 or 2 by token, 50 logout, 1007
 * avatar, 1008 nickname, 1009 profile, 1010 sms code, 1011 sms login, 1012 third-party login),
 * the account it is for, its params (the server's url as req_url) and headers. What the
 * operation sends is set in the fields; AccountNetwork puts them into the params when it sends.
 */
final class AccountRequest extends StatBase {
    final AccountNetwork network;
    final int operation;
    final AccountInfo info;
    final LinkedHashMap headers = new LinkedHashMap();
    boolean signed;
    boolean requireLogin;
    String mobile;
    String smsCode;
    String token;
    String thirdPartyId;
    String thirdPartyName;
    String nickname;
    String avatarUrl;
    int profileType;

    AccountRequest(AccountNetwork network, int operation, AccountInfo info) {
        this.network = network;
        this.operation = operation;
        this.info = info;
    }

    final void putParam(String name, String value) {
        put(name, value);
    }

    final void setSigned(boolean signed) {
        this.signed = signed;
    }

    /** The request goes out with the session of the account it is for. */
    final void setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }

    final void putHeader(String name, String value) {
        headers.put(name, value);
    }
}
