/*
 * Resolves four install settings (bid, channel, btype, bmode) on the first lookup and serves them
 * afterwards. getConfigString drives the chain. It first tries an encrypted copy in the data
 * directory. Failing that, it takes a bid from an encrypted browser file and deletes that file,
 * reads config.ini, then reads a bundled encrypted file if nothing was found, and finally encrypts
 * the result back into the data directory. putConfigValue writes each accepted value both to the
 * in-memory map and to SettingFlags. getValue reads from the map when caching is allowed and from
 * SettingFlags otherwise.
 */
package com.uc.infoflow.yunos;

import android.text.TextUtils;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.crypto.CryptoUtil;
import com.uc.base.util.file.FileUtils;
import com.uc.base.util.temp.IOUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ResourceFile;
import com.uc.framework.resources.ThemeDefaults;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.base.system.PathUtil;
import com.uc.settings.SettingFlags;
import com.uc.util.ProcessUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoader {
    /**
     * Holds only the four accepted keys; whether it is empty is what getConfigString checks to
     * decide if the load chain still has to run.
     */
    private HashMap configMap = new HashMap();
    /**
     * Bid read from the external browser file and cut at the first '?' found past index 0; when it
     * is non-blank, it replaces a bid of 999 from config.ini or the bundled file.
     */
    private String bizId;
    /**
     * When false, the load chain never runs in this process and getValue reads SettingFlags
     * instead of configMap.
     */
    private boolean cacheEnabled;

    /**
     * Package-visible entry used by ConfigLoaderHolder; it ignores the byte argument and only
     * delegates to the private constructor.
     */
    ConfigLoader(byte b) {
        this();
    }

    private ConfigLoader() {
        cacheEnabled = ProcessUtil.isCacheAllowed(AppContextHolder.getApplicationContext());
    }

    /**
     * Returns true only when the data-directory file exists, decrypts to non-empty bytes and
     * parses as JSON. Keys missing from the JSON are still stored, as empty strings from
     * optString. A missing, empty, undecryptable or malformed file returns false, so the caller
     * falls back to the other sources.
     */
    private boolean readEncryptedConfigFile() {
        File file = new File(PathUtil.getDataDir() + "configinfo");
        if (file.exists()) {
            InputStream inputStream = new ResourceFile(PathUtil.getDataDir() + "configinfo").getInputStream();
            byte[] bytes = ThemeDefaults.readBytes(inputStream);
            if (bytes != null && bytes.length > 0) {
                bytes = CryptoUtil.decrypt(bytes, CryptoUtil.KEY);
                if (bytes != null && bytes.length > 0) {
                    JSONObject config;
                    String json = new String(bytes);
                    try {
                        config = new JSONObject(json);
                        putConfigValue("bid", config.optString("bid"));
                        putConfigValue("channel", config.optString("channel"));
                        putConfigValue("btype", config.optString("btype"));
                        putConfigValue("bmode", config.optString("bmode"));
                        return true;
                    } catch (JSONException e) {
                        AssertHelper.logError();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the bundled config.ini as UTF-8. A missing resource returns with no change, and any
     * read error is logged and swallowed, which keeps whatever values were already stored.
     */
    private void loadIniConfig() {
        InputStream inputStream = new ResourceFile("UCNewsApp/config.ini").getInputStream();
        if (inputStream == null) {
            return;
        }
        Reader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            loadConfig(bufferedReader);
        } catch (Exception e) {
            AssertHelper.logError();
        } finally {
            // Closes the outermost reader first, then the wrapped reader and stream, each quietly
            // so that one failure does not skip the rest.
            IOUtil.closeQuietly(bufferedReader);
            IOUtil.closeQuietly(inputStreamReader);
            IOUtil.closeQuietly(inputStream);
        }
    }

    /**
     * Reads key=value lines until the end of the stream. Only bid, ch (stored as channel), btype
     * and bmode are used, and other keys are ignored. For 'bid=999' with bizId '123', bid is
     * stored as '123' and reported with flag 1, while 'bid=456' stores '456' with flag 0.
     */
    private void loadConfig(BufferedReader bufferedReader) throws Exception {
        while (true) {
            String line = bufferedReader.readLine();
            if (line == null) {
                return;
            }
            String[] split = line.split("=");
            // String.split drops trailing empty parts, so 'bid=' yields one part and is skipped,
            // and 'a=b=c' keeps only b as the value.
            if (split == null || split.length < 2) {
                continue;
            } else if ("bid".equals(split[0])) {
                if (StringUtils.isNotBlank(bizId) && "999".equals(split[1])) {
                    putConfigValue("bid", bizId);
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportSilentNeedWrite(split[1], 1);
                } else {
                    putConfigValue("bid", split[1]);
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportSilentNeedWrite(split[1], 0);
                }
            } else if ("ch".equals(split[0])) {
                putConfigValue("channel", split[1]);
            } else if ("btype".equals(split[0])) {
                putConfigValue("btype", split[1]);
            } else if ("bmode".equals(split[0])) {
                putConfigValue("bmode", split[1]);
            }
        }
    }

    /**
     * Returns at most the first eight characters of the build literal; Math.min keeps substring in
     * range if the literal is shorter.
     */
    public static String getBuildSeq() {
        return "170711181728".substring(0, Math.min("170711181728".length(), 8));
    }

    /**
     * Runs the load chain only when caching is allowed, nothing is loaded yet and the
     * data-directory copy cannot be read; otherwise it only looks up the key. If every source
     * fails, the map stays empty and the whole chain runs again on the next call. Returns an empty
     * string instead of null for unknown or missing keys.
     */
    public final String getConfigString(String key) {
        if (cacheEnabled && configMap.size() <= 0 && !readEncryptedConfigFile()) {
            // The browser file only supplies bizId. Once found, it is deleted whether it is empty,
            // undecryptable, malformed or parsed, so it is read at most once.
            File file = new File(ResourceFile.getBasePath() + "/UCNewsApp/browser_configinfo");
            if (file.exists()) {
                InputStream inputStream = new ResourceFile(ResourceFile.getBasePath() + "/UCNewsApp/browser_configinfo").getInputStream();
                byte[] bytes = ThemeDefaults.readBytes(inputStream);
                if (bytes == null || bytes.length <= 0) {
                    file.delete();
                } else {
                    bytes = CryptoUtil.decrypt(bytes, CryptoUtil.KEY);
                    if (bytes == null || bytes.length <= 0) {
                        file.delete();
                    } else {
                        String json = new String(bytes);
                        try {
                            bizId = new JSONObject(json).optString("bid");
                            // Example: 'abc?x=1' has '?' at index 3 and becomes 'abc'; a '?' at
                            // index 0 leaves the value unchanged.
                            if (StringUtils.isNotBlank(bizId) && bizId.indexOf("?") > 0) {
                                bizId = bizId.substring(0, bizId.indexOf("?"));
                            }
                        } catch (JSONException e) {
                            AssertHelper.logError();
                        } finally {
                            file.delete();
                        }
                    }
                }
            }
            loadIniConfig();
            // The bundled encrypted file is a fallback, used only when config.ini stored nothing.
            if (configMap.size() <= 0) {
                InputStream bundledStream = new ResourceFile("UCNewsApp/config/configinfo").getInputStream();
                byte[] bundledBytes = ThemeDefaults.readBytes(bundledStream);
                if (bundledBytes != null && bundledBytes.length > 0) {
                    bundledBytes = CryptoUtil.decrypt(bundledBytes, CryptoUtil.KEY);
                    if (bundledBytes != null && bundledBytes.length > 0) {
                        String json = new String(bundledBytes);
                        try {
                            JSONObject config = new JSONObject(json);
                            // Follows the same 999 rule as config.ini: a non-blank bizId wins over
                            // a bundled bid of 999 and is reported with flag 1; otherwise the
                            // bundled bid is kept and reported with flag 0.
                            if (StringUtils.isNotBlank(bizId) && "999".equals(config.optString("bid"))) {
                                putConfigValue("bid", bizId);
                                HomeStatReporter.getInstance();
                                HomeStatReporter.reportSilentNeedWrite(config.optString("bid"), 1);
                            } else {
                                putConfigValue("bid", config.optString("bid"));
                                HomeStatReporter.getInstance();
                                HomeStatReporter.reportSilentNeedWrite(config.optString("bid"), 0);
                            }
                            putConfigValue("channel", config.optString("channel"));
                            putConfigValue("btype", config.optString("btype"));
                            putConfigValue("bmode", config.optString("bmode"));
                        } catch (JSONException e) {
                            AssertHelper.logError();
                        }
                    }
                }
            }
            // Persists the resolved values so that later lookups take the readEncryptedConfigFile
            // path; an existing file is never overwritten here.
            if (!new File(PathUtil.getDataDir() + "configinfo").exists()) {
                File createFile = FileUtils.createFile(PathUtil.getDataDir() + "configinfo");
                FileOutputStream fileOutputStream = null;
                try {
                    JSONObject stored = new JSONObject();
                    // putOpt skips null values, so a key absent from configMap is left out of the
                    // stored JSON rather than written as null.
                    stored.putOpt("bid", getValue("bid"));
                    stored.putOpt("channel", getValue("channel"));
                    stored.putOpt("btype", getValue("btype"));
                    stored.putOpt("bmode", getValue("bmode"));
                    byte[] encrypt = CryptoUtil.encrypt(stored.toString().getBytes(), CryptoUtil.KEY);
                    // An empty encryption result and any exception both report a write with bid 0;
                    // a successful write reports the stored bid.
                    if (encrypt == null || encrypt.length <= 0) {
                        HomeStatReporter.getInstance();
                        HomeStatReporter.reportSilentWriteBid(bizId, "0");
                    } else {
                        fileOutputStream = new FileOutputStream(createFile);
                        fileOutputStream.write(encrypt);
                        HomeStatReporter.getInstance();
                        HomeStatReporter.reportSilentWriteBid(bizId, getValue("bid"));
                    }
                } catch (Exception e) {
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportSilentWriteBid(bizId, "0");
                    AssertHelper.logError();
                } finally {
                    IOUtil.closeQuietly(fileOutputStream);
                }
            }
        }
        String value = StringUtils.nullToEmpty(getValue(key));
        return value;
    }

    /**
     * Accepts only bid, channel, btype and bmode. Each is mirrored into SettingFlags under its own
     * key before it enters configMap, so getValue can still find it when caching is off. Empty
     * keys and unknown keys are ignored, while empty values are stored.
     */
    private void putConfigValue(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            int accepted;
            if ("bid".equals(key)) {
                SettingFlags.setStringValue("969158FB3F5FBFB5C11888CFDB6D9F6A", value);
                accepted = 1;
            } else if ("channel".equals(key)) {
                SettingFlags.setStringValue("F92E161FD470912665334DB58D74F8F3", value);
                accepted = 1;
            } else if ("btype".equals(key)) {
                SettingFlags.setStringValue("F97AAFB9D11BFEFA042AF4BB6B526AA8", value);
                accepted = 1;
            } else if ("bmode".equals(key)) {
                SettingFlags.setStringValue("85B48F09B3FB99840B95733ADD354342", value);
                accepted = 1;
            } else {
                accepted = 0;
            }
            if (accepted != 0) {
                configMap.put(key, value);
            }
        }
    }

    private String getValue(String key) {
        // Unknown or empty keys give an empty string. For the four known keys it uses the map when
        // caching is allowed, which can return null before loading, and otherwise uses
        // SettingFlags with an empty default.
        return TextUtils.isEmpty(key) ? "" : "bid".equals(key) ? cacheEnabled ? (String) configMap.get(key) : SettingFlags.getString("969158FB3F5FBFB5C11888CFDB6D9F6A", "") : "channel".equals(key) ? cacheEnabled ? (String) configMap.get(key) : SettingFlags.getString("F92E161FD470912665334DB58D74F8F3", "") : "btype".equals(key) ? cacheEnabled ? (String) configMap.get(key) : SettingFlags.getString("F97AAFB9D11BFEFA042AF4BB6B526AA8", "") : "bmode".equals(key) ? cacheEnabled ? (String) configMap.get(key) : SettingFlags.getString("85B48F09B3FB99840B95733ADD354342", "") : "";
    }
}
