package com.uc.infoflow.yunos.business.settings;

import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BarLayoutParams;
import com.uc.infoflow.yunos.R;

public final class SettingsWindowBase extends RelativeLayout
{
  protected static BarLayoutParams createWindowParams()
  {
    BarLayoutParams params = new BarLayoutParams((int)ResourceUtil.getDimension(R.dimen.titlebar_height));
    params.type = 2;
    return params;
  }

  protected SettingsWindowBase()
  {
    super(null);
  }
}
