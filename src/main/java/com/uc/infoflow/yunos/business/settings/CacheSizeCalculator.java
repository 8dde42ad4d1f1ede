/*
 * Adds up the on-disk size of the image-loader disk cache and the cache store directory, then
 * formats the total with a 1024-based unit. The text is posted back to the settings window, where
 * CacheSizeUpdater writes it into the clear-cache row.
 */
package com.uc.infoflow.yunos.business.settings;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.services.AppServices;

import java.text.DecimalFormat;

final class CacheSizeCalculator implements Runnable {
    final SettingWindow window;

    CacheSizeCalculator(SettingWindow settingWindow) {
        window = settingWindow;
    }

    @Override
    public final void run() {
        String value = null;
        long size = StorageUtil.getSize(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory()) + 0 + StorageUtil.getSize(AppServices.getInstance().cacheStore.directory);
        // A zero or negative total shows the no-cache text instead of "0B".
        if (size <= 0) {
            value = ResourceUtil.getString(R.string.no_cache_setting_item);
        } else {
            // Format the byte count with a 1024-based unit
            String unit[] = {"B", "KB", "MB", "GB", "TB"};
            // This counts how many whole 1024 steps the size spans. For example, 1536 bytes gives
            // log1024 ≈ 1.06, which truncates to 1, so the unit is KB. Five or more steps run past
            // the unit table and fall back to the no-cache text.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            if (digitGroups >= unit.length) {
                value = ResourceUtil.getString(R.string.no_cache_setting_item);
            } else {
                // The "####.#" pattern keeps at most one decimal, so 1536 / 1024 = 1.5 gives
                // "1.5KB" and 2048 gives "2KB".
                value = new DecimalFormat("####.#").format((Object) Double.valueOf(((double) size) / Math.pow(1024, digitGroups))) + unit[digitGroups];
            }
        }
        // View.post queues the update onto the window's UI thread instead of touching the row from
        // this task.
        window.post(new CacheSizeUpdater(this, value));
    }
}
