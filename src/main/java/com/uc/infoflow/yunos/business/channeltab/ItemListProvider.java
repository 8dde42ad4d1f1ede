/*
 * Gives the list adapter the panel's current items list, read fresh on each call so the panel's
 * replacements are seen.
 */
package com.uc.infoflow.yunos.business.channeltab;

import java.util.List;

import com.uc.base.util.view.DataSource;

final class ItemListProvider implements DataSource
{
    final WeMediaListPanel owner;
    
    ItemListProvider(WeMediaListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final List getDataList() {
        return owner.items;
    }
}
