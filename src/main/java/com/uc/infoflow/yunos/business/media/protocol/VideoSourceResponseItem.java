/*
 * Wire message VideoSourceResponseItem with four byte-string fields numbered 1 to 4: page URL,
 * source name, icon URL and source type. Only the page URL has a public String getter.
 */
package com.uc.infoflow.yunos.business.media.protocol;

public final class VideoSourceResponseItem extends com.uc.base.data.proto.ProtoBase {

    private com.uc.base.data.proto.ByteString pageUrl;

    private com.uc.base.data.proto.ByteString srcName;

    private com.uc.base.data.proto.ByteString iconUrl;

    private com.uc.base.data.proto.ByteString srcType;

    public final String getPageUrl() {
        // Returns null when the field is absent; otherwise returns the ByteString's toString()
        // value.
        return this.pageUrl == null ? null : this.pageUrl.toString();
    }

    @Override
    protected final com.uc.base.data.proto.Struct createStruct() {
        com.uc.base.data.proto.Struct struct = new com.uc.base.data.proto.Struct(
                com.uc.base.data.proto.ProtoBase.namesEnabled ? "VideoSourceResponseItem" : "", 50);
        // The first three fields use code 2, and the fourth uses code 1.
        struct.addField(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "pageUrl" : "", 2, 12);
        struct.addField(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "srcName" : "", 2, 12);
        struct.addField(3, com.uc.base.data.proto.ProtoBase.namesEnabled ? "iconUrl" : "", 2, 12);
        // The wire name srcType_str belongs to the srcType field.
        struct.addField(4, com.uc.base.data.proto.ProtoBase.namesEnabled ? "srcType_str" : "", 1, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(com.uc.base.data.proto.Struct struct) {
        // Each field is written only when non-null, so an item with nothing set writes no fields.
        if (this.pageUrl != null) {
            struct.setByteString(1, this.pageUrl);
        }
        if (this.srcName != null) {
            struct.setByteString(2, this.srcName);
        }
        if (this.iconUrl != null) {
            struct.setByteString(3, this.iconUrl);
        }
        if (this.srcType != null) {
            struct.setByteString(4, this.srcType);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(com.uc.base.data.proto.Struct struct) {
        // Every field is replaced from the struct, whatever its earlier value.
        this.pageUrl = struct.getByteString(1);
        this.srcName = struct.getByteString(2);
        this.iconUrl = struct.getByteString(3);
        this.srcType = struct.getByteString(4);
        return true;
    }

    @Override
    protected final com.uc.base.data.proto.ProtoBase createInstance(int id) {
        return new VideoSourceResponseItem();
    }

}
