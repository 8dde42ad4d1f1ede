/*
 * Runs when the last step of the clean animation begins. It sets the row's label to the no-cache
 * text, which that step then grows and fades back in.
 */
package com.uc.infoflow.yunos.business.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

final class CleanStartListener extends AnimatorListenerAdapter {
    final CleanCacheItem item;

    CleanStartListener(CleanCacheItem cleanCacheItem) {
        item = cleanCacheItem;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        item.valueView.setText(ResourceUtil.getString(R.string.no_cache_setting_item));
    }
}
