package com.uc.config.model;

/**
 * One emotion of the "share_new_emotion" package (EmotionListParser).
 */
public final class EmotionEntry {
    public String id;
    public int type;
    public byte[] iconBytes;
    public String iconName;
    public long startTime;
    public long endTime;
}
