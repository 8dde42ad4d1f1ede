/*
 * Holds the one shared stats instance, so stay times use one map.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class UserGuideStatsHolder {

    static final UserGuideStats INSTANCE = new UserGuideStats();
}
