/*
 * Lists the six drama category codes, 1 to 6. getTypes returns a copy, so callers cannot change
 * the shared array. DramaCache uses its length as the upper bound for video types.
 */
package com.uc.infoflow.yunos.business.media.site.data;

public final class DramaCategory {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    
    private static final int TYPES[] = {
        TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6
    };
    
    public static final int[] getTypes() {
        return TYPES.clone();
    }

    protected DramaCategory() {
    }
}
