/*
 * Declares a final class that has no fields, constructors or methods.
 */
package com.uc.infoflow.yunos.business.media.model;

public final class PlayerDefaults {
}
