/*
 * Lazily created, process-wide holder of an enabled flag and a list. getInstance builds the single
 * instance on its first call and returns that same instance afterwards.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

import java.util.ArrayList;
import java.util.List;

public final class PlayerConfig
{
    private static PlayerConfig instance;
    public boolean enabled;
    private List cache;
    
    private PlayerConfig()
    {
        this.cache = new ArrayList();
    }

    public static PlayerConfig getInstance()
    {
        if (PlayerConfig.instance == null)
        {
            PlayerConfig.instance = new PlayerConfig();
        }
        return PlayerConfig.instance;
    }
}
