/*
 * Declares invoke, taking an int plus varargs, and count over varargs, both untyped.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

public interface Invoker2 {
    Object invoke(int i, Object... objArr);

    int count(Object... objArr);
}
