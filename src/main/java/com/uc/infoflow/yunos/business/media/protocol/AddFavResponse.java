/*
 * Wire message AddFavResponse describing a video, with text as ByteStrings and counts and codes as
 * ints. createStruct declares fourteen numbered fields, serializeTo writes them to a Struct, and
 * parseFrom reads every one back, so the numbering must match across all three. Title and image
 * URL are private and reached only through String getters.
 */
package com.uc.infoflow.yunos.business.media.protocol;

public final class AddFavResponse extends com.uc.base.data.proto.ProtoBase {

    /**
     * Stays null until parsed; serializeTo skips byte strings that are null.
     */
    private com.uc.base.data.proto.ByteString title;

    private com.uc.base.data.proto.ByteString imageUrl;

    public com.uc.base.data.proto.ByteString actors;

    public com.uc.base.data.proto.ByteString directors;

    public com.uc.base.data.proto.ByteString channel;

    public int year;

    public int total;

    public int last;

    public int status;

    public com.uc.base.data.proto.ByteString genres;

    public com.uc.base.data.proto.ByteString pageUrl;

    public int type;

    public int duration;

    public com.uc.base.data.proto.ByteString zyTitle;

    public final String getTitle() {
        // Returns null when the field is absent; otherwise returns the ByteString's toString()
        // value.
        return this.title == null ? null : this.title.toString();
    }

    public final String getImageUrl() {
        return this.imageUrl == null ? null : this.imageUrl.toString();
    }

    @Override
    protected final com.uc.base.data.proto.Struct createStruct() {
        com.uc.base.data.proto.Struct struct = new com.uc.base.data.proto.Struct(
                com.uc.base.data.proto.ProtoBase.namesEnabled ? "AddFavResponse" : "", 50);
        struct.addField(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "title" : "", 1, 12);
        struct.addField(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "imageUrl" : "", 1, 12);
        // Field numbers do not follow declaration order: directors is 3 and actors is 4, the
        // reverse of the field list above.
        struct.addField(3, com.uc.base.data.proto.ProtoBase.namesEnabled ? "directors" : "", 1, 12);
        struct.addField(4, com.uc.base.data.proto.ProtoBase.namesEnabled ? "actors" : "", 1, 12);
        // channel, like status at field 11, is registered with code 2 where the other fields use
        // 1.
        struct.addField(5, com.uc.base.data.proto.ProtoBase.namesEnabled ? "channel" : "", 2, 12);
        struct.addField(6, com.uc.base.data.proto.ProtoBase.namesEnabled ? "genres" : "", 1, 12);
        struct.addField(7, com.uc.base.data.proto.ProtoBase.namesEnabled ? "year" : "", 1, 1);
        struct.addField(8, com.uc.base.data.proto.ProtoBase.namesEnabled ? "total" : "", 1, 1);
        struct.addField(9, com.uc.base.data.proto.ProtoBase.namesEnabled ? "last" : "", 1, 1);
        struct.addField(10, com.uc.base.data.proto.ProtoBase.namesEnabled ? "pageUrl" : "", 1, 12);
        struct.addField(11, com.uc.base.data.proto.ProtoBase.namesEnabled ? "status" : "", 2, 1);
        struct.addField(12, com.uc.base.data.proto.ProtoBase.namesEnabled ? "type" : "", 1, 1);
        struct.addField(13, com.uc.base.data.proto.ProtoBase.namesEnabled ? "duration" : "", 1, 1);
        // The wire name zy_title maps to the zyTitle field.
        struct.addField(14, com.uc.base.data.proto.ProtoBase.namesEnabled ? "zy_title" : "", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(com.uc.base.data.proto.Struct struct) {
        if (this.title != null) {
            struct.setByteString(1, this.title);
        }
        if (this.imageUrl != null) {
            struct.setByteString(2, this.imageUrl);
        }
        if (this.directors != null) {
            struct.setByteString(3, this.directors);
        }
        if (this.actors != null) {
            struct.setByteString(4, this.actors);
        }
        if (this.channel != null) {
            struct.setByteString(5, this.channel);
        }
        if (this.genres != null) {
            struct.setByteString(6, this.genres);
        }
        // Int fields have no null state and are always written, so a year of 0 is sent as 0.
        struct.setInt(7, this.year);
        struct.setInt(8, this.total);
        struct.setInt(9, this.last);
        if (this.pageUrl != null) {
            struct.setByteString(10, this.pageUrl);
        }
        struct.setInt(11, this.status);
        struct.setInt(12, this.type);
        struct.setInt(13, this.duration);
        if (this.zyTitle != null) {
            struct.setByteString(14, this.zyTitle);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(com.uc.base.data.proto.Struct struct) {
        // Each read replaces the current value, so a field missing from the struct overwrites the
        // earlier value with whatever getByteString or getInt returns.
        this.title = struct.getByteString(1);
        this.imageUrl = struct.getByteString(2);
        this.directors = struct.getByteString(3);
        this.actors = struct.getByteString(4);
        this.channel = struct.getByteString(5);
        this.genres = struct.getByteString(6);
        this.year = struct.getInt(7);
        this.total = struct.getInt(8);
        this.last = struct.getInt(9);
        this.pageUrl = struct.getByteString(10);
        this.status = struct.getInt(11);
        this.type = struct.getInt(12);
        this.duration = struct.getInt(13);
        this.zyTitle = struct.getByteString(14);
        return true;
    }

    @Override
    protected final com.uc.base.data.proto.ProtoBase createInstance(int id) {
        return new AddFavResponse();
    }

}
