/*
 * Looks up a named color in the theme held by the shared theme manager.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.framework.resources.ThemeManager;

public final class ColorResources
{
  @Deprecated
  public static int getColor(String paramString)
  {
    return ThemeManager.getInstance().theme.getColor(paramString);
  }
}
