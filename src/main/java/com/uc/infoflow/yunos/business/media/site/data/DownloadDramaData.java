/*
 * Holds a list of DownloadDramaItem records and converts it to and from a Struct with type id 1.
 * writeTo adds every item under the repeated field 1. readFrom finds the type 1 struct in the
 * chain and replaces the list with the items stored under that field.
 */
package com.uc.infoflow.yunos.business.media.site.data;

import com.uc.base.data.core.BaseData;
import com.uc.base.data.struct.Struct;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadDramaData extends BaseData {

    /**
     * Package-private so DramaCache can edit the list directly. Elements must be
     * DownloadDramaItem, because writeTo and readFrom cast them.
     */
    ArrayList items;
    protected final int typeId;

    public DownloadDramaData() {
        typeId = 1;
        items = new ArrayList();
    }

    @Override
    protected final Struct createStruct() {
        Struct c = new Struct(BaseData.useFieldNames ? "DownloadDramaData" : "", 1);
        return c;
    }

    @Override
    protected final boolean writeTo(Struct jVar) {
        if (items != null) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                DownloadDramaItem downloadDramaItem = (DownloadDramaItem) it.next();
                // Every item goes under the same id 1, and readFrom reads them back by count and
                // index.
                jVar.addData(1, BaseData.useFieldNames ? "dramaList" : "", downloadDramaItem);
            }
        }
        return true;
    }

    @Override
    protected final boolean readFrom(Struct jVar) {
        if (jVar == null) {
            // A null struct counts as success and leaves the current items untouched.
            return true;
        }
        // walk the chain to the struct of this type
        if (jVar.mType > 1) {
            do {
                jVar = jVar.next;
                if (jVar == null) {
                    // No type 1 struct remains in the chain, so the read fails and the list keeps
                    // its old contents.
                    return false;
                }
            } while (jVar.mType != 1);
        }
        // Clearing happens only after the right struct is found, and it makes a read replace the
        // list rather than append to it.
        items.clear();
        int count = jVar.getCount(1);
        for (int i = 0; i < count; i++) {
            items.add((DownloadDramaItem) jVar.getData(1, i, new DownloadDramaItem()));
        }
        return true;
    }

    @Override
    protected final BaseData createData(int i) {
        if (getId(i) == 1 && i == 1) {
            return new DownloadDramaData();
        }
        return null;
    }
}
