/*
 * Builds two lookup tables that turn a mode code or a scroll-state constant into a small case
 * number for the switch statements in WeMediaListPanel.onStateEvent. Each table is indexed by the
 * constant minus one. Every assignment is wrapped so that a constant missing at run time leaves
 * its slot at 0, which falls to the switches' default branch.
 */
package com.uc.infoflow.yunos.business.channeltab;

import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;

final class EnumOrdinalMap
{
    static final int[] statusOrdinals;
    static final int[] stateOrdinals;
    
    static {
        // Example: MODE_ONE maps to case 3, the branch WeMediaListPanel labels loaded.
        statusOrdinals = new int[ItemKind.getModes().length];
        try {
            statusOrdinals[ItemKind.MODE_THREE-1] = 1;
         } catch (NoSuchFieldError localNoSuchFieldError) { 
        }
        
        try {
            statusOrdinals[ItemKind.MODE_FOUR-1] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError1) {
        }
            
        try {
            statusOrdinals[ItemKind.MODE_ONE-1] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError2) {
        }
            
        stateOrdinals = new int[ScrollMode.values().length];
        try {
            stateOrdinals[ScrollMode.SCROLL_LEFT-1] = 1;
        } catch (NoSuchFieldError ex) { 
        }
            
        try {
             stateOrdinals[ScrollMode.SCROLL_SMOOTH-1] = 2;
        } catch (NoSuchFieldError ex) {
        }
            
        try {
             stateOrdinals[ScrollMode.SCROLL_FIXED-1] = 3;
        } catch (NoSuchFieldError ex) {
        }
            
        try {
             stateOrdinals[ScrollMode.SCROLL_RIGHT-1] = 4;
        } catch (NoSuchFieldError ex) {
        }
            
        try {
             stateOrdinals[ScrollMode.SCROLL_CENTER-1] = 5;
        } catch (NoSuchFieldError ex) {
        }
    }
}
