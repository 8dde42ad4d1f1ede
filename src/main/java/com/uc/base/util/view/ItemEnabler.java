package com.uc.base.util.view;

/**
 * Tells a list which positions can be clicked.
 */
public interface ItemEnabler {
    boolean isEnabled(int position);
}
