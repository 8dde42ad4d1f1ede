/*
 * Mutable holder of a user id, an untyped item list and a count.
 */
package com.uc.infoflow.yunos.business.wemedia.model;

import java.util.List;

public final class ButtonGroup {
    public String userId;
    public List items;
    public int count;
}
