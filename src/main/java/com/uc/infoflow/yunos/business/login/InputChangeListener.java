package com.uc.infoflow.yunos.business.login;

/**
 * Told the text of an input row each time it changes.
 */
public interface InputChangeListener {
    void onInputChanged(String text);
}
