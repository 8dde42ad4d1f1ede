/*
 * Shows the disclaimer window on MSG_SHOW_DISCLAIMER. The window is built once, with license text
 * from the resource id in arg1 and the checkbox preset to true. Confirming removes the window,
 * stores the checkbox state in the settings flag that isDisclaimerRequired reads, and runs the
 * Task passed in the message. Cancelling or exiting sends MSG_DISCLAIMER_DECLINED instead, and
 * releasing the back key is consumed so it cannot dismiss the window.
 */
package com.uc.infoflow.yunos.business.disclaimer;

import android.os.Message;
import android.view.KeyEvent;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.AppConfig;
import com.uc.framework.AbstractController;
import com.uc.framework.MsgDef;
import com.uc.framework.core.Environment;
import com.uc.framework.task.Task;
import com.uc.settings.SettingFlags;
import com.uc.framework.BaseWindow;

public final class DisclaimerWindow extends AbstractController implements
		DisclaimerListener {
	private DisclaimerDialog disclaimerDialog;
	private Task onCloseTask;
	private int textResId;

	public DisclaimerWindow(Environment environment) {
		super(environment);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == MsgDef.MSG_SHOW_DISCLAIMER) {
			// A message without a Task keeps whatever task an earlier message stored.
			if (msg.obj instanceof Task) {
				onCloseTask = (Task) msg.obj;
			}
			textResId = msg.arg1;
			// The window is built only once: later messages reuse it and its text, even if arg1
			// names another resource.
			if (this.disclaimerDialog == null) {
				this.disclaimerDialog = new DisclaimerDialog(this.mContext, this);
				this.disclaimerDialog.initWindow();
				DisclaimerDialog dialog = this.disclaimerDialog;
				if (dialog.contentView != null) {
					// contentView is set only in DisclaimerDialog.onCreateContent, so each of
					// these steps is skipped if that has not run; the listener is attached before
					// the text is loaded.
					dialog.contentView.listener = this;
				}
				String licenseText = ResourceUtil.getString(textResId);
				if (dialog.contentView != null) {
					dialog.contentView.setLicenseText(licenseText);
				}
				if (dialog.contentView != null) {
					dialog.contentView.setNoMoreChecked(true);
				}
			}
			if (this.disclaimerDialog != null) {
				this.windowManager.pushWindow(this.disclaimerDialog);
			}
		}
	}
	
	public static boolean isDisclaimerRequired() {
		// True only when disclaimerMode equals 1 and the flag saved on confirm is not set.
		if (AppConfig.disclaimerMode != 1 || SettingFlags.getBoolean("026AE6295AE3119D2B5852B2BF6039AE")) {
			return false;
		}
		return true;
	}

	@Override
	public final boolean onWindowKeyEvent(BaseWindow window, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		}
		return super.onWindowKeyEvent(window, keyCode, event);
	}

	@Override
	public final void onCancelled(boolean noMoreShow) {
		messageDispatcher.sendMessage(MsgDef.MSG_DISCLAIMER_DECLINED, 0L);
	}

	@Override
	public final void onConfirmed() {
		if (this.disclaimerDialog != null) {
			this.windowManager.removeWindow(this.disclaimerDialog);
			SettingFlags.setBoolean("026AE6295AE3119D2B5852B2BF6039AE", this.disclaimerDialog.isNoMoreChecked());
			this.disclaimerDialog.isNoMoreChecked();
		}
		if (onCloseTask != null) {
			onCloseTask.run();
		}
	}

	@Override
	public final void onWindowExitEvent() {
		messageDispatcher.sendMessage(MsgDef.MSG_DISCLAIMER_DECLINED, 0L);
	}
}
