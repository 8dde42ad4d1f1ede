package com.uc.infoflow.yunos.business.share.campaign;

import android.graphics.Bitmap;

/**
 * A new emotion the share panel offers for a while: its id, kind, icon and the window (start and
 * end, in seconds) it is offered in.
 */
public final class ActiveEmotion {
    public String id;
    public int type;
    public Bitmap bitmap;
    public long startTime;
    public long endTime;
    public String iconName;
}
