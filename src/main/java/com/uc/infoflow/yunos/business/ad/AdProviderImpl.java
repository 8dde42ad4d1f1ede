/*
 * Supplies the ad platform with the app data and resource directories, SharedPreferences, and a
 * per-user protection check. getResDir keeps a copy of the resource directory in the AdGlobals
 * preferences so it can still answer before startup has finished. resolveError is what
 * AdRequestTask calls once it has confirmed that a source is registered.
 */
package com.uc.infoflow.yunos.business.ad;

import android.content.SharedPreferences;

import com.uc.base.system.PathUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.startup.StartupState;
import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.text.StringUtils;
import com.uc.core.ConfigParams;
import com.uc.infoflow.yunos.UsageStats;
import com.uc.infoflow.yunos.business.ad.content.AdSource;
import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.limit.AdPlatformContext;
import com.uc.infoflow.yunos.business.util.AdGlobals;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.util.StorageType;
import com.uc.infoflow.yunos.business.imagecache.assertion.Assert;
import com.uc.settings.PreferenceStore;

final class AdProviderImpl
  implements AdPlatformContext
{
  final AdProvider owner;

  AdProviderImpl(AdProvider owner)
  {
    this.owner = owner;
  }

  @Override
  public final String getDataDir()
  {
    return this.owner.mContext.getFilesDir().getAbsolutePath();
  }

  @Override
  public final String getResDir()
  {
    // The stored copy is read only when the key is valid; otherwise it stays empty.
    PreferenceStore globalPrefs = AdGlobals.instance;
    String storedDir = "";
    if (globalPrefs.isKeyValid("592C5E5FE001327C4567E4343AB656A6"))
      storedDir = globalPrefs.getSharedPreferences().getString("592C5E5FE001327C4567E4343AB656A6", "");
    String resDir;
    // Before startup finishes only the stored copy is used, so nothing is written back in that
    // phase; after it, the live path wins and replaces a stored copy that differs from it.
    if (StartupState.startFinished)
      resDir = PathUtil.getResourceDir();
    else
      resDir = storedDir;
    // persist the directory when it differs from the stored one
    if (!StringUtils.equals(resDir, storedDir))
    {
      PreferenceStore globalPrefs2 = AdGlobals.instance;
      if (globalPrefs2.isKeyValid("592C5E5FE001327C4567E4343AB656A6"))
      {
        SharedPreferences.Editor editor = globalPrefs2.getSharedPreferences().edit();
        editor.putString("592C5E5FE001327C4567E4343AB656A6", resDir);
        PreferenceStore.apply(editor);
      }
    }
    return resDir;
  }

  @Override
  public final SharedPreferences getPreferences(String name)
  {
    // Tries mContext first, then mAppContext; mode 0 is Context.MODE_PRIVATE. With neither set it
    // asserts and returns null, so callers must handle a null result.
    if (AppContextHolder.mContext != null)
    {
      return AppContextHolder.mContext.getSharedPreferences(name, 0);
    }
    if (AppContextHolder.mAppContext != null)
    {
      return AppContextHolder.mAppContext.getSharedPreferences(name, 0);
    }
    UCAssert.assertTrue(false, "initialize context first");
    return null;
  }

  @Override
  public final AdErrorCode resolveError(String sourceName, AdLoadOptions request)
  {
    AdErrorCode error = null;

    AdSource adSource = AdRegistryHolder.registry.find(sourceName);
    // Protection applies only to a registered source and a non-null request that may use the
    // network server in either storage slot; every other request gets null.
    if ( (adSource != null) &&(request != null) &&  ((StorageType.NETWORK_SERVER.equals(request.primaryStorage)) || (StorageType.NETWORK_SERVER.equals(request.secondaryStorage)))  )
    {
      Assert.ensure(StartupState.startFinished, "AdProvider isAdEnableByUserTag is called while app not started finished!!!!");
	  long daysSinceLastUse = UsageStats.getDaysSinceLastUse();
	  int daysSinceInstall = UsageStats.getDaysSinceInstall();
	  // Only type 1 sources are checked, and new-user protection is tested before revival. Example
	  // with the default of 2 days: installed 1 day ago gives AD_PROTECT_NEW_USER; installed 10
	  // days ago but unused for 7 or more days gives AD_PROTECT_REVIVE_USER; otherwise null.
	  switch (adSource.type)
      {
      default:
        break;
      case 1:
        if (daysSinceInstall < ConfigParams.getInt("afp_ad_new_user_protect_day", 2))
        {
          error = AdErrorCode.AD_PROTECT_NEW_USER;
          break;
        }
        if (daysSinceLastUse >= 7L)
          error = AdErrorCode.AD_PROTECT_REVIVE_USER;
        break;
      }
    }
    return error;
  }
}
