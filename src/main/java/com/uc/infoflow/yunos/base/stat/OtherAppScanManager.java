/*
 * Keeps a map from package name to app id, parsed from the "scan_otherapp_configs" config. It is
 * first filled from ConfigStore when the single instance is built, and it is rebuilt from the
 * payload of each matching config message. A message with version "00000000" deletes the stored
 * config on a background task and leaves the map as it is. A message with save flag 1 is stored
 * first, on a background task, and is parsed right away either way.
 */
package com.uc.infoflow.yunos.base.stat;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.config.model.ConfigItem;
import com.uc.config.model.ConfigMessage;
import com.uc.config.model.ConfigParser;
import com.uc.config.service.ConfigListener;
import com.uc.config.service.ConfigSerializer;
import com.uc.config.ConfigStore;

import java.util.HashMap;
import java.util.Iterator;

public final class OtherAppScanManager implements ConfigListener {
    /**
     * While false, addDebugPackages adds nothing.
     */
    private static boolean DEBUG = false;
    private static OtherAppScanManager sInstance;
    /**
     * InstalledAppsReporter reads this map directly to choose which packages to check.
     */
    HashMap appIdMap = new HashMap();

    private OtherAppScanManager() {
        if (DEBUG) {
            addDebugPackages();
        }
        // A null argument makes loadConfig read the stored config.
        loadConfig(null);
    }

    public static OtherAppScanManager getInstance() {
        if (sInstance == null) {
            sInstance = new OtherAppScanManager();
        }
        return sInstance;
    }

    private void addDebugPackages() {
        // Fills the map only when it is empty, so parsed config entries are never mixed with
        // these.
        if (DEBUG && this.appIdMap.size() == 0) {
            putEntry("com.tencent.news:0");
            putEntry("com.tencent.reading:1");
            putEntry("com.ss.android.article.news:3");
            putEntry("com.sina.news:6");
            putEntry("com.netease.newsreader.activity:7");
            putEntry("com.sohu.newsclient:8");
            putEntry("com.myzaker.ZAKER_Phone:9");
            putEntry("com.ifeng.news2:10");
            putEntry("com.wondertek.paper:11");
            putEntry("com.hipu.yidian:12");
            putEntry("com.jiemian.news:15");
            putEntry("com.baidu.news:16");
            putEntry("com.eg.android.AlipayGphone:17");
            putEntry("com.baidu.searchbox:18");
            putEntry("com.sina.weibo:19");
            putEntry("com.autonavi.minimap:20");
            putEntry("com.youku.phone:21");
            putEntry("com.taobao.taobao:22");
            putEntry("com.UCMobile:23");
            putEntry("com.android.browser:24");
        }
    }

    @Override
    public final void onConfigReceived(ConfigMessage configMessage) {
        if (configMessage == null || !"scan_otherapp_configs".equalsIgnoreCase(configMessage.getName())) {
            return;
        }
        String configName = configMessage.getName();
        // Returns before parsing, so the in-memory map keeps its current entries.
        if ("00000000".equals(configMessage.getVersion())) {
            TaskScheduler.post(0, new ClearConfigTask(this, configName));
            return;
        }
        byte[] configData = ConfigSerializer.toBytes(configMessage);
        if (configMessage.saveFlag == 1) {
            TaskScheduler.post(0, new SaveConfigTask(this, configName, configData));
        }
        loadConfig(configData);
    }

    public final String getAppId(String packageName) {
        return StringUtils.isEmpty(packageName) ? null : (String) this.appIdMap.get(packageName);
    }

    // entry format: "packageName:appId"
    private void putEntry(String entry) {
        // Splits at the last colon. For example, "com.a.b:12" maps "com.a.b" to "12"; an entry
        // with no colon, or with a colon only at index 0, is skipped.
        int lastIndexOf = entry.lastIndexOf(":");
        if (lastIndexOf > 0) {
            this.appIdMap.put(entry.substring(0, lastIndexOf), entry.substring(lastIndexOf + 1));
        }
    }

    private void loadConfig(byte[] rawData) {
        byte[] data = rawData != null ? rawData : ConfigStore.load("scan_otherapp_configs");
        // The map is cleared only when data exists, so a missing stored config keeps the current
        // entries, while a failed parse leaves the map empty.
        if (data != null) {
            this.appIdMap.clear();
            ConfigParser configParser = new ConfigParser();
            if (configParser.parse(data)) {
                Iterator it = configParser.items.iterator();
                while (it.hasNext()) {
                    ConfigItem configItem = (ConfigItem) it.next();
                    // The host field of each item holds a "packageName:appId" entry.
                    if (StringUtils.isNotEmpty(configItem.getHost())) {
                        putEntry(configItem.getHost());
                    }
                }
            }
        }
        addDebugPackages();
    }
}
