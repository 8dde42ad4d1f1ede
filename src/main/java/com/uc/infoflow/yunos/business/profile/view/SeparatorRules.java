package com.uc.infoflow.yunos.business.profile.view;

import java.util.HashMap;

/**
 * What goes between two cards of the message list, by their types: 100 nothing, 107 a gap, 108 a
 * line indented past the small image; a pair not here gets a plain line. A placeholder stands
 * alone, a card with a small image (types 5 and 6) is followed by the indented line and a title
 * link (type 7) closes its group with a gap.
 */
final class SeparatorRules {
    static SeparatorRules instance;
    final HashMap typeMap = new HashMap();

    SeparatorRules() {
        for (int other = 1; other <= 7; other++) {
            typeMap.put(TypeKey.combine(1, other), 100);
            typeMap.put(TypeKey.combine(other, 1), 100);
            if (other != 1) {
                typeMap.put(TypeKey.combine(5, other), 108);
                typeMap.put(TypeKey.combine(6, other), 108);
                typeMap.put(TypeKey.combine(7, other), 107);
            }
        }
    }
}
