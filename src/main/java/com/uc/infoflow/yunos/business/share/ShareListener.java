/*
 * Callbacks the share window uses to get its platform list, report dismissal, report the chosen
 * ShareTarget and pass on an intent to share.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Intent;

import com.uc.infoflow.yunos.business.share.model.ShareTarget;

import java.util.ArrayList;

public interface ShareListener {

    ArrayList getPlatforms();

    void onDismiss();

    void onPlatformSelected(ShareTarget shareconfig);

    void onShareIntent(Intent intent);
}
