/*
 * Mutable holder of a channel's display settings; its public fields start at fixed defaults and
 * carry no behaviour.
 */
package com.uc.infoflow.yunos.channel.city;

public final class ChannelInfo {
    public long interval = 100L;
    public int style = 0;
    public String title = "";
    public String subtitle = "";
    public String mode = "multiple";
    public int maxCount = -1;
    public boolean showTitle = true;
}
