/*
 * Assigns this install to A/B group A or B by the parity of the UBIUtdId setting's hash. It also
 * reports the active test id read from ConfigStore's abtest_select_id. The group is computed once
 * and then cached for the process.
 */
package com.uc.infoflow.yunos.business.abtest;

import com.uc.base.util.text.StringUtils;
import com.uc.config.ConfigStore;
import com.uc.settings.SettingFlags;

import java.util.HashMap;

/**
 * A/B 测试帮助类
 */
public final class AbTestHelper {

    /**
     * Stays null until the first resolveGroup call; after that it is never null, and a NONE result
     * is cached too.
     */
    private static AbTestGroup cachedGroup = null;

    /**
     * 获得某个测试的 A 组或者 B 组（根据 UBIUtdId 哈希值的奇偶确定）
     *
     * @param testId 测试 id
     * @return A、B 表示这是那个组，NONE 表示不参与测试
     */
    public static AbTestGroup getGroup(String testId) {
        if (StringUtils.isEmpty(testId)) {return AbTestGroup.NONE;}

        String defaultId = getTestId();
        // A null configured id, which comes from an empty or "0" setting, never equals testId, so
        // the result is NONE.
        if (!testId.equals(defaultId)) {
            return AbTestGroup.NONE;
        }

        return resolveGroup();
    }

    private static AbTestGroup resolveGroup() {
        if (cachedGroup == null) {
            cachedGroup = AbTestGroup.NONE;

            String utdId = SettingFlags.getStringValue("UBIUtdId");
            if (StringUtils.isNotEmpty(utdId)) {
                // hashCode % 2 is -1 for a negative odd hash, so Math.abs folds it to 1. For
                // example, a hash of -7 gives -1, then 1, which selects group B.
                int i = utdId.hashCode() % 2;
                i = Math.abs(i);
                switch (i) {
                    case 0:
                        cachedGroup = AbTestGroup.A;
                        break;
                    case 1:
                        cachedGroup = AbTestGroup.B;
                        break;
                }
            }
        }


        return cachedGroup;
    }


    private static String getTestId() {
        String id = ConfigStore.getInstance().getString("abtest_select_id");
        if (StringUtils.isEmpty(id)) {return null;}
        if ("0".equals(id)) {return null;}

        return id;
    }

    /**
     * 把 A/B 测试的信息注入到统计参数中
     *
     * @param params 统计参数
     */
    public static void putTestInfo(HashMap params) {
        String id = getTestId();
        // data_id carries the cached group's name: "A", "B" or "NONE".
        if (StringUtils.isNotEmpty(id)) {
            params.put("test_id", id);
            AbTestGroup group = resolveGroup();
            params.put("data_id", group.name());
        }


    }
}
