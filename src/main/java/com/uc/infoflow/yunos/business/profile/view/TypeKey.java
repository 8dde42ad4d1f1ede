package com.uc.infoflow.yunos.business.profile.view;

/**
 * One key for a pair of card types, the one before and the one after.
 */
final class TypeKey {
    private TypeKey() {
    }

    static int combine(int before, int after) {
        return (before << 16) | (after & 0xffff);
    }
}
