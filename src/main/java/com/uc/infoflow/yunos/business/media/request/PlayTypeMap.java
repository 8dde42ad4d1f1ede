/*
 * Maps each PlayState value to a case number from 1 to 7 for the switch in SiteMatcher.detectType.
 * A state value v is stored at index v - 1, and any state not listed stays 0.
 */
package com.uc.infoflow.yunos.business.media.request;

import com.uc.infoflow.yunos.business.media.mediaplayer.PlayState;

final class PlayTypeMap {
    
    static final int[] typeIndexMap;
    
    static {
        // Each listed state value must lie between 1 and the number of state values, or class
        // setup fails.
        typeIndexMap = new int[PlayState.getStateValues().length];
        // If a PlayState field is missing at run time, the NoSuchFieldError is caught for that
        // entry alone. Its slot stays 0 and the other entries are still filled.
        try { typeIndexMap[PlayState.stateIdle - 1] = 1; } catch(NoSuchFieldError e) {}
        try { typeIndexMap[PlayState.statePreparing - 1] = 2; } catch(NoSuchFieldError e) {}
        try { typeIndexMap[PlayState.statePaused - 1] = 3; } catch(NoSuchFieldError e) {}
        try { typeIndexMap[PlayState.statePlaying - 1] = 4; } catch(NoSuchFieldError e) {}
        try { typeIndexMap[PlayState.modeMini - 1] = 5; } catch(NoSuchFieldError e) {}
        try { typeIndexMap[PlayState.modeFull - 1] = 6; } catch(NoSuchFieldError e) {}
        try { typeIndexMap[PlayState.stateError - 1] = 7; } catch(NoSuchFieldError e) {}
    }

}
