package com.uc.infoflow.yunos.channel.widget.download;

/** Kinds of footer bar under a tab page. */
public final class FooterType {
    public static final int DEFAULT = 0;

    private FooterType() {
    }
}
