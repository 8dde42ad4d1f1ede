/*
 * Single-line grey text row, hidden at creation, with the text left-aligned and vertically
 * centered. ArticleCard shows the row, sets subtitleView's text and adds its download button at
 * the right. Text size and line spacing come from dimension resources, and long text is cut with
 * an ellipsis at the end. The text color is read from the theme in the constructor only;
 * ArticleCard.refreshTheme does not touch this row.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class SubtitleLayout extends FrameLayout {
    /**
     * Package-private so ArticleCard sets its text directly.
     */
    TextView subtitleView;
    public SubtitleLayout(Context context) {
        super(context);
        setVisibility(GONE);
        int txtMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_12);
        int imageMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5);
        // The same left and right padding as ArticleCard gives its bottom bar, so the two rows
        // line up.
        setPadding(txtMargin, 0, imageMargin, 0);
        this.subtitleView = new TextView(getContext());
        this.subtitleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        this.subtitleView.setSingleLine();
        this.subtitleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_line_spacing), 1.0f);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_size));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        addView(this.subtitleView, layoutParams);
        if (this.subtitleView != null) {
            this.subtitleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        }
    }
}
