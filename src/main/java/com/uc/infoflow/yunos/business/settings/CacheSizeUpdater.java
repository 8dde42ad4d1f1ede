/*
 * Posted by CacheSizeCalculator, this writes the formatted cache-size text into the settings
 * window's clear-cache row on the UI thread.
 */
package com.uc.infoflow.yunos.business.settings;

final class CacheSizeUpdater implements Runnable {
    final CacheSizeCalculator calculator;
    final String text;

    CacheSizeUpdater(CacheSizeCalculator calculator2, String str) {
        calculator = calculator2;
        text = str;
    }

    @Override
    public final void run() {
        calculator.window.cacheItem.setValue(text);
    }
}
