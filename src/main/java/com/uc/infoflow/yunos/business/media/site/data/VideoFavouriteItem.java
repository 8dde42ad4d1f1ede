/*
 * A video favourite record: ids, display text, URLs, episode counters, and play and update
 * markers. It is serialized to and from a Struct as fields 1 to 22, under a type id registered
 * once when the class loads. writeTo always writes the int fields and writes a string field only
 * when it is not null. readFrom finds the struct of this type in the chain and overwrites every
 * field from it. createData builds a fresh item only for this type.
 */
package com.uc.infoflow.yunos.business.media.site.data;

import com.uc.base.data.core.BaseData;
import com.uc.base.data.struct.Struct;

public class VideoFavouriteItem extends BaseData {
    /**
     * Set by registerType in the static block. The same value names the Struct in createStruct, is
     * searched for in readFrom and is checked in createData.
     */
    protected static final int TYPE_ID;
    private static VideoFavouriteItem instance;
    public String actors;
    public String brief;
    public String channel;
    public String directors;
    public int duration;
    public String genres;
    private String imagePath;
    public String imageUrl;
    public int lastIndex;
    private String lastPlayTime;
    private int lastPlayIndex;
    private String lastUpdateTime;
    private String nextPageUrl;
    private int nextIndex;
    public String pageUrl;
    public int sourceId;
    public int status;
    public int total;
    public String title;
    public int type;
    public int videoId;
    public int year;
    
    static {
        // Registers this class under the fixed numeric key. This must run before anything uses
        // TYPE_ID, which the static block ensures by ordering it first.
        TYPE_ID = registerType(-781628735, VideoFavouriteItem.class);
        // Built after TYPE_ID is assigned, so the instance sees the registered id.
        instance = new VideoFavouriteItem();
    }
    
    @Override
    public final byte getDataType() {
        return (byte)2;
    }
    
    @Override
    protected final Struct createStruct() {
        return new Struct(BaseData.useFieldNames ? "VideoFavouriteItem" : "", TYPE_ID);
    }
    
    @Override
    protected final boolean writeTo(Struct c) {
        // Field numbers must match those read in readFrom. Names are attached only when
        // BaseData.useFieldNames is set, so renaming one changes nothing for reading.
        c.setInt(1, BaseData.useFieldNames ? "videoId" : "", videoId);
        if(imagePath != null)
            c.setString(2, BaseData.useFieldNames ? "imagePath" : "", imagePath);
        // Named imageURL in the struct while the Java field is imageUrl. readFrom reads it by
        // number 3 only.
        if(imageUrl != null)
            c.setString(3, BaseData.useFieldNames ? "imageURL" : "", imageUrl);
        if(title != null)
            c.setString(4, BaseData.useFieldNames ? "title" : "", title);
        if(directors != null)
            c.setString(5, BaseData.useFieldNames ? "directors" : "", directors);
        if(actors != null)
            c.setString(6, BaseData.useFieldNames ? "actors" : "", actors);
        if(channel != null)
            c.setString(7, BaseData.useFieldNames ? "channel" : "", channel);
        if(genres != null)
            c.setString(8, BaseData.useFieldNames ? "genres" : "", genres);
        // Ints have no null state, so they are always written, zero included.
        c.setInt(9, BaseData.useFieldNames ? "year" : "", year);
        c.setInt(10, BaseData.useFieldNames ? "total" : "", total);
        c.setInt(11, BaseData.useFieldNames ? "lastIndex" : "", lastIndex);
        if(pageUrl != null)
            c.setString(12, BaseData.useFieldNames ? "pageURL" : "", pageUrl);
        c.setInt(13, BaseData.useFieldNames ? "status" : "", status);
        c.setInt(14, BaseData.useFieldNames ? "type" : "", type);
        if(nextPageUrl != null)
            c.setString(15, BaseData.useFieldNames ? "nextPageUrl" : "", nextPageUrl);
        if(lastUpdateTime != null)
            c.setString(16, BaseData.useFieldNames ? "lastUpdateTime" : "", lastUpdateTime);
        c.setInt(17, BaseData.useFieldNames ? "lastPlayIndex" : "", lastPlayIndex);
        c.setInt(18, BaseData.useFieldNames ? "duration" : "", duration);
        c.setInt(19, BaseData.useFieldNames ? "sourceId" : "", sourceId);
        if(brief != null)
            c.setString(20, BaseData.useFieldNames ? "brief" : "", brief);
        c.setInt(21, BaseData.useFieldNames ? "nextIndex" : "", nextIndex);
        if(lastPlayTime != null)
            c.setString(22, BaseData.useFieldNames ? "lastPlayTime" : "", lastPlayTime);
        return true;
    }
    
    @Override
    protected final boolean readFrom(Struct c) {
        // A null struct is treated as success and changes nothing.
        if(c != null) {
            // walk the chain to the struct of this type
            if(c.mType > TYPE_ID) {
                do {
                    c = c.next;
                    // No struct of this type remains in the chain, so the read fails and every
                    // field keeps its old value.
                    if(c == null)
                        return false;
                } while(c.mType != TYPE_ID);
            }
            // Every field is overwritten. A string field absent from the struct becomes the null
            // default passed here, so values from an earlier record do not survive.
            videoId = c.getInt(1);
            imagePath = c.getString(2, null);
            imageUrl = c.getString(3, null);
            title = c.getString(4, null);
            directors = c.getString(5, null);
            actors = c.getString(6, null);
            channel = c.getString(7, null);
            genres = c.getString(8, null);
            year = c.getInt(9);
            total = c.getInt(10);
            lastIndex = c.getInt(11);
            pageUrl = c.getString(12, null);
            status = c.getInt(13);
            type = c.getInt(14);
            nextPageUrl = c.getString(15, null);
            lastUpdateTime = c.getString(16, null);
            lastPlayIndex = c.getInt(17);
            duration = c.getInt(18);
            sourceId = c.getInt(19);
            brief = c.getString(20, null);
            nextIndex = c.getInt(21);
            lastPlayTime = c.getString(22, null);
        }
        return true;
    }
    
    @Override
    protected final BaseData createData(int i) {
        // Answers only when i is this record's registered TYPE_ID and getId(i) is 1. Any other
        // request gets null.
        if(getId(i) == 1 && i == TYPE_ID)
            return new VideoFavouriteItem();
        return null;
    }
        
}
