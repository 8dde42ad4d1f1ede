/*
 * Callback that DoodleManager's notify tasks invoke when a group changes state.
 */
package com.uc.infoflow.yunos.business.doodle;

public interface DoodleListener {
    void onGroupChanged(DoodleGroup doodleGroup);
}
