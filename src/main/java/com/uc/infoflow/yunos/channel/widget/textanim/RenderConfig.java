/*
 * Supplies the paint, text metrics, alpha and sizes for AnimatedTextView drawing; getRenderConfig
 * falls back to DefaultRenderConfig.
 */
package com.uc.infoflow.yunos.channel.widget.textanim;

import android.graphics.Paint;

public interface RenderConfig {
    void refresh();

    void reset();

    int getAscent();

    int getDescent();

    int getSpacing();

    Paint getPaint();

    int getBaseAlpha();

    int getBaseSize();

    int getMinSize();
}
