/*
 * Holds the one PreloadController, which is built when this class is first initialized.
 */
package com.uc.infoflow.yunos.business.media.preload;

final class ControllerHolder {

    static PreloadController controller = new PreloadController((byte) 0);
}
