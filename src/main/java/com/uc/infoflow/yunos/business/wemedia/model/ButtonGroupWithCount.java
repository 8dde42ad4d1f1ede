/*
 * Holds a user id, untyped items and a count; hasItems reads only count.
 */
package com.uc.infoflow.yunos.business.wemedia.model;

import java.util.List;

public final class ButtonGroupWithCount {
    public String userId;
    public List items;
    public int count;

    public final boolean hasItems() {
        return this.count > 0;
    }
}
