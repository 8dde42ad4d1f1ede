/*
 * Daily limiter whose thresholds come from AdGlobals, looked up by the keys held in cacheConfig,
 * with the rule's own values as defaults. canLoad enforces a minimum interval since the rule's
 * last time unless the load is a preload. isLimited compares the day count with a configured
 * maximum, and onDayChanged resets the rule.
 */
package com.uc.infoflow.yunos.business.click;

import com.uc.infoflow.yunos.business.limit.AdDailyLimiter;
import com.uc.infoflow.yunos.business.limit.AdLimitRule;
import com.uc.infoflow.yunos.business.util.AdGlobals;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;

public class CreativeCachePolicy extends AdDailyLimiter {
    private static final String TAG = CreativeCachePolicy.class.getName();
    private AdLimitRule cacheConfig = new AdLimitRule("F3399CC4F1E6025B0358FDA49F0C6BB7", "91C25C5F02BB0028E3128D3FEAC28B97", "ED102FCFBCEC2B37E8E62A52E8C744A7", "DEC8353F5B785ED5069B45B60088DC4D", "3F96BCC70178EA2D493C3688121A977B");

    public CreativeCachePolicy() {
    }

    @Override
    public final boolean canLoad(String adUrl, AdLoadOptions loadOptions) {
        // Example: with lastTime at 10000 ms and an interval of 30 seconds, loads are refused
        // until the clock passes 40000 ms; preload requests skip the check. The cast to long
        // before multiplying keeps large intervals from overflowing int.
        if ((loadOptions == null || !loadOptions.preload) && this.cacheConfig.lastTime + (((long) AdGlobals.instance.getIntValue(this.cacheConfig.platformId, this.cacheConfig.intervalSeconds)) * 1000) >= System.currentTimeMillis()) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean checkAndRecord(String adUrl) {
        super.checkAndRecord(adUrl);
        AdLimitRule adLimitRule = this.cacheConfig;
        // The parent records the call first; the result is then true only while the configured
        // value is 1, which is also the default.
        if (1 == AdGlobals.instance.getIntValue(adLimitRule.slotId, 1)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isLimited(String adUrl) {
        AdLimitRule adLimitRule = this.cacheConfig;
        // True while the day count is still below the configured maximum.
        if (adLimitRule.dayCount < AdGlobals.instance.getIntValue(adLimitRule.styleId, adLimitRule.maxCount)) {
            return true;
        }
        return false;
    }

    @Override
    public final String getCounterKey() {
        return "D5DA5C77D7E1B6D9F44C258BE12F860B";
    }

    @Override
    public final void onDayChanged() {
        this.cacheConfig.reset();
    }
}
