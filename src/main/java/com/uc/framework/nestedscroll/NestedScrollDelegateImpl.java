/*
 * Concrete delegate used by NestedScrollCompat, taking all of its behavior from
 * NestedScrollDelegateBase unchanged.
 */
package com.uc.framework.nestedscroll;

final class NestedScrollDelegateImpl extends NestedScrollDelegateBase {

}
