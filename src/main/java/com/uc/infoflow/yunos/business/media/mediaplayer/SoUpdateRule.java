/*
 * Reads the remote rule string under key v_so_up_rule and turns it into match flags and limits
 * that other classes read. The constructor parses "key:value||key:value" pairs once. Country,
 * device1 and device2 values become a list, an exclude flag from a leading "!", or a match-all
 * flag for "*". rom1 and rom2 are checked right away against the running SDK level. The country is
 * checked later in isCountryMatched against a code stored in settings.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.os.Build;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.text.StringUtils;
import com.uc.config.data.ConfigKeys;
import com.uc.config.data.ConfigLoader;
import com.uc.config.model.ConfigValue;
import com.uc.settings.SettingFlags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SoUpdateRule {
    boolean rom1Match;
    boolean rom2Match;
    boolean device1Exclude = false;
    boolean device2Exclude = false;
    private boolean countryExclude = false;
    boolean device1All = false;
    boolean device2All = false;
    private boolean countryAll = false;
    private List countryList;
    List device1List;
    List device2List;
    /**
     * memLimit ends at 512 and cycleLimit at 3 when their keys are missing, unparsable, zero or
     * negative.
     */
    int memLimit;
    int cycleLimit;
    /**
     * Upper-cased with the English locale; null when the rule has no soType key.
     */
    String soType;

    public SoUpdateRule() {
        ConfigValue configValue = new ConfigValue();
        // A failed load or an empty value gives an empty rule, which parseConfig turns into null
        // and so leads to the defaults branch.
        String rule = ConfigLoader.load(ConfigKeys.of("v_so_up_rule"), configValue) && !StringUtils.isEmpty(configValue.getValue()) ? StringUtils.normalize(configValue.getValue()) : "";
        Map config = parseConfig(rule);
        // With no config there are no lists and every match flag is false, so nothing matches.
        if (config == null || config.isEmpty()) {
            this.countryList = null;
            this.countryExclude = false;
            this.countryAll = false;
            this.device1List = null;
            this.device1Exclude = false;
            this.device1All = false;
            this.device2List = null;
            this.device2Exclude = false;
            this.device2All = false;
            this.memLimit = 512;
            this.cycleLimit = 3;
            this.rom1Match = false;
            this.rom2Match = false;
            this.soType = null;
            return;
        }
        String country = (String) config.get("country");
        if (StringUtils.isNotEmpty(country)) {
            // Example: "!US,GB" sets the exclude flag with the list [US, GB]; "*" sets countryAll
            // and leaves the list null.
            this.countryExclude = country.startsWith("!");
            this.countryAll = isWildcard(country);
            if (!this.countryAll) {
                this.countryList = toList(country);
            }
        }
        String value = (String) config.get("device1");
        if (StringUtils.isNotEmpty(value)) {
            this.device1Exclude = value.startsWith("!");
            this.device1All = isWildcard(value);
            if (!this.device1All) {
                this.device1List = toList(value);
            }
        }
        value = (String) config.get("device2");
        if (StringUtils.isNotEmpty(value)) {
            this.device2Exclude = value.startsWith("!");
            this.device2All = isWildcard(value);
            if (!this.device2All) {
                this.device2List = toList(value);
            }
        }
        value = (String) config.get("mem");
        if (StringUtils.isNotEmpty(value)) {
            value = value.trim();
            try {
                this.memLimit = Integer.parseInt(value);
            } catch (Exception e) {
                // An unparsable value leaves memLimit at 0, which the check further down replaces
                // with 512.
                AssertHelper.handleParseException();
            }
        }
        value = (String) config.get("rom1");
        if (StringUtils.isNotEmpty(value)) {
            this.rom1Match = isRomVersionMatched(value);
        } else {
            this.rom1Match = false;
        }
        value = (String) config.get("rom2");
        if (StringUtils.isNotEmpty(value)) {
            this.rom2Match = isRomVersionMatched(value);
        } else {
            this.rom2Match = false;
        }
        this.soType = (String) config.get("soType");
        if (!StringUtils.isEmpty(this.soType)) {
            this.soType = this.soType.toUpperCase(Locale.ENGLISH);
        }
        // Runs after all parsing, so a missing mem value and a non-positive one both end at 512.
        if (this.memLimit <= 0) {
            this.memLimit = 512;
        }
        value = (String) config.get("cy");
        if (StringUtils.isNotEmpty(value)) {
            value = value.trim();
            try {
                this.cycleLimit = Integer.parseInt(value);
            } catch (Exception e2) {
                AssertHelper.handleParseException();
            }
        }
        if (this.cycleLimit <= 0) {
            this.cycleLimit = 3;
        }
    }

    // Parses "key:value||key:value" pairs; entries without exactly one ':' are skipped.
    private static Map parseConfig(String str) {
        // Returns null for an empty string, but an empty map when no pair is valid; the
        // constructor treats both as no config. A duplicate key keeps its last value.
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        Map hashMap = new HashMap();
        for (String entry : StringUtils.split(str, "\\|\\|")) {
            if (!StringUtils.isEmpty(entry)) {
                String[] pair = StringUtils.split(entry, ":");
                if (pair.length == 2) {
                    hashMap.put(pair[0], pair[1]);
                }
            }
        }
        return hashMap;
    }

    /**
     * Only a lone "*" counts, so "!*" or "*,US" are treated as ordinary lists.
     */
    private static boolean isWildcard(String str) {
        return str.length() == 1 && str.startsWith("*");
    }

    private static List toList(String str) {
        // Removes the exclude marker so it does not become part of the first item.
        if (str.startsWith("!")) {
            str = str.substring(1);
        }
        return Arrays.asList(StringUtils.split(str, ","));
    }

    // Format "min,v1,...,max" (empty ends mean unbounded): matches when the SDK level
    // is below min, equals one of the middle values, or is above max.
    private static boolean isRomVersionMatched(String str) {
        // Empty ends are filled with the int extremes so the parse below still works. Example with
        // SDK 23: ",21,23," becomes MIN,21,23,MAX and matches because 23 is a middle value;
        // "19,21,26" does not match.
        if (str.startsWith(",")) {
            str = Integer.MIN_VALUE + str;
        }
        if (str.endsWith(",")) {
            str = str + Integer.MAX_VALUE;
        }
        String[] parts = StringUtils.split(str, ",");
        // Fewer than three values, such as "15,20", never match.
        if (parts.length < 3) {
            return false;
        }
        int[] versions = new int[parts.length];
        int i = 0;
        while (i < versions.length) {
            String part = parts[i].trim();
            try {
                versions[i] = Integer.parseInt(part);
                // Values must not decrease; any drop or non-numeric part makes the whole rule fail
                // to match.
                if (i <= 0 || versions[i] >= versions[i - 1]) {
                    i++;
                } else {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < versions[0]) {
            return true;
        }
        for (int index = 1; index < versions.length - 1; index++) {
            if (sdkInt == versions[index]) {
                return true;
            }
        }
        return sdkInt > versions[versions.length - 1];
    }

    /**
     * Returns true for "*" without reading settings. Otherwise it reads the stored parameter as
     * "key:value;key:value" and looks up its cc entry. A missing code or empty list returns false
     * even in exclude mode. Example: cc "US" with "!US,GB" returns false, and with "!GB" returns
     * true.
     */
    public final boolean isCountryMatched() {
        if (this.countryAll) {
            return true;
        }
        String stringValue = SettingFlags.getStringValue("UBICpParam");
        String countryCode;
        if (StringUtils.isEmpty(stringValue)) {
            countryCode = null;
        } else {
            String[] entries = StringUtils.split(stringValue, ";");
            Map hashMap = new HashMap();
            for (String entry : entries) {
                String[] pair = StringUtils.split(entry, ":");
                // Entries without a ":" are dropped, and only the piece right after the key is
                // kept.
                if (pair.length > 1) {
                    hashMap.put(pair[0], pair[1]);
                }
            }
            countryCode = (String) hashMap.get("cc");
        }
        if (StringUtils.isEmpty(countryCode) || this.countryList == null || this.countryList.isEmpty()) {
            return false;
        }
        boolean contains = this.countryList.contains(countryCode);
        if (this.countryExclude) {
            return !contains;
        } else {
            return contains;
        }
    }
}
