package com.uc.infoflow.yunos.business.account;

/**
 * The profile of an account server answer.
 */
final class RawAccountProfile {
    String uid;
    String nickname;
    String avatarUrl;
    String mobile;
    String token;
}
