/*
 * Keeps one resource code's cloud list in memory. The constructor loads the stored copy,
 * onConfigChanged replaces it when a message for that code arrives, and subclasses read it through
 * get or their own synchronized methods.
 */
package com.uc.infoflow.yunos.webcontent.bizcustom;

import com.uc.base.util.text.StringUtils;
import com.uc.config.ConfigStore;
import com.uc.config.model.ConfigItem;
import com.uc.config.model.ConfigMessage;
import com.uc.config.model.ConfigParser;
import com.uc.config.service.ConfigListener;
import com.uc.config.service.ConfigSerializer;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A cloud list of "key:value" entries ({"items":[{"host":"key:value"}, ...]}) received for one
 * resource code, kept in ConfigStore and read back at start. Version 00000000 clears it.
 */
abstract class BizCustomList implements ConfigListener {
    private final String resCode;
    protected final LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();

    BizCustomList(String resCode) {
        this.resCode = resCode;
        // This runs inside the constructor. load treats null data as an empty list.
        load(ConfigStore.load(resCode));
    }

    @Override
    public final void onConfigChanged(ConfigMessage message) {
        // Names are compared ignoring case, so a message named "BWLIST_BIZCUSTOM" is taken for
        // "bwlist_bizcustom".
        if (message == null || !this.resCode.equalsIgnoreCase(message.getName())) {
            return;
        }
        if ("00000000".equals(message.getVersion())) {
            ConfigStore.remove(this.resCode);
            load(null);
            return;
        }
        byte[] data = ConfigSerializer.toBytes(message);
        // Only a message with saveFlag 1 is stored for the next start; any other message is kept
        // in memory only.
        if (message.saveFlag == 1) {
            ConfigStore.save(this.resCode, data);
        }
        load(data);
    }

    private synchronized void load(byte[] data) {
        // The map is cleared first, so null data or a failed parse leaves the list empty rather
        // than stale.
        this.entries.clear();
        ConfigParser parser = new ConfigParser();
        if (data != null && parser.parse(data)) {
            for (Iterator it = parser.items.iterator(); it.hasNext(); ) {
                String entry = ((ConfigItem) it.next()).getHost();
                int colon = entry == null ? -1 : entry.indexOf(':');
                // colon > 0 drops entries with no colon or an empty key; "a:b:c" gives key "a" and
                // value "b:c".
                if (colon > 0) {
                    this.entries.put(entry.substring(0, colon), entry.substring(colon + 1));
                }
            }
        }
    }

    final synchronized String get(String key) {
        return StringUtils.isEmpty(key) ? null : this.entries.get(key);
    }
}
