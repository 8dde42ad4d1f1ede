package com.uc.sdk.core.data.model.item;

/**
 * What an image card's content is.
 */
public final class PropertyType {
    public static final int IMAGE = 1;
    public static final int AUDIO = 2;
    public static final int VIDEO = 3;
}
