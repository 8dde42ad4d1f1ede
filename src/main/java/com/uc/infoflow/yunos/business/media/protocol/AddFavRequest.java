/*
 * Wire message AddFavRequest carrying pack and mobile info, a device name, a video id and a stat.
 * createStruct declares the five fields by number, serializeTo copies the set fields into a
 * Struct, and parseFrom copies them back. createInstance makes fresh instances for the ProtoBase
 * machinery.
 */
package com.uc.infoflow.yunos.business.media.protocol;

public final class AddFavRequest extends com.uc.base.data.proto.ProtoBase {

    public int videoId;

    public int stat;

    public com.uc.base.data.proto.ByteString deviceName;

    public com.uc.common.model.PackInfo packInfo;

    public com.uc.common.model.MobileInfo mobileInfo;

    @Override
    protected final com.uc.base.data.proto.Struct createStruct() {
        // Type and field names are passed only when ProtoBase.namesEnabled is set; serializeTo and
        // parseFrom address fields by number.
        com.uc.base.data.proto.Struct struct = new com.uc.base.data.proto.Struct(com.uc.base.data.proto.ProtoBase.namesEnabled ? "AddFavRequest" : "",
                50);
        struct.addMessageField(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "packInfo" : "", 2, new com.uc.common.model.PackInfo());
        struct.addMessageField(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "mobileInfo" : "", 2, new com.uc.common.model.MobileInfo());
        // Field 3 is registered under the short name dn and holds deviceName.
        struct.addField(3, com.uc.base.data.proto.ProtoBase.namesEnabled ? "dn" : "", 2, 12);
        struct.addField(4, com.uc.base.data.proto.ProtoBase.namesEnabled ? "videoId" : "", 2, 1);
        struct.addField(5, com.uc.base.data.proto.ProtoBase.namesEnabled ? "stat" : "", 2, 1);
        return struct;
    }

    @Override
    protected final boolean serializeTo(com.uc.base.data.proto.Struct struct) {
        // Message and byte-string fields are written only when non-null, but both ints are always
        // written, so an unset videoId goes out as 0.
        if (this.packInfo != null) {
            struct.setMessage(1, com.uc.base.data.proto.ProtoBase.namesEnabled ? "packInfo" : "", this.packInfo);
        }
        if (this.mobileInfo != null) {
            struct.setMessage(2, com.uc.base.data.proto.ProtoBase.namesEnabled ? "mobileInfo" : "", this.mobileInfo);
        }
        if (deviceName != null) {
            struct.setByteString(3, this.deviceName);
        }
        struct.setInt(4, this.videoId);
        struct.setInt(5, this.stat);
        return true;
    }

    @Override
    protected final boolean parseFrom(com.uc.base.data.proto.Struct struct) {
        // A fresh template instance is passed for each nested message. Every field is overwritten
        // with what the struct returns for its number.
        this.packInfo = (com.uc.common.model.PackInfo) struct.getMessage(1, new com.uc.common.model.PackInfo());
        this.mobileInfo = (com.uc.common.model.MobileInfo) struct.getMessage(2, new com.uc.common.model.MobileInfo());
        this.deviceName = struct.getByteString(3);
        this.videoId = struct.getInt(4);
        this.stat = struct.getInt(5);
        return true;
    }

    @Override
    protected final com.uc.base.data.proto.ProtoBase createInstance(int id) {
        return new AddFavRequest();
    }

}
