/*
 * Drives the settings screens. handleAction turns setting-item action ids into window pushes,
 * SettingFlags toggles and dispatcher messages, while handleMessage opens the main SettingWindow
 * and forwards update-check results to it. The controller passes itself as the WindowEventListener
 * of every window it creates, so onWindowBack pops the top window for all of them. statusPanel
 * holds the most recently opened SettingWindow; handleMessage and onStatusChanged use it only
 * while it is set. Most actions also report a numbered option to HomeStatReporter.
 */
package com.uc.infoflow.yunos.business.settings;

import android.os.Message;
import android.view.View;
import android.webkit.WebViewDatabase;
import android.widget.LinearLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.settings.SettingFlags;
import com.uc.framework.MsgDef;
import com.uc.framework.WindowEventListener;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.login.NicknameCallback;
import com.uc.infoflow.yunos.business.account.AccountController;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.style.FeatureToggle;
import com.uc.webview.export.CookieManager;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.WebStorage;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;
import com.uc.framework.AbstractController;
import com.uc.framework.core.Environment;

/**
 * 设置的模块控制
 */
public final class SettingsController extends AbstractController implements WindowEventListener, ActionListener, NicknameCallback {
    /**
     * Stays null until MSG_SHOW_SETTING_WINDOW first arrives; until then, update-check results and
     * status changes are ignored.
     */
    private SettingWindow statusPanel;

    /**
     * The constructor registers this controller as a listener with AccountController.
     */
    public SettingsController(Environment abstractEnvironment) {
        super(abstractEnvironment);

        // 注册用户状态改变回调
        AccountController.getInstance().addListener(2, this);
    }

    @Override
    public final boolean handleAction(int msgId, EventBundle params, EventBundle result) {
        // Cases up to 269 return true after acting. Cases from 274 on, and unknown ids, break out
        // and return false, even when they changed a setting.
        switch (msgId) {
        case 247:
            // Only sends MSG_CHECK_UPDATE. The panel shows outcomes when MSG_UPDATE_CHECK_RESULT
            // or MSG_UPDATE_CHECK_FINISHED reaches handleMessage.
            mDispatcher.sendEmptyMessage(MsgDef.MSG_CHECK_UPDATE, 0L);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportSettingOption(3);
            return true;

        case 258:
            // Closes the top window, the same as onWindowBack.
            mWindowManager.popWindow(true);
            return true;

        case 260: // display about
            AboutWindow aboutWindow = new AboutWindow(mContext, this);
            mWindowManager.pushWindow(aboutWindow, true);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportSettingOption(5);
            return true;

        case 261: // display agreement setting
            AgreementSettingsWindow agreementSettingsWindow = new AgreementSettingsWindow(mContext, this, this);
            mWindowManager.pushWindow(agreementSettingsWindow, true);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportSettingOption(4);
            return true;

        case 262: // open software agreement
            AgreementWindow softWindow = new AgreementWindow(mContext, this,
                    ResourceUtil.getString(R.string.setting_software_agreement), "setting/lp_agreement.html");
            mWindowManager.pushWindow(softWindow, true);
            return true;

        case 263: // open private agreement
            AgreementWindow privacyWindow = new AgreementWindow(mContext, this,
                    ResourceUtil.getString(R.string.setting_private_agreement), "setting/lp_private.html");
            mWindowManager.pushWindow(privacyWindow, true);
            return true;

        case 264: // open statement
            AgreementWindow statementWindow = new AgreementWindow(mContext, this,
                    ResourceUtil.getString(R.string.setting_user_experience_improvement), "setting/lp_statement.html");
            mWindowManager.pushWindow(statementWindow, true);
            return true;

        case 267: // display change font size window
            // Small-density screens get a separate preview page; FontSizeWindow loads either one
            // from the assets.
            String pageName = ChannelDrawables.isSmallDensity() ? "setting/lp_smalldensity_change_font.html" : "setting/lp_change_font.html";
            FontSizeWindow fontWindow = new FontSizeWindow(mContext, this, ResourceUtil.getString(R.string.font_setting_item), pageName);
            mWindowManager.pushWindow(fontWindow, true);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportSettingOption(0);
            return true;

        case 269: // clear browsing data
            // Clearing runs in a fixed sequence. An ImageCacheClearer task is posted first and
            // cookies are removed. Then come password, auth and form data, then web storage or the
            // core cache, then geolocation grants, and finally a CacheClearer task is posted.
            TaskScheduler.post(0, new ImageCacheClearer());
            CookieManager.getInstance().removeAllCookie();
            // Any exception from the platform WebViewDatabase is swallowed, so the remaining
            // clearing steps still run.
            try {
                WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(AppContextHolder.getApplicationContext());
                webViewDatabase.clearHttpAuthUsernamePassword();
                webViewDatabase.clearUsernamePassword();
                webViewDatabase.clearFormData();
            } catch (Exception e) {
            }
            // Core type 2 deletes all web storage. Any other core type clears the UC HTTP cache
            // and sends core event 0.
            if (WebView.getCoreType() == 2) {
                WebStorage.getInstance().deleteAllData();
            } else {
                UCCore.clearHttpCache();
                UCCore.notifyCoreEvent(0, null);
            }
            GeolocationPermissions.getInstance().clearAll();

            TaskScheduler.post(0, new CacheClearer());
            HomeStatReporter.getInstance();
            HomeStatReporter.reportSettingOption(2);
            return true;

        case 274:
            mDispatcher.sendEmptyMessage(MsgDef.MSG_OPEN_SETTING_PAGE, 0L);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportSettingOption(6);
            break;

        case 298: // toggle night mode
            toggleNightMode();

            HomeStatReporter.getInstance();
            HomeStatReporter.reportSettingOption(7);
            break;

        case 302:
            // The flag defaults to false, so the first toggle stores true before
            // FeatureToggle.refresh() runs.
            boolean cardParentClickable = SettingFlags.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false);
            SettingFlags.setBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", !cardParentClickable);
            FeatureToggle.refresh();

            HomeStatReporter.getInstance();
            HomeStatReporter.reportSettingOption(8);
            break;

        case 318:
            boolean autoUpdateEnabled = SettingFlags.getBoolean("1C76DC43E3317A9771373ACD8729473A", true);
            SettingFlags.setBoolean("1C76DC43E3317A9771373ACD8729473A", !autoUpdateEnabled);

            Message msg = Message.obtain();
            msg.what = MsgDef.MSG_AUTO_UPDATE_CHANGED;
            // The flag defaults to true when unset, so the first toggle stores false. The message
            // carries that new value, autoboxed as a Boolean.
            msg.obj = !autoUpdateEnabled;
            mDispatcher.sendMessage(msg, 0L);
            break;

        // 356 flips the notification weather and sends MSG_IMAGE_MODE_CHANGED; 520 flips the video
        // autoplay.
        case 356:
            // Same pattern as 318: the flag defaults to true, and the new value goes out with the
            // message.
            boolean showImgMode = SettingFlags.getBoolean("8465F3D44C9714D91F849A871461B2CA", true);
            SettingFlags.setBoolean("8465F3D44C9714D91F849A871461B2CA", !showImgMode);

            // msg is the variable declared in case 318; switch cases share one scope, so it is
            // reused here with a fresh Message.
            msg = Message.obtain();
            msg.what = MsgDef.MSG_IMAGE_MODE_CHANGED;
            msg.obj = Boolean.valueOf(!showImgMode);
            mDispatcher.sendMessage(msg, 0L);
            break;

        case 520:
            // Only the stored flag flips; no message is sent for this case.
            boolean showImageMode = SettingFlags.getBoolean("A8DFE33EBB6B521A4A932C5F61BCC8EB", true);
            SettingFlags.setBoolean("A8DFE33EBB6B521A4A932C5F61BCC8EB", !showImageMode);
            break;

        default:
            break;
        }

