/*
 * Holds one account's fields and supplies its logo bitmap. Instances are filled from a parser
 * result, copied from another instance, or set field by field by callers. The parser constructor
 * turns the raw status text into mStatus and URL-decodes the avatar address. getLogo picks and
 * caches a bitmap depending on whether mStatus is 2002, the logged-in value.
 */
package com.uc.infoflow.yunos.business.account;

import android.graphics.Bitmap;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;

import java.net.URLDecoder;
import java.util.ArrayList;

public class AccountInfo {
    /**
     * Shared by all instances. It is loaded from the theme once, on the first getLogo call for an
     * account whose status is not 2002.
     */
    private static Bitmap defaultLogo;

    public String mUid; // 用户ID

    public String nickname; // 用户昵称
    public String avatarUrl; // 用户头像的URL
    String mobile; // 手机号
    String token; // 自动登陆的票据
    public String message; // 账户信息返回值的message字段
    String thirdPartyId; // 第三方帐户ID
    String thirdPartyName; // 第三方帐户名
    public int mStatus; // 返回值的status字段
    ArrayList metaList; // 返回值的元数据列表
    
    public long lastLoginTime; // 最后登陆时间
    
    /**
     * Filled by getLogo and never cleared in this class, so a later avatar change needs a new
     * instance to show.
     */
    private Bitmap cachedLogo;
    
    boolean rememberPassword; // 是否记住密码
    public int loginType; // 用户登陆类型
    
    public AccountInfo() {
    }
    
    // 拷贝构造函数
    public AccountInfo(AccountInfo other) {
        // Copies every field except cachedLogo, so the copy loads its own logo. metaList ends up
        // as the same list object, not a copy.
        mUid = other.mUid;
        nickname = other.nickname;
        avatarUrl = other.avatarUrl;
        mobile = other.mobile;
        token = other.token;
        message = other.message;
        thirdPartyId = other.thirdPartyId;
        thirdPartyName = other.thirdPartyName;
        mStatus = other.mStatus;
        metaList = other.metaList;
        
        lastLoginTime = other.lastLoginTime;
        
        rememberPassword = other.rememberPassword;
        loginType = other.loginType;
    }

    AccountInfo(AccountParser parser) {
        thirdPartyId = parser.thirdPartyId == null ? null : parser.thirdPartyId.toString();
        thirdPartyName = parser.thirdPartyName == null ? null : parser.thirdPartyName.toString();
        
        String status = parser.status == null ? null : parser.status.toString();
        // Status text that is not a number is logged and leaves mStatus at 0. Empty or missing
        // status text also leaves 0.
        if (StringUtils.isNotEmpty(status)) {
            try {
                mStatus = Integer.parseInt(status);
            } catch (Exception e) {
                AssertHelper.logError();
            }
        }

        RawAccountBody body = parser.body;
        if (body != null) {
            message = body.message == null ? null : body.message.toString();
            metaList = body.metaList;

            RawAccountProfile profile = body.profile;
            if (profile != null) {
                String avatorUrl = profile.avatarUrl == null ? null : profile.avatarUrl.toString();
                // Only a non-empty address is decoded and stored, so an empty one leaves avatarUrl
                // null. Example: "a%2Fb.png" becomes "a/b.png".
                if (StringUtils.isNotEmpty(avatorUrl)) {
                    avatorUrl = URLDecoder.decode(avatorUrl);
                    avatarUrl = avatorUrl;
                }
                
                mobile = profile.mobile == null ? null : profile.mobile.toString();
                nickname = profile.nickname == null ? null : profile.nickname.toString();
                mUid = String.valueOf(profile.uid);
                token = profile.token == null ? null : profile.token.toString();
            }
        }
    }

    public final Bitmap getLogo() {
        ThemePackage res = ThemeManager.getInstance().themePackage;
        
        // 未登录用户
        if (mStatus != 2002) {
            if (cachedLogo != null) {
                return cachedLogo;
            }
            
            if (defaultLogo == null) {
                defaultLogo = res.getBitmap("user_center_logo.png");
            }
            return defaultLogo;
        }
        
        // 登录用户
        // 尝试读取缓存
        if (cachedLogo == null) {
            cachedLogo = AccountManager2.loadAvatar(String.valueOf(mUid));
            if (cachedLogo == null) {
                cachedLogo = ThemeManager.getInstance().themePackage.getBitmap("user_center_logo.png");
            }
        }
        return cachedLogo;
    }
}
