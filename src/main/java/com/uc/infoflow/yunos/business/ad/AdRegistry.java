package com.uc.infoflow.yunos.business.ad;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.ad.content.AdSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps composite keys to ad sources.
 */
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
   * Requires type >= 0, state >= 0 and a non-empty sourceId; otherwise stores nothing and returns
   * null.
   */
  public final synchronized String register(AdSource paramAdSource)
  {
	String object =null;
    boolean bool = false;
    if (paramAdSource.type >= 0)
    {
      int j = paramAdSource.state;
      bool = false;
      if (j>= 0)
      {
    	  String str2 = paramAdSource.sourceId;
    	  bool = false;
    	  if (StringUtils.isNotEmpty(str2))
    	  {
    		bool = true;
    	  }
    	  if (bool){
    		  // Key is type_sourceId_state: type 1, id "abc", state 0 gives "1_abc_0"; the same
    		  // key replaces the earlier source.
    		  StringBuilder localStringBuilder = new StringBuilder();
    		  localStringBuilder.append(paramAdSource.type).append("_");
    		  localStringBuilder.append(paramAdSource.sourceId).append("_");
    		  localStringBuilder.append(paramAdSource.state);
    		  object = localStringBuilder.toString();
    		  this.entries.put(object, paramAdSource);
    	  }
      }
    }
    return object;
  }
  /**
   * Exact key match; unknown keys give null.
   */
  public final AdSource find(String paramString)
  {
    return (AdSource)this.entries.get(paramString);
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
