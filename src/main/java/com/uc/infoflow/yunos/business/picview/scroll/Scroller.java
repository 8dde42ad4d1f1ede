package com.uc.infoflow.yunos.business.picview.scroll;

/**
 * A scroll in motion: a fling started from a point, advanced by computeScrollOffset until it ends
 * or is aborted.
 */
public abstract class Scroller {
    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void abortScroll();

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
