/*
 * Lays out a horizontal title decoration made of a rule, a small ring, the title text, a second
 * ring and a second rule, all vertically centred. Every part except the text is drawn at half
 * opacity. Both rings use the same ring Drawable object. The rules start at a fixed dimen width.
 * TitleLayoutListener later reads leftLine, titleView and the two params objects kept in fields to
 * resize or hide the rules, so those fields must stay the views and params that are actually
 * attached. setIconName does nothing, so an icon name given to this title is dropped.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.view.RingDrawableFactory;
import com.uc.framework.auto.theme.ThemeBackgroundView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class RecommendTitleLine extends DialogBaseLayout {
    /**
     * These fields are package-visible so that TitleLayoutListener can read and change them after
     * layout.
     */
    ThemeBackgroundView leftLine;
    LinearLayout.LayoutParams leftLineParams;
    TextView titleView;
    ThemeBackgroundView rightLine;
    LinearLayout.LayoutParams rightLineParams;

    public RecommendTitleLine(Context context, String title) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        this.leftLine = new ThemeBackgroundView(this.mContext);
        this.leftLine.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
        this.leftLine.setAlpha(0.5f);
        // Each rule starts at the width of the cancel-button margin dimen and the height of the
        // title-line dimen; the listener may later widen, narrow or hide it.
        this.leftLineParams = new LinearLayout.LayoutParams((int)ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_marginleft), (int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_height));
        this.leftLineParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.leftLine, this.leftLineParams);

        TextView leftshape = new TextView(this.mContext);
        // The ring is built from a square whose sides equal the rule height, and it is shown
        // inside a square view whose sides are the point width.
        final Drawable shape = RingDrawableFactory.createRingDrawable((int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_height), (int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_height), ThemeManager.getInstance().themePackage.getColor("default_black"));
        // Alpha is set on the view, not on the shared drawable, so each ring's opacity is its own.
        leftshape.setAlpha(0.5f);
        leftshape.setBackgroundDrawable(shape);
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams((int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_point_width), (int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_point_width));
        pointParams.gravity = Gravity.CENTER_VERTICAL;
        pointParams.leftMargin = (int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_point_marginleft);
        addView(leftshape, pointParams);

        this.titleView = new TextView(this.mContext);
        this.titleView.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_title));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleParams.leftMargin = (int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_title_marginleft);
        addView(this.titleView, titleParams);

        TextView rightshape = new TextView(this.mContext);
        rightshape.setBackgroundDrawable(shape);
        rightshape.setAlpha(0.5f);
        LinearLayout.LayoutParams rightpointParams = new LinearLayout.LayoutParams((int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_point_width), (int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_point_width));
        rightpointParams.gravity = Gravity.CENTER_VERTICAL;
        // The spacing mirrors the left side: rule to ring uses the point margin, and ring to title
        // and title to ring both use the title margin.
        rightpointParams.leftMargin = (int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_title_marginleft);
        addView(rightshape, rightpointParams);

        this.rightLine = new ThemeBackgroundView(this.mContext);
        this.rightLine.setAlpha(0.5f);
        this.rightLine.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
        this.rightLineParams = new LinearLayout.LayoutParams((int)ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_marginleft), (int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_height));
        this.rightLineParams.gravity = Gravity.CENTER_VERTICAL;
        this.rightLineParams.leftMargin = (int)ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_point_marginleft);
        addView(this.rightLine, this.rightLineParams);

        // With a null title the text view keeps no text.
        if(title != null) {
            this.titleView.setText(title);
        }
    }

    @Override
    public final void setIconName(String iconName) {
    }
}
