/*
 * A vertical block with a one-line title above a subtitle of up to two lines, both ellipsized at
 * the end. It sets no colours or text itself. WemediaCard fills both views and sets read, which
 * chooses grey over black for the title.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;

public final class WemediaTitleView extends LinearLayout {
    TitleTextView titleText;
    TextView subtitleView;
    /**
     * True once the item has been read; the owning card checks it again when the theme changes, so
     * the title stays grey.
     */
    boolean read;

    public WemediaTitleView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.titleText = new TitleTextView(getContext());
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setMaxLines(1);
        addView(this.titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.subtitleView = new TextView(getContext());
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_size));
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setMaxLines(2);
        // Extra spacing is added between lines, and the height multiplier is left at 1.0.
        this.subtitleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_line_spacing), 1.0f);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_top_margin_12);
        addView(this.subtitleView, layoutParams);
    }
}
