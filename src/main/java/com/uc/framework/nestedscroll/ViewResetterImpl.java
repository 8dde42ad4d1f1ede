/*
 * Instance type behind NestedResetHelper, so its reset is DefaultViewResetter's Resettable check.
 */
package com.uc.framework.nestedscroll;

final class ViewResetterImpl extends ViewResetterCompat {
    static boolean enabled = false;
}
