/*
 * Entry point for ad requests: init prepares the image cache once, after startup has finished, and
 * each request is wrapped in an AdRequestTask and posted to TaskScheduler, which checks
 * registration and limits when it runs. The constructor wires an AdProviderImpl back to this
 * object, and that impl supplies directories, preferences and per-user protection rules to those
 * checks. isEnabled only reports whether init has run; requestAd posts regardless of it, and
 * loadAd and load simply delegate to requestAd.
 */
package com.uc.infoflow.yunos.business.ad;

import android.content.Context;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.startup.StartupState;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.infoflow.yunos.business.ad.content.AdListener;
import com.uc.infoflow.yunos.business.limit.AdPlatformContext;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.imagecache.ImageCache;
import com.uc.infoflow.yunos.business.imagecache.assertion.Assert;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdProvider
{
  private boolean initialized = false;
  private Set pendingRequests = Collections.synchronizedSet(new HashSet());
  public AdPlatformContext provider = null;
  public Context mContext = AppContextHolder.getApplicationContext();

  /**
   * Package-level entry so AdHolder can reach the private constructor; the byte is ignored.
   */
  AdProvider(byte unused)
  {
    this();
  }

  private AdProvider()
  {
    this.provider = new AdProviderImpl(this);
  }

  public final synchronized void init()
  {
    // Repeat calls do nothing, and synchronization keeps two threads from both running
    // ImageCache.init.
    if (!this.initialized)
    {
      Assert.ensure(StartupState.startFinished, "AdProvider init while app not start finished!!!");
      ImageCache.init();
      this.initialized = true;
    }
  }

  public final synchronized boolean isInitialized()
  {
    return this.initialized;
  }

  public final boolean isEnabled()
  {
    return isInitialized();
  }

  public final void requestAd(String sourceName, AdLoadOptions request, AdListener listener)
  {
    Assert.mustNotNull(this.mContext);
    TaskScheduler.post(0, new AdRequestTask(this, request, sourceName, listener));
  }

  public final void loadAd(String sourceName, AdLoadOptions request, AdListener listener)
  {
    requestAd(sourceName, request, listener);
  }

  public final void load(String sourceName, AdLoadOptions request, AdListener listener)
  {
    requestAd(sourceName, request, listener);
  }
}
