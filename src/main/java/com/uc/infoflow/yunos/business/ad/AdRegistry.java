/*
 * Stores ad sources under a composite string key built from type, sourceId and state; register
 * builds the key, and find and its aliases look it up. AdRequestTask and AdProviderImpl look
 * sources up by the name a caller passed to requestAd, so that name must be the key register
 * returned.
 */
package com.uc.infoflow.yunos.business.ad;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.ad.content.AdSource;

import java.util.HashMap;
import java.util.Map;

public final class AdRegistry
{
  private Map entries = new HashMap();

  AdRegistry(byte unused)
  {
    this();
  }

  private AdRegistry()
  {
  }

  /**
   * Returns null without storing anything when type or state is negative or sourceId is empty.
   * Example: type 1, sourceId abc, state 0 gives key 1_abc_0; registering an equal key again
   * replaces the earlier source.
   */
  public final synchronized String register(AdSource source)
  {
	String key =null;
    boolean valid = false;
    if (source.type >= 0)
    {
      int state = source.state;
      valid = false;
      if (state>= 0)
      {
    	  String sourceId = source.sourceId;
    	  valid = false;
    	  if (StringUtils.isNotEmpty(sourceId))
    	  {
    		valid = true;
    	  }
    	  if (valid){
    		  StringBuilder keyBuilder = new StringBuilder();
    		  keyBuilder.append(source.type).append("_");
    		  keyBuilder.append(source.sourceId).append("_");
    		  keyBuilder.append(source.state);
    		  key = keyBuilder.toString();
    		  this.entries.put(key, source);
    	  }
      }
    }
    return key;
  }
  public final AdSource find(String key)
  {
    return (AdSource)this.entries.get(key);
  }

  public final AdSource getSource(String key)
  {
    return find(key);
  }

  public final AdSource findSource(String key)
  {
    return find(key);
  }

  public final AdSource getAdSource(String key)
  {
    return find(key);
  }

  /** Registers the source and gives its key. */
  public final String resolveValue(AdSource source)
  {
    return register(source);
  }
}
