package com.uc.common.model;

import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;

/**
 * The mobile_info message of media requests. No sender fills it, so it goes out with no fields.
 */
public final class MobileInfo extends ProtoBase {
    @Override
    protected final Struct createStruct() {
        return new Struct(ProtoBase.namesEnabled ? "MobileInfo" : "", 50);
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int typeId) {
        return new MobileInfo();
    }
}
