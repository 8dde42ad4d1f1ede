/*
 * Keeps per-day counters in one SharedPreferences file by adding a day index to each key, so one
 * logical key gets a separate entry for each day. An absent entry reads as 0. Each add reads the
 * entry, adds to it and writes the sum back. clearDataExceptToday drops every entry except today's
 * values of seven fixed counters.
 */
package com.uc.base.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.settings.PreferenceStore;

public final class DailyCounterStore extends PreferenceStore {
    private SharedPreferences prefs = null;

    @Override
    public final SharedPreferences getSharedPreferences() {
        if (this.prefs == null) {
            // The instance is created once and then cached.
            this.prefs = AppContextHolder.getApplicationContext().getSharedPreferences("612673655043A5F69323EF308FC0B5CC", Context.MODE_MULTI_PROCESS);
        }
        return this.prefs;
    }

    // Appends the day index (days since epoch, shifted by the offset) to the key.
    private static String getUniqueKey(String key, int dayOffset) {
        // Example: on day index 100, key "k" with offset -1 becomes "k_99". A null key is returned
        // unchanged as null.
        return key != null ? key + "_" + ((System.currentTimeMillis() / 86400000) + dayOffset) : key;
    }

    public final void addInt(String key, int dayOffset, int amount) {
        String uniqueKey = getUniqueKey(key, 0);
        // An absent entry counts as 0, so the first add stores the amount itself.
        int count = getIntValue(uniqueKey, 0) + amount;
        setIntValue(uniqueKey, count);
    }

    final int getInt(String key, int dayOffset) {
        return getIntValue(getUniqueKey(key, dayOffset), 0);
    }

    public final void addLong(long amount) {
        String uniqueKey = getUniqueKey("EAE273456D4BAB0977254FC08DDE91B2", 0);
        long current = getLongValue(uniqueKey, 0);
        setLongValue(uniqueKey, current + amount);
    }

    public final long getLong(int dayOffset) {
        return getLongValue(getUniqueKey("EAE273456D4BAB0977254FC08DDE91B2", dayOffset), 0);
    }

    public final void clearDataExceptToday() {
        int int1 = getInt("02FF2D83F17F611D9CFF53622F595B83", 0);
        int int2 = getInt("3FB99AE58708BC943457F2F837041D26", 0);
        int int3 = getInt("41FD0FAB8626492EAEF34D17053E5E20", 0);
        int int4 = getInt("26BC2058A6DE428E764D647EDE9DAA4C", 0);
        int int5 = getInt("AD1C62BA89B5BDB435D0836874FC77E8", 0);
        long todayLong = getLong(0);
        int int6 = getInt("A5F79E33687823E9081DDF1789E2CB1E", 0);
        // Today's values are read before this step because clear removes every key in the file,
        // including other days' entries and anything else stored there.
        SharedPreferences.Editor editor = getSharedPreferences().edit().clear();
        if (editor != null) {
            editor.commit();
        }
        // The store is now empty, so each add writes exactly the saved value and today's counters
        // are restored.
        addInt("02FF2D83F17F611D9CFF53622F595B83", 0, int1);
        addInt("3FB99AE58708BC943457F2F837041D26", 0, int2);
        addInt("41FD0FAB8626492EAEF34D17053E5E20", 0, int3);
        addInt("26BC2058A6DE428E764D647EDE9DAA4C", 0, int4);
        addInt("AD1C62BA89B5BDB435D0836874FC77E8", 0, int5);
        addLong(todayLong);
        addInt("A5F79E33687823E9081DDF1789E2CB1E", 0, int6);
        new StringBuilder("After clearDataExceptToday: ").append(getSharedPreferences().getAll());
    }
}
