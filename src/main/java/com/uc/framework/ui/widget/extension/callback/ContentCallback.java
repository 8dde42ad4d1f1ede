/*
 * Marker interface that adds no members of its own, so a content callback is used exactly as a
 * BaseCallback.
 */
package com.uc.framework.ui.widget.extension.callback;

import com.uc.framework.BaseCallback;

public interface ContentCallback extends BaseCallback {

}
