/*
 * Measures the title's lines once, when an underline animation starts, and stores the results in
 * the owning UnderlineDrawer. It records the title's offset, one rectangle per line trimmed to the
 * text's measured width, the sum of their widths and a red 1.5dp paint. Later starts return at
 * once because lineBounds is already set.
 */
package com.uc.infoflow.yunos.channel.widget.underline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.view.View;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ColorShapeDrawable;

final class UnderlineStartListener extends AnimatorListenerAdapter {
    final UnderlineDrawer owner;
    final View view;

    UnderlineStartListener(UnderlineDrawer owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

        if (owner.lineBounds != null || owner.titleView == null) {
            // already measured or nothing to underline
            return;
        }

        owner.titleView.getLocationInWindow(owner.offset);
        owner.offset[0] -= this.view.getLeft();
        owner.offset[1] -= this.view.getTop();
        Layout layout = owner.titleView.getLayout();
        // Returning here leaves lineBounds null, so the next animation start tries again.
        if (layout == null) {
            return;
        }

        int count = layout.getLineCount();
        int lineSpacing = 0;
        // The spacing to trim from line bottoms: the extra line spacing where the platform exposes
        // it, otherwise one dp in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lineSpacing = (int) owner.titleView.getLineSpacingExtra();
        } else {
            lineSpacing = (int) this.view.getResources().getDisplayMetrics().density;
        }

        owner.lineBounds = new Rect[count];
        owner.paint = new ColorShapeDrawable();
        owner.paint.setColor(ThemeManager.getInstance().theme.getColor("default_red"));
        owner.paint.setStrokeWidth((int) DensityUtil.dpToPx(this.view.getContext(), 1.5f));
        owner.totalLineWidth = 0.0f;
        for (int i = 0; i < count; i++) {
            Rect rect = new Rect();
            layout.getLineBounds(i, rect);
            // The longest line counted in characters, not pixels.
            owner.maxLineLength = Math.max(layout.getLineEnd(i) - layout.getLineStart(i), owner.maxLineLength);
            owner.lineBounds[i] = rect;

            CharSequence line = owner.titleView.getText().subSequence(layout.getLineStart(i), layout.getLineEnd(i));
            // The right edge becomes left plus the measured text width, so the underline ends
            // where the text does.
            rect.right = (int) (owner.titleView.getPaint().measureText(line.toString())) + rect.left;
            if (i < count - 1) {
                // not the last line
                owner.lineBounds[i].bottom -= lineSpacing;
            }

            owner.totalLineWidth += rect.width();
        }

        // On devices of this brand the last line is trimmed as well.
        if (SystemTimeUtils.isSmartisanBrand()) {
            owner.lineBounds[count - 1].bottom -= lineSpacing;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }
}
