package com.uc.framework.ui.widget;

/** Gives the colour a list item shows while pressed. */
public abstract class PressColorBase {
    public abstract int getPressedColor();
}
