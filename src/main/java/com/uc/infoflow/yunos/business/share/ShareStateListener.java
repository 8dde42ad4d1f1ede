package com.uc.infoflow.yunos.business.share;

/**
 * What is added with MSG_ADD_SHARE_LISTENER to hear of the shares' states.
 */
public interface ShareStateListener {
}
