/*
 * Holds one download record of four values: id, URI, title and type. These are stored as Struct
 * fields 1 to 4 under type id 1. The setters turn strings into ByteString and keep null as null.
 * writeTo skips null byte fields, and readFrom fills all four fields from the type 1 struct in the
 * chain.
 */
package com.uc.infoflow.yunos.business.media.site.data;

import com.uc.base.data.core.BaseData;
import com.uc.base.data.proto.ByteString;
import com.uc.base.data.struct.Struct;

public final class DownloadDramaItem extends BaseData {

    private ByteString uri;
    private ByteString title;
    /**
     * Package-private so DramaCache can compare and set the id and the type directly.
     */
    int videoId;
    int videoType;
    protected final int typeId;

    public final void setUri(String str) {
        this.uri = str == null ? null : ByteString.fromString(str);
    }

    public final void setTitle(String str) {
        this.title = str == null ? null : ByteString.fromString(str);
    }

    public DownloadDramaItem() {
        typeId = 1;
    }

    @Override
    protected final Struct createStruct() {
        Struct c = new Struct(BaseData.useFieldNames ? "DownloadDramaItem" : "", 1);
        return c;
    }

    @Override
    protected final boolean writeTo(Struct jVar) {
        // Ints are always written, so a zero id or type is stored too. Only uri and title can be
        // left out.
        jVar.setInt(1, BaseData.useFieldNames ? "videoId" : "", this.videoId);
        if (this.uri != null) {
            jVar.setBytes(2, BaseData.useFieldNames ? "uri" : "", this.uri);
        }
        if (this.title != null) {
            jVar.setBytes(3, BaseData.useFieldNames ? "title" : "", this.title);
        }
        jVar.setInt(4, BaseData.useFieldNames ? "videoType" : "", this.videoType);
        return true;
    }

    @Override
    protected final boolean readFrom(Struct jVar) {
        if (jVar != null) {
            // walk the chain to the struct of this type
            if (jVar.mType > 1) {
                do {
                    jVar = jVar.next;
                    if (jVar == null) {
                        // No struct of type 1 remains in the chain, so the read fails and all
                        // fields keep their old values.
                        return false;
                    }
                } while (jVar.mType != 1);
            }
            // All four fields are overwritten from the found struct, so no earlier value survives
            // a successful read.
            this.videoId = jVar.getInt(1);
            this.uri = jVar.getBytes(2);
            this.title = jVar.getBytes(3);
            this.videoType = jVar.getInt(4);
        }
        return true;
    }

    @Override
    protected final BaseData createData(int i) {
        if (getId(i) == 1 && i == 1) {
            return new DownloadDramaItem();
        }
        return null;
    }
}
