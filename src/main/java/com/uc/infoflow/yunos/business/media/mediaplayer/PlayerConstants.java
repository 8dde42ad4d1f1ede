/*
 * A final class that declares no fields, constructors or methods.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public final class PlayerConstants {

}
