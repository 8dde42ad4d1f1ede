/*
 * Horizontal row of three IndicatorDot views that shows which of three guide pages is current.
 * Each dot gets a square box sized by new_user_guide_bottom_indicator_height. The dots' facing
 * 10dp margins add up to 20dp between neighbours, and the outer edges get no margin. The
 * constructor marks the first dot as current. selectDot moves that mark, and applyTheme recolors
 * all three dots with one color.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

public final class NewUserGuideIndicator extends LinearLayout {
    private int dotSpacing = ResourceUtil.dp(2.0f);
    private IndicatorDot firstDot;
    private IndicatorDot secondDot;
    private IndicatorDot thirdDot;

    public NewUserGuideIndicator(Context context) {
        super(context);
        // Center gravity keeps the row of dots in the middle when this layout is wider than the
        // dots need.
        setGravity(Gravity.CENTER);
        this.firstDot = new IndicatorDot(this, getContext());
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams((int) ResourceUtil.dimen(R.dimen.new_user_guide_bottom_indicator_height), (int) ResourceUtil.dimen(R.dimen.new_user_guide_bottom_indicator_height));
        firstParams.rightMargin = ResourceUtil.dp(10.0f);
        addView(this.firstDot, firstParams);
        this.secondDot = new IndicatorDot(this, getContext());
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams((int) ResourceUtil.dimen(R.dimen.new_user_guide_bottom_indicator_height), (int) ResourceUtil.dimen(R.dimen.new_user_guide_bottom_indicator_height));
        secondParams.leftMargin = ResourceUtil.dp(10.0f);
        secondParams.rightMargin = ResourceUtil.dp(10.0f);
        addView(this.secondDot, secondParams);
        this.thirdDot = new IndicatorDot(this, getContext());
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams((int) ResourceUtil.dimen(R.dimen.new_user_guide_bottom_indicator_height), (int) ResourceUtil.dimen(R.dimen.new_user_guide_bottom_indicator_height));
        thirdParams.leftMargin = ResourceUtil.dp(10.0f);
        addView(this.thirdDot, thirdParams);
        // Called only after all three dot fields are set, since selectDot dereferences each of
        // them.
        selectDot(0);
    }

    /**
     * Index index marks its own dot by drawing it filled (setActive(false)). The other two dots are
     * drawn as rings. Indexes outside 0..2 change nothing.
     */
    public final void selectDot(int index) {
        switch (index) {
            case 0:
                this.firstDot.setActive(false);
                this.secondDot.setActive(true);
                this.thirdDot.setActive(true);
                return;
            case 1:
                this.firstDot.setActive(true);
                this.secondDot.setActive(false);
                this.thirdDot.setActive(true);
                return;
            case 2:
                this.firstDot.setActive(true);
                this.secondDot.setActive(true);
                this.thirdDot.setActive(false);
                return;
            default:
                return;
        }
    }

    /**
     * light true picks the theme's default_white and false its default_black; each dot keeps its
     * filled or ring style, and only the paint color changes.
     */
    public final void applyTheme(boolean light) {
        int color = ThemeManager.getInstance().theme.getColor(light ? "default_white" : "default_black");
        this.firstDot.setColor(color);
        this.secondDot.setColor(color);
        this.thirdDot.setColor(color);
    }
}
