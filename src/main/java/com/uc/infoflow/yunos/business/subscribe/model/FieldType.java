/*
 * Integer tags for the three forms an EncodedValue can take. getValues returns a clone, so callers
 * can't change the shared array.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

public final class FieldType
{

    private static final int VALUES[] = {
        1, 2, 3
    };
    public static final int TYPE_ENCODED = 2;
    public static final int TYPE_ENCRYPTED = 3;
    public static final int TYPE_PLAIN = 1;

    public static int[] getValues()
    {
        return (int[])VALUES.clone();
    }

    protected FieldType()
    {
    }

}
