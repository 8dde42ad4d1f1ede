package com.uc.infoflow.yunos.business.share;

/**
 * The share a media comment panel has under way; the panel keeps one for as long as it lives.
 */
public final class ShareSession {
}
