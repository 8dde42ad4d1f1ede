/*
 * Launch request data. With the default values, LaunchSource computes start type 0.
 */
package com.uc.infoflow.yunos.base;

import android.content.Intent;

public final class LaunchParams {

	public Intent mIntent;
	public String action = "main";
	public int type = 0;
	public String extra = "";
}
