/*
 * Paint subclass adding no members to the platform Paint.
 */
package com.uc.framework.ui.widget;

import android.graphics.Paint;

public class CustomPaint extends Paint {
}
