/*
 * An abstract vertical layout that stacks a title of up to two lines, a subtitle that starts
 * hidden, and a footer bar, all created in the constructor. The owning card writes the text,
 * grayTitle and subtitleText into the package-visible fields, then calls setSubtitleVisible.
 * refreshTheme recolors the views from grayTitle. onMeasure hides the subtitle whenever the title
 * wraps, so a wrapped title and a subtitle never show together.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;

public abstract class TextCardBase extends LinearLayout {
    TitleTextView titleView;
    TextView      subtitleView;
    BottomBarView footer;
    boolean       grayTitle;

    String        subtitleText;
    /**
     * Mirrors the subtitle's visibility so setSubtitleVisible can report whether anything changed;
     * it starts false to match the GONE view.
     */
    private boolean       subtitleShown;

    public TextCardBase(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        titleView = new TitleTextView(getContext());
        titleView.setMaxLines(2);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_title_line_spacing), 1f);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(titleView, lp);

        subtitleView = new TextView(context);
        subtitleView.setVisibility(View.GONE);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TruncateAt.END);
        subtitleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_line_spacing), 1f);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_size));
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = ResourceUtil.dpToPxI(5);
        addView(subtitleView, lp);

        footer = new TextCardFooter(this, context, true);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_text_item_bottom_bar_margin_top);
        addView(footer, lp);
        // Runs last, once all three views exist; grayTitle is still false here, so the title
        // starts black.
        refreshTheme();
    }

    /**
     * Returns true only when the visibility really changed, which lets onMeasure skip a second
     * measure pass when nothing moved.
     */
    final boolean setSubtitleVisible(boolean bool) {
        if (bool != subtitleShown) {
            subtitleShown = bool;
            if (bool) {
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    public final void refreshTheme() {
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor(grayTitle ? "default_grey" : "default_black"));
        subtitleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        footer.refreshTheme();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A title wrapping onto a second line leaves no room for the subtitle.
        if (titleView.getLineCount() > 1) {
            // The line count is known only after the first measure. Hiding the subtitle changes
            // the height, so the layout is measured once more. A later pass finds the subtitle
            // already hidden and does not measure again, and the subtitle stays hidden until a
            // bind calls setSubtitleVisible(true).
            if (setSubtitleVisible(false)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    protected abstract ViewParent getParentView();

}
