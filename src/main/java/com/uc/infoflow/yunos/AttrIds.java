/*
 * Declares an empty final class with no fields or methods.
 */
package com.uc.infoflow.yunos;

public final class AttrIds {
}
