/*
 * Supplies window layout params for settings windows: height comes from the title bar dimension
 * and type is set to 2. The class is a RelativeLayout with only a protected constructor.
 */
package com.uc.infoflow.yunos.business.settings;

import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.framework.WindowLayoutParams;

public final class SettingsWindowBase extends RelativeLayout
{
  protected static WindowLayoutParams createWindowParams()
  {
    WindowLayoutParams params = new WindowLayoutParams((int)ResourceUtil.getDimension(R.dimen.titlebar_height));
    params.type = 2;
    return params;
  }

  protected SettingsWindowBase()
  {
    super(null);
  }
}
