/*
 * Builds a bottom-anchored caption overlay for a picture gallery. A fixed-height scroll view
 * holding a title and a description sits at the bottom and gets view id 2000. A custom-drawn page
 * bar carrying a page indicator is placed directly above it through a rule on that id. A guide
 * view is placed at the top, centred horizontally. Widgets are public fields so callers can fill
 * text and pages, and updateTheme re-applies theme colours after construction and on theme
 * changes.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.PageIndicator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.guide.GuideManager;
import com.uc.infoflow.yunos.business.guide.GuideView;

public final class PicDescriptionLayout extends RelativeLayout {

    public TextView titleView;
    public TextView descView;
    public PageIndicator pageIndicator;
    public ScrollView scrollView;
    public GuideView guideView;

    public PicDescriptionLayout(Context context) {
        super(context);

        // Description scroll view
        int horizontalPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_padding_l_r);
        
        // Vertical stack inside the scroll view: the title first, then the description, with the
        // same left/right padding as the page bar below.
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        {
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_title_size));
            LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            contentView.addView(titleView, descLp);

            descView = new TextView(context);
            // The description starts hidden; because the field is public, callers decide when to
            // show it.
            descView.setVisibility(GONE);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_text_size));
            descView.setLineSpacing((int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_space), 1.0f);
            // Half opacity dims the description against the title, and both get the same white
            // colour in updateTheme.
            descView.setAlpha(0.5f);
            descLp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The gap above the description uses the same dimension as its line spacing, so
            // title-to-text spacing matches the spacing between text lines.
            descLp.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_space);
            contentView.addView(descView, descLp);
        }
        // The scroll view receives this layout as well as the context.
        ScrollView scrollView = new FitContentScrollView(this, context);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setFadingEdgeLength(0);
        scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // This last call is the one in effect, so no vertical scroll bar is shown despite the
        // earlier enabling calls.
        scrollView.setVerticalScrollBarEnabled(false);
        int verticalPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_padding_t);
        scrollView.setPadding(0, verticalPadding, 0, verticalPadding);
        // The half-black theme colour forms a translucent backdrop, and the page bar paint below
        // reuses it so both areas match.
        scrollView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_50_black"));
        scrollView.addView(contentView);
        
        this.scrollView = scrollView;
        // The id 2000 must match the ABOVE rule given to the page bar; changing one without the
        // other detaches the bar from the scroll view.
        scrollView.setId(2000);
        int scrollViewHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_height);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                scrollViewHeight);
        // A fixed height plus bottom alignment keeps the caption area the same size whatever the
        // text length, and longer text scrolls inside it.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(scrollView, lp);

        // Page indicator
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ThemeManager.getInstance().theme.getColor("default_50_black"));
        Path clipPath = new Path();
        int clipOffset = (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_page_bar_offset);
        int clipDownLength = (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_page_bar_down_length);
        // The page bar receives the path, offset, down length and paint for its own drawing.
        ClipFrameLayout pageBar = new ClipFrameLayout(this, context, clipPath, clipOffset, clipDownLength, paint);
        // FrameLayout skips onDraw by default, so this is required for the page bar's custom
        // drawing to run.
        pageBar.setWillNotDraw(false);
        int leftRightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_padding_l_r);
        pageBar.setPadding(leftRightMargin, 0, leftRightMargin, 0);
        pageIndicator = new PageIndicator(context);
        FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The indicator hugs the bottom of the bar, next to the scroll view's top edge.
        indicatorLp.gravity = Gravity.BOTTOM;
        pageBar.addView(pageIndicator, indicatorLp);
        int indicatorHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_gallery_description_page_bar_height);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);
        lp.addRule(RelativeLayout.ABOVE, 2000);
        addView(pageBar, lp);

        // With no vertical rule, the guide sits at the top of this layout.
        guideView = GuideManager.createGuide(mContext, 2);
        View guideContainer = guideView.getView();
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(guideContainer, lp);

        // Applies the initial colours; every widget it touches already exists at this point.
        updateTheme();
    }
    
    /**
     * Reapplies text colours and forwards the theme change to the indicator and guide; the guide
     * is not null-checked because the constructor always creates it.
     */
    public final void updateTheme() {
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
        descView.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
        if (pageIndicator != null) {
            pageIndicator.onThemeChange();
        }
        guideView.onThemeChanged();
    }
}
