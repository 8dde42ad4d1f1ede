/*
 * Wire message DanmakuHotRequest with pack info, mobile info and a size. createStruct numbers them
 * 1 to 3, and serializeTo and parseFrom use the same numbers.
 */
package com.uc.infoflow.yunos.business.media.protocol;

public final class DanmakuHotRequest extends com.uc.base.data.proto.ProtoBase {

    public int size;

    public com.uc.common.model.PackInfo packInfo;

    public com.uc.common.model.MobileInfo mobileInfo;

    @Override
    protected final com.uc.base.data.proto.Struct createStruct() {
        com.uc.base.data.proto.Struct struct = new com.uc.base.data.proto.Struct(com.uc.base.data.proto.ProtoBase.namesEnabled
                ? "DanmakuHotRequest" : "", 50);
        struct.addMessageField(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "pack_info" : "", 2, new com.uc.common.model.PackInfo());
        struct.addMessageField(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "mobile_info" : "", 2, new com.uc.common.model.MobileInfo());
        // size is registered with code 1, unlike pack_info and mobile_info, which use 2.
        struct.addField(3, com.uc.base.data.proto.ProtoBase.namesEnabled ? "size" : "", 1, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(com.uc.base.data.proto.Struct struct) {
        // Null nested messages are left out, but size is always written, so 0 is sent when it is
        // unset.
        if (this.packInfo != null) {
            struct.setMessage(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "pack_info" : "", this.packInfo);
        }
        if (this.mobileInfo != null) {
            struct.setMessage(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "mobile_info" : "", this.mobileInfo);
        }
        struct.setInt(3, this.size);
        return true;
    }

    @Override
    protected final boolean parseFrom(com.uc.base.data.proto.Struct struct) {
        // Every field is replaced on parse, and each nested message read gets a fresh template.
        this.packInfo = (com.uc.common.model.PackInfo) struct.getMessage(1, new com.uc.common.model.PackInfo());
        this.mobileInfo = (com.uc.common.model.MobileInfo) struct.getMessage(2, new com.uc.common.model.MobileInfo());
        this.size = struct.getInt(3);
        return true;
    }

    @Override
    protected final com.uc.base.data.proto.ProtoBase createInstance(int id) {
        return new DanmakuHotRequest();
    }

}
