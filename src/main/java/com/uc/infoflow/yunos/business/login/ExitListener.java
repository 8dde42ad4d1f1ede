/*
 * Callback fired by AccountExitPanel after it hides itself when the exit button is tapped.
 */
package com.uc.infoflow.yunos.business.login;

public interface ExitListener {
    void onExitClicked();
}