        return false;
    }

    /**
     * Toggle night mode state and notify
     */
    private void toggleNightMode() {
        // Shared by action 298 and MSG_TOGGLE_NIGHT_MODE. The flag defaults to false, so the first
        // call stores true, and MSG_NIGHT_MODE_CHANGED is sent without carrying the value.
        boolean nightMode = SettingFlags.getBoolean("IsNightMode", false);
        SettingFlags.setBoolean("IsNightMode", !nightMode);
        mDispatcher.sendEmptyMessage(MsgDef.MSG_NIGHT_MODE_CHANGED, 0L);
    }

    @Override
    public final void onStatusChanged(int type, int actionId, int code) {
        // Only type 103 is handled. Setting exitItem to null makes a repeated call a no-op, while
        // exitItemView is removed separately and may be null.
        if (type == 103 && statusPanel != null) {
            SettingWindow panel = statusPanel;
            if (panel.exitItem != null) {
                panel.itemContainer.removeView(panel.exitItem);
                panel.getContext();
                LinearLayout itemContainer = panel.itemContainer;
                View exitItemView = panel.exitItemView;
                if (exitItemView != null) {
                    itemContainer.removeView(exitItemView);
                }
                panel.exitItem = null;
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each request builds a new SettingWindow and replaces statusPanel with it.
        if (MsgDef.MSG_SHOW_SETTING_WINDOW == msg.what) {
            statusPanel = new SettingWindow(mContext, this, this);
            mWindowManager.pushWindow(statusPanel, true);
        } else if (MsgDef.MSG_TOGGLE_NIGHT_MODE == msg.what) {
            toggleNightMode();

            HomeStatReporter.getInstance();
            HomeStatReporter.reportSettingOption(7);
        } else if (MsgDef.MSG_UPDATE_CHECK_RESULT == msg.what) {
            if (statusPanel != null) {
                // A String result is shown as it is; any other object shows the is_latest_version
                // text instead.
                if (msg.obj instanceof String) {
                    statusPanel.showUpgradeResult((String) msg.obj);
                } else {
                    statusPanel.showUpgradeResult(ResourceUtil.getString(R.string.is_latest_version));
                }
            }
        } else if (MsgDef.MSG_UPDATE_CHECK_FINISHED == msg.what) {
            if (statusPanel != null) {
                // When the check finishes, null is passed to showUpgradeResult.
                statusPanel.showUpgradeResult(null);
            }
        }
    }

    @Override
    public final void onWindowBack() {
        // Every window this controller creates reports back here, so a back event always pops the
        // top window.
        mWindowManager.popWindow(true);
    }
}
