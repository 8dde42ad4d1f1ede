/*
 * Image view whose icon follows a status value. ACTIVE and INACTIVE select their own images, and
 * any other value, including the DEFAULT used at construction, falls back to the default icon,
 * loaded through DrawableLoader.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.apollo.util.StatusUtils;

final class StyledImageView extends ImageView {
  public StyledImageView(Context context) {
    super(context);
    
    setIconStyle(StatusUtils.Status.DEFAULT);
  }
  
  public final void setIconStyle(int style) 
  {
    byte[] drawableData = ShellImages.STATE_DEFAULT_ICON;
    
    switch (style) {
      case StatusUtils.Status.ACTIVE:
        drawableData = ShellImages.STATE_ACTIVE_ICON;
        break;
      case StatusUtils.Status.INACTIVE:
        drawableData = ShellImages.STATE_INACTIVE_ICON;
        break;
    }
    
    Drawable drawable = DrawableLoader.getInstance().getDrawable(drawableData);
    setImageDrawable(drawable);
  }
}
