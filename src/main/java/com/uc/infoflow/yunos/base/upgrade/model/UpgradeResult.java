package com.uc.infoflow.yunos.base.upgrade.model;

import android.text.TextUtils;

/**
 * A package the update server offers: where to load it (and a second address), its size and md5.
 */
public final class UpgradeResult {
    public String downloadUrl;
    public String backupUrl;
    public int fileSize;
    public String fileMd5;
    /** The version offered. */
    public String mVersion;
    /** Further values the server sends by name, e.g. "extract_md5". */
    public final java.util.HashMap<String, String> extras = new java.util.HashMap<String, String>();

    public final String getExtraValue(String key) {
        return extras.get(key);
    }

    /** Whether it can be loaded and checked: an address, a size and an md5. */
    public final boolean isValid() {
        return !TextUtils.isEmpty(downloadUrl) && fileSize > 0 && !TextUtils.isEmpty(fileMd5);
    }
}
