/*
 * Declares an empty package-private final class with no members.
 */
package org.android.agoo.traffic;

final class ChannelSwitchMaps {
}
