/*
 * Single-method hook run when the picture download animation's final step ends.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

public interface AnimationCallback {
    public void onAnimationFinished();
}
