/*
 * Exposes ColumnManager's cached column articles as an indexed data source. Both methods read a
 * wemedia id and a sub key from the first two arguments and look up the list stored under that
 * KeyPair. invoke returns one element of that list, and count returns its size.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.subscribe.model.ColumnArticle;
import com.uc.infoflow.yunos.business.subscribe.model.KeyPair;
import com.uc.infoflow.yunos.business.adapter.Values;

import java.util.List;

public final class ItemProvider implements Invoker2 {
    final ColumnManager cache;

    public ItemProvider(ColumnManager columnManager) {
        cache = columnManager;
    }

    @Override
    public final Object invoke(int position, Object[] objects) {
        ColumnArticle article;
        String wemediaId = (String) Values.argAt(0, objects);
        String subKey = (String) Values.argAt(1, objects);
        // An empty id or sub key gives null here and a count of 0 below, so callers see an empty
        // list.
        if (StringUtils.isEmpty(wemediaId) || StringUtils.isEmpty(subKey)) {
            article = null;
        } else {
            KeyPair key = KeyPair.of(wemediaId, subKey);
            List list = (List) cache.columnMessages.get(key);
            // position is not checked here. A value outside 0 to count()-1 for the same arguments
            // makes list.get throw.
            article = list == null ? null : (ColumnArticle) list.get(position);
        }
        return article;
    }

    @Override
    public final int count(Object... args) {
        int count;
        String wemediaId = (String) Values.argAt(0, args);
        String subKey = (String) Values.argAt(1, args);
        if (StringUtils.isEmpty(wemediaId) || StringUtils.isEmpty(subKey)) {
            count = 0;
        } else {
            KeyPair key = KeyPair.of(wemediaId, subKey);
            List list = (List) cache.columnMessages.get(key);
            // A key with no stored list counts as 0, which matches invoke returning null.
            count = list == null ? 0 : list.size();
        }
        return count;
    }
}
