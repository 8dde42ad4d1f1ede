/*
 * Receives tab switches: old index or -1, new index, click origin.
 */
package com.uc.infoflow.yunos.main;

public interface OnTabSelectListener {
    void onTabChanged(int previousIndex, int newIndex, boolean fromClick);
}
