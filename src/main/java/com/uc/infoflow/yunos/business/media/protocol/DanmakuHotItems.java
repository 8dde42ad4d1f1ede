/*
 * Wire message DanmakuHotItems wrapping one byte-string content field, number 1, which is used as
 * an element of DanmakuHotResponse's repeated field.
 */
package com.uc.infoflow.yunos.business.media.protocol;

public final class DanmakuHotItems extends com.uc.base.data.proto.ProtoBase {

    private com.uc.base.data.proto.ByteString content;

    @Override
    protected final com.uc.base.data.proto.Struct createStruct() {
        com.uc.base.data.proto.Struct struct = new com.uc.base.data.proto.Struct(
                com.uc.base.data.proto.ProtoBase.namesEnabled ? "DanmakuHotItems" : "", 50);
        struct.addField(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "content" : "", 2, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(com.uc.base.data.proto.Struct struct) {
        // A null content writes nothing for field 1.
        if (this.content != null) {
            struct.setByteString(1, this.content);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(com.uc.base.data.proto.Struct struct) {
        // Overwrites content with whatever the struct holds for field 1.
        this.content = struct.getByteString(1);
        return true;
    }

    @Override
    protected final com.uc.base.data.proto.ProtoBase createInstance(int id) {
        return new DanmakuHotItems();
    }

}
