/*
 * Declares no members of its own and is the listener preloadAds passes for its network preload.
 */
package com.uc.infoflow.yunos.business.ad;

import com.uc.infoflow.yunos.business.ad.content.AdListener;

final class AdNoopCallback
  implements AdListener
{
}
