/*
 * Wire message DanmakuContentRequest made of pack and mobile info, a start, a size and a page URL.
 * createStruct declares these as fields 1 to 5, serializeTo writes them, and parseFrom reads them
 * back under the same numbers.
 */
package com.uc.infoflow.yunos.business.media.protocol;

public final class DanmakuContentRequest extends com.uc.base.data.proto.ProtoBase {

    public int start;

    public int size;

    public com.uc.base.data.proto.ByteString pageUrl;

    public com.uc.common.model.PackInfo packInfo;

    public com.uc.common.model.MobileInfo mobileInfo;

    @Override
    protected final com.uc.base.data.proto.Struct createStruct() {
        // Wire names here are snake case (pack_info, mobile_info, page_url) and are supplied only
        // when ProtoBase.namesEnabled is set.
        com.uc.base.data.proto.Struct struct = new com.uc.base.data.proto.Struct(com.uc.base.data.proto.ProtoBase.namesEnabled
                ? "DanmakuContentRequest" : "", 50);
        // Each nested message gets a fresh template instance when its field is declared.
        struct.addMessageField(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "pack_info" : "", 2, new com.uc.common.model.PackInfo());
        struct.addMessageField(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "mobile_info" : "", 2, new com.uc.common.model.MobileInfo());
        struct.addField(3, com.uc.base.data.proto.ProtoBase.namesEnabled ? "start" : "", 2, 1);
        struct.addField(4, com.uc.base.data.proto.ProtoBase.namesEnabled ? "size" : "", 2, 1);
        struct.addField(5, com.uc.base.data.proto.ProtoBase.namesEnabled ? "page_url" : "", 2, 12);
        return struct;
    }

    @Override
    protected final boolean serializeTo(com.uc.base.data.proto.Struct struct) {
        if (this.packInfo != null) {
            struct.setMessage(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "pack_info" : "", this.packInfo);
        }
        if (this.mobileInfo != null) {
            struct.setMessage(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "mobile_info" : "", this.mobileInfo);
        }
        // start and size are written even when they are zero; pageUrl is skipped while it is null.
        struct.setInt(3, this.start);
        struct.setInt(4, this.size);
        if (this.pageUrl != null) {
            struct.setByteString(5, this.pageUrl);
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(com.uc.base.data.proto.Struct struct) {
        // parseFrom replaces every field and passes a new template for each nested message.
        this.packInfo = (com.uc.common.model.PackInfo) struct.getMessage(1, new com.uc.common.model.PackInfo());
        this.mobileInfo = (com.uc.common.model.MobileInfo) struct.getMessage(2, new com.uc.common.model.MobileInfo());
        this.start = struct.getInt(3);
        this.size = struct.getInt(4);
        this.pageUrl = struct.getByteString(5);
        return true;
    }

    @Override
    protected final com.uc.base.data.proto.ProtoBase createInstance(int id) {
        return new DanmakuContentRequest();
    }

}
