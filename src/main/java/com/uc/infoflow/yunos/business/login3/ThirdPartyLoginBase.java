/*
 * Base for the login classes, giving each instance a one-second guard against repeated clicks.
 */
package com.uc.infoflow.yunos.business.login3;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

public abstract class ThirdPartyLoginBase
{
	private long lastClickTime = 0;

	/**
	 * @return is violence click
	 */
	public final boolean checkRapidClick()
	{
		long curClickTime = System.currentTimeMillis();
		// Only an accepted click moves lastClickTime, so rejected clicks don't extend the window,
		// and a click exactly 1000 ms later is still rejected. Example: accepted at t, rejected
		// with a toast at t+500, accepted at t+1001.
		if (curClickTime - this.lastClickTime > 1000L)
		{
			this.lastClickTime = curClickTime;
			return false;
		}

		ToastManager toastManager = ToastManager.getInstance();
		ThemePackage themePackage = ThemeManager.getInstance().themePackage;
		toastManager.showToast(ThemePackage.getString(R.string.third_plug_toast_msg_violence_click), 0);
		return true;
	}
}
