/*
 * Builds the play address request for one page and quality in the ProtoBase message format.
 * createStruct declares twelve numbered fields, with client_info and network_info as nested
 * messages wrapped through InfoMessage and reparse_urls as a list of MediaUrlItem. serializeTo
 * writes each set field into a Struct by number, and parseFrom refills the Java fields from a
 * Struct.
 */
package com.uc.infoflow.yunos.business.media.protocol;

import com.uc.base.NetworkInfo;
import com.uc.base.data.proto.ByteString;
import com.uc.base.data.proto.ProtoBase;
import com.uc.base.data.proto.Struct;
import com.uc.core.model.ClientInfo;
import com.uc.infoflow.yunos.business.media.request.proto.InfoMessage;
import com.uc.infoflow.yunos.business.media.request.protocol.MediaUrlItem;

import java.util.ArrayList;

/**
 * Asks the video server for the play addresses of a page, in one quality.
 */
public final class FlvRequest extends ProtoBase {
    public ClientInfo clientInfo;
    public NetworkInfo networkInfo;
    public ByteString pageUrl;
    public ByteString qualityName;
    public int action;
    public ByteString extraParams;
    public ByteString format;
    public ByteString userData;
    public ByteString sourceId;
    public int reparseSupported;
    public int forceRequest;
    /**
     * Holds MediaUrlItem objects; serializeTo casts each element, so anything else here fails with
     * ClassCastException.
     */
    public final ArrayList reparseUrls = new ArrayList();

    @Override
    protected final Struct createStruct() {
        Struct struct = new Struct(ProtoBase.namesEnabled ? "FlvRequest" : "", 50);
        // The nested message fields are declared with an InfoMessage built from null, used only as
        // the type of the field.
        struct.addMessageField(1, ProtoBase.namesEnabled ? "client_info" : "", 1, InfoMessage.of((ClientInfo) null));
        struct.addMessageField(2, ProtoBase.namesEnabled ? "network_info" : "", 1, InfoMessage.of((NetworkInfo) null));
        struct.addField(3, ProtoBase.namesEnabled ? "page_url" : "", 1, 12);
        struct.addField(4, ProtoBase.namesEnabled ? "quality" : "", 1, 12);
        struct.addField(5, ProtoBase.namesEnabled ? "action" : "", 1, 1);
        struct.addField(6, ProtoBase.namesEnabled ? "extra_params" : "", 1, 12);
        struct.addField(7, ProtoBase.namesEnabled ? "format" : "", 1, 12);
        struct.addField(8, ProtoBase.namesEnabled ? "user_data" : "", 1, 12);
        struct.addField(9, ProtoBase.namesEnabled ? "source_id" : "", 1, 12);
        struct.addField(10, ProtoBase.namesEnabled ? "reparse_supported" : "", 1, 1);
        struct.addField(11, ProtoBase.namesEnabled ? "force_request" : "", 1, 1);
        // Field 12 takes a fresh MediaUrlItem as the type of each list element.
        struct.addMessageField(12, ProtoBase.namesEnabled ? "reparse_urls" : "", 3, new MediaUrlItem());
        return struct;
    }

    @Override
    protected final boolean serializeTo(Struct struct) {
        // ClientInfo and NetworkInfo are wrapped with InfoMessage.of before being set; when null,
        // the field is left out.
        if (clientInfo != null) {
            struct.setMessage(1, ProtoBase.namesEnabled ? "client_info" : "", InfoMessage.of(clientInfo));
        }
        if (networkInfo != null) {
            struct.setMessage(2, ProtoBase.namesEnabled ? "network_info" : "", InfoMessage.of(networkInfo));
        }
        if (pageUrl != null) {
            struct.setByteString(3, pageUrl);
        }
        if (qualityName != null) {
            struct.setByteString(4, qualityName);
        }
        // action, reparseSupported and forceRequest are always written, as 0 when never set.
        struct.setInt(5, action);
        if (extraParams != null) {
            struct.setByteString(6, extraParams);
        }
        if (format != null) {
            struct.setByteString(7, format);
        }
        if (userData != null) {
            struct.setByteString(8, userData);
        }
        if (sourceId != null) {
            struct.setByteString(9, sourceId);
        }
        struct.setInt(10, reparseSupported);
        struct.setInt(11, forceRequest);
        // Items go out in list order, one addMessage per element; an empty list writes nothing for
        // field 12.
        for (int i = 0; i < reparseUrls.size(); i++) {
            struct.addMessage(12, (MediaUrlItem) reparseUrls.get(i));
        }
        return true;
    }

    @Override
    protected final boolean parseFrom(Struct struct) {
        pageUrl = struct.getByteString(3);
        qualityName = struct.getByteString(4);
        action = struct.getInt(5);
        extraParams = struct.getByteString(6);
        format = struct.getByteString(7);
        userData = struct.getByteString(8);
        sourceId = struct.getByteString(9);
        reparseSupported = struct.getInt(10);
        forceRequest = struct.getInt(11);
        // The list is cleared first, so parsing into a reused object does not add the old items
        // again.
        reparseUrls.clear();
        for (int i = 0; i < struct.getCount(12); i++) {
            // Each element is read into a new MediaUrlItem; a null result is skipped, so
            // reparseUrls can end up shorter than getCount(12).
            MediaUrlItem item = (MediaUrlItem) struct.getMessageAt(12, i, new MediaUrlItem());
            if (item != null) {
                reparseUrls.add(item);
            }
        }
        return true;
    }

    @Override
    protected final ProtoBase createInstance(int id) {
        // The id is ignored; a new empty request is returned.
        return new FlvRequest();
    }
}
