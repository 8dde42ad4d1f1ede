/*
 * Holds an album reply: scalar details under tags 1 to 12, plus two repeated message lists,
 * EpisodeItem under tag 13 and RelatedItem under tag 14. serializeTo appends one message per list
 * element, in list order. parseFrom clears each list and refills it from the Struct, so parsing
 * into a reused instance replaces the lists rather than appending to them. The lists are raw
 * ArrayLists that are cast element by element when sent, so an element of another type throws
 * ClassCastException during serialization.
 */
package com.uc.infoflow.yunos.business.media.request.proto;

import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.infoflow.yunos.business.media.protocol.EpisodeItem;
import com.uc.infoflow.yunos.business.media.protocol.RelatedItem;

import java.util.ArrayList;

/**
 * The album of a video: its follow status, episodes and related videos.
 */
public final class EpisodeInfoResponse extends ProtoBase {
    public int status;
    public int albumId;
    public ByteString title;
    public ByteString posterUrl;
    public int type;
    public int sourceType;
    public int episodeCount;
    public boolean isFree;
    public ByteString subtitle;
    public ByteString updateInfo;
    public int latestIndex;
    public ByteString tag;
    /**
     * The field is final, so the reference never changes while parseFrom replaces its contents. It
     * must hold only EpisodeItem, since serializeTo casts every element to that type.
     */
    public final ArrayList episodes = new ArrayList();
    public final ArrayList relatedItems = new ArrayList();

    /**
     * Returns null when no title was set or parsed; otherwise it returns the text from
     * ByteString.toString.
     */
    public final String getTitle() {
        return title == null ? null : title.toString();
    }

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "EpisodeInfoResponse" : "", 50);
        struct.addField(1, ProtoBase.namesEnabled ? "status" : "", 1, 1);
        struct.addField(2, ProtoBase.namesEnabled ? "album_id" : "", 1, 1);
        struct.addField(3, ProtoBase.namesEnabled ? "title" : "", 1, 12);
        struct.addField(4, ProtoBase.namesEnabled ? "poster_url" : "", 1, 12);
        struct.addField(5, ProtoBase.namesEnabled ? "type" : "", 1, 1);
        struct.addField(6, ProtoBase.namesEnabled ? "source_type" : "", 1, 1);
        struct.addField(7, ProtoBase.namesEnabled ? "episode_count" : "", 1, 1);
        // Type code 11 pairs with the setBoolean and getBoolean calls used for is_free.
        struct.addField(8, ProtoBase.namesEnabled ? "is_free" : "", 1, 11);
        struct.addField(9, ProtoBase.namesEnabled ? "subtitle" : "", 1, 12);
        struct.addField(10, ProtoBase.namesEnabled ? "update_info" : "", 1, 12);
        struct.addField(11, ProtoBase.namesEnabled ? "latest_index" : "", 1, 1);
        struct.addField(12, ProtoBase.namesEnabled ? "tag" : "", 1, 12);
        // The repeated fields pass 3 where single fields pass 1, and a fresh EpisodeItem serves as
        // the element prototype.
        struct.addMessageField(13, ProtoBase.namesEnabled ? "episodes" : "", 3, new EpisodeItem());
        struct.addMessageField(14, ProtoBase.namesEnabled ? "related" : "", 3, new RelatedItem());
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        struct.setInt(1, status);
        struct.setInt(2, albumId);
        if (title != null) {
            struct.setByteString(3, title);
        }
        if (posterUrl != null) {
            struct.setByteString(4, posterUrl);
        }
        struct.setInt(5, type);
        struct.setInt(6, sourceType);
        struct.setInt(7, episodeCount);
        // isFree has no null state, so setBoolean is called every time, with false as well as
        // true.
        struct.setBoolean(8, ProtoBase.namesEnabled ? "is_free" : "", isFree);
        if (subtitle != null) {
            struct.setByteString(9, subtitle);
        }
        if (updateInfo != null) {
            struct.setByteString(10, updateInfo);
        }
        struct.setInt(11, latestIndex);
        if (tag != null) {
            struct.setByteString(12, tag);
        }
        // Messages are added in list order, so the episode order in the Struct follows the list.
        for (int i = 0; i < episodes.size(); i++) {
            struct.addMessage(13, (EpisodeItem) episodes.get(i));
        }
        for (int i = 0; i < relatedItems.size(); i++) {
            struct.addMessage(14, (RelatedItem) relatedItems.get(i));
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        status = struct.getInt(1);
        albumId = struct.getInt(2);
        title = struct.getByteString(3);
        posterUrl = struct.getByteString(4);
        type = struct.getInt(5);
        sourceType = struct.getInt(6);
        episodeCount = struct.getInt(7);
        isFree = struct.getBoolean(8);
        subtitle = struct.getByteString(9);
        updateInfo = struct.getByteString(10);
        latestIndex = struct.getInt(11);
        tag = struct.getByteString(12);
        // The list is cleared first, so a second parse into the same object does not keep earlier
        // episodes.
        episodes.clear();
        // getCount(13) is evaluated on every pass, and a null from getMessageAt is dropped. With 5
        // entries and one null, the list ends with 4, so its size can differ from episodeCount,
        // which nothing here checks.
        for (int i = 0; i < struct.getCount(13); i++) {
            EpisodeItem item = (EpisodeItem) struct.getMessageAt(13, i, new EpisodeItem());
            if (item != null) {
                episodes.add(item);
            }
        }
        relatedItems.clear();
        // Related videos under tag 14 follow the same pattern: when an entry is skipped, the
        // remaining items keep their relative order.
        for (int i = 0; i < struct.getCount(14); i++) {
            RelatedItem item = (RelatedItem) struct.getMessageAt(14, i, new RelatedItem());
            if (item != null) {
                relatedItems.add(item);
            }
        }
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        return new EpisodeInfoResponse();
    }
}
