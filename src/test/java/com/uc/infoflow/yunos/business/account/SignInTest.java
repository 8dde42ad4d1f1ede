package com.uc.infoflow.yunos.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.uc.infoflow.yunos.AppUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in from the personal page, with the account server and the WeChat token server the cloud
 * values name (the stand-in): a phone number's code (its last four digits there), a wrong code
 * refused, the account's profile on the page, a nickname saved (the account has it at its next
 * sign-in), sign-out from the account sheet, a second number's own account, and WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

    @Test
    public void phoneCodesAndWeChatSignInShowTheirAccountsUntilSignOut() throws Exception {
        AppUser u = AppUser.start(null);
        u.tapId(3);
        u.tap("登录");
        assertTrue(u.shows("手机号登录"));
        signIn(u, "13800138000", "1234");
        for (long end = System.currentTimeMillis() + 30000; !"验证码错误".equals(toast()) && System.currentTimeMillis() < end; ) {
            sleep(u);
        }
        assertEquals("验证码错误", toast());
        assertTrue("still the sign-in window", u.shows("获取验证码"));
        signIn(u, "13800138000", "8000");
        assertTrue(until(u, "用户8000"));
        assertTrue("the signed-in rows", u.shows("我的收藏"));
        String first = AccountManager2.getInstance().getCurrentAccount().mUid;

        u.tap("用户8000");
        assertTrue(until(u, "保存"));
        u.type("读者小王");
        u.tap("保存");
        assertTrue(until(u, "读者小王"));
        for (long end = System.currentTimeMillis() + 30000; u.posts("/account/update_profile").isEmpty() && System.currentTimeMillis() < end; ) {
            sleep(u);
        }
        assertTrue(u.posts("/account/update_profile").get(0).body.contains("nickname="));
        // the edit window closes once the server has answered
        for (long end = System.currentTimeMillis() + 30000; u.shows("保存") && System.currentTimeMillis() < end; ) {
            sleep(u);
        }
        u.run(1000);

        u.tap(((UserInfoView) u.findClass("UserInfoView", 0)).headerView);
        assertTrue(until(u, "退出登录"));
        u.tap("退出登录");
        assertTrue(until(u, "登录"));
        assertFalse(u.shows("读者小王"));

        // the same number again: its account has the nickname the server kept
        u.tap("登录");
        signIn(u, "13800138000", "8000");
        assertTrue(until(u, "读者小王"));
        u.tap(((UserInfoView) u.findClass("UserInfoView", 0)).headerView);
        assertTrue(until(u, "退出登录"));
        u.tap("退出登录");
        assertTrue(until(u, "登录"));

        u.tap("登录");
        signIn(u, "13900139000", "9000");
        assertTrue(until(u, "用户9000"));
        assertNotEquals("another number, another account", first, AccountManager2.getInstance().getCurrentAccount().mUid);
        u.tap(((UserInfoView) u.findClass("UserInfoView", 0)).headerView);
        assertTrue(until(u, "退出登录"));
        u.tap("退出登录");
        assertTrue(until(u, "登录"));

        u.tap("登录");
        u.tapId(10002);
        assertTrue(until(u, "我的收藏"));
        AccountInfo weChat = AccountManager2.getInstance().getCurrentAccount();
        assertTrue(weChat.nickname, weChat.nickname.startsWith("微信用户"));
        assertTrue(u.shows(weChat.nickname));
        assertTrue(u.posts("/account/thirdparty_login").get(0).body.contains("thirdparty_name=wechat"));
        u.stop();
    }

    private static void signIn(AppUser u, String mobile, String code) throws InterruptedException {
        ((TextView) u.findClass("EditText", 0)).setText(mobile);
        u.tap("获取验证码");
        for (long end = System.currentTimeMillis() + 30000; u.posts("/account/sms_code").size() == 0 && System.currentTimeMillis() < end; ) {
            sleep(u);
        }
        ((TextView) u.findClass("EditText", 1)).setText(code);
        u.tap("登录");
    }

    /** Whether the text shows within 30 s, as the servers answer. */
    private static boolean until(AppUser u, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !u.shows(text) && System.currentTimeMillis() < end; ) {
            sleep(u);
        }
        // a window that opens or closes on the way finishes its animation before the next tap
        u.run(1000);
        return u.shows(text);
    }

    private static void sleep(AppUser u) throws InterruptedException {
        Thread.sleep(50);
        u.run(100);
    }

    /** The text of the latest toast (the host knows the app's toasts by the text they show). */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
