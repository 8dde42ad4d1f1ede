/*
 * Receives whether every item was sent, and the failed items, which stay null when none failed.
 */
package com.uc.infoflow.yunos.base.stat;

import java.util.List;

public interface SubmitCallback {
    void onSubmitFinished(boolean allSent, List failed);
}
