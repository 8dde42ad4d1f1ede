/*
 * A plain view that draws through a clip rectangle it stores itself and repaints the area that a
 * change of that rectangle touches. It also holds the transition passed to its constructor.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

final class ClipBoundsView extends View {
    private Rect clipBounds;
    final RecommendCardTransition owner;

    public ClipBoundsView(RecommendCardTransition transition, Context context) {
        super(context);
        this.owner = transition;
    }

    // Keeps its own clip rectangle, applied in draw()
    @Override
    public final void setClipBounds(Rect rect) {
        // Null clears the clip and repaints the whole view; a rectangle equal to the current one
        // changes nothing.
        if (rect != null) {
            if (!rect.equals(this.clipBounds)) {
                if (this.clipBounds == null) {
                    invalidate();
                    this.clipBounds = new Rect(rect);
                    return;
                }
                // Invalidates the union of the old and new rectangles so that both the uncovered
                // and the newly covered parts repaint; e.g. old (0,0,100,50) and new
                // (20,10,80,120) invalidate (0,0,100,120).
                invalidate(Math.min(this.clipBounds.left, rect.left), Math.min(this.clipBounds.top, rect.top),
                        Math.max(this.clipBounds.right, rect.right), Math.max(this.clipBounds.bottom, rect.bottom));
                this.clipBounds.set(rect);
                return;
            }
            return;
        }
        invalidate();
        this.clipBounds = null;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Saving and restoring keeps the clip from reaching whatever draws on this canvas
        // afterwards.
        canvas.save();
        if (this.clipBounds != null) {
            canvas.clipRect(this.clipBounds);
        }
        super.draw(canvas);
        canvas.restore();
    }
}
