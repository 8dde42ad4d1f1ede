package com.uc.infoflow.yunos.channel.widget.download;

/**
 * Styles of a card's download button: NORMAL draws the ring in the theme's main colour and leaves
 * it unfilled; IDLE draws it grey on a white fill.
 */
public final class ButtonState {
    public static final int NORMAL = 1;
    public static final int IDLE = 2;

    private ButtonState() {
    }
}
