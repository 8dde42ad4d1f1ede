/*
 * Runs on the next global layout after a text view is added under a recommend title, then removes
 * itself. If the text view has been measured and the title string's drawn width is smaller than
 * that view's width, both title rules are set to one shared width. Otherwise both rules are
 * hidden.
 */
package com.uc.framework.ui.widget.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import com.uc.framework.ui.widget.TextView;

final class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextView view;
    final RecommendDialogBuilder builder;

    TitleLayoutListener(RecommendDialogBuilder builder, TextView textView) {
        this.builder = builder;
        this.view = textView;
    }

    @Override
    public final void onGlobalLayout() {
        int width = this.view.getMeasuredWidth();
        RecommendTitleLine recommendTitle = this.builder.recommendTitle;
        int left = this.view.getLeft();
        // A zero width means the text view has not been measured yet; the listener is still
        // removed below, so in that case the rules keep their starting size.
        if (width != 0) {
            int right = recommendTitle.leftLine.getRight();
            int rightoffline = (int) recommendTitle.titleView.getPaint().measureText(recommendTitle.titleView.getText().toString());
            if (rightoffline < width) {
                // Each rule's width is the distance from the text view's left edge to the left
                // rule's right edge; for example, a text left of 40 and a rule right of 100 give
                // 60 for each rule.
                float lineWidth = (right - left);
                recommendTitle.leftLineParams.width = (int) lineWidth;
                recommendTitle.rightLineParams.width = (int) lineWidth;
                recommendTitle.leftLine.setLayoutParams(recommendTitle.leftLineParams);
                recommendTitle.rightLine.setLayoutParams(recommendTitle.rightLineParams);
            } else {
                recommendTitle.leftLine.setVisibility(View.GONE);
                recommendTitle.rightLine.setVisibility(View.GONE);
            }
        }
        // It removes itself even when nothing was changed, so it runs at most once.
        this.builder.recommendTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
