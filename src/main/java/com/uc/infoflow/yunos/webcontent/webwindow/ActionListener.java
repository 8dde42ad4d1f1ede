/*
 * Callback contract receiving an action group, an action code and an optional value.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

public interface ActionListener {
    void onAction(int actionGroup, int action, Object objValue);
}
