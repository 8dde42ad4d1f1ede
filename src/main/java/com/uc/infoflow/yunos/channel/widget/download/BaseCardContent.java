package com.uc.infoflow.yunos.channel.widget.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;

/**
 * The text part of a card beside its image: a title of at most titleLines lines, a subtitle and
 * a footer of its own. Showing the subtitle leaves no room for the footer, so the content then
 * hides its footer and tells its toggle listener (hidden false), and the card shows its outer one.
 */
public class BaseCardContent extends LinearLayout {
    public final TitleTextView titleView;
    public final TextView subtitleView;
    public final BottomBarView footer;
    public ToggleListener toggleListener;
    private final int titleLines;
    private boolean grayTitle;

    public BaseCardContent(Context context, int titleLines) {
        super(context);
        this.titleLines = titleLines;
        setOrientation(VERTICAL);
        titleView = new TitleTextView(context);
        titleView.setMaxLines(titleLines);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_title_line_spacing), 1.0f);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subtitleView = new TextView(context);
        subtitleView.setMaxLines(2);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_size));
        subtitleView.setVisibility(GONE);
        LayoutParams subtitleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_subline_top_margin_6);
        addView(subtitleView, subtitleParams);
        footer = new BottomBarView(context) {
            @Override
            protected ViewParent getHostParent() {
                return BaseCardContent.this.getHostParent();
            }
        };
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        addView(footer, footerParams);
        footer.setGravity(android.view.Gravity.BOTTOM);
        refreshTheme();
    }

    /** A content that only shows a title and subtitle: two title lines. */
    public BaseCardContent(Context context, boolean unused) {
        this(context, 2);
    }

    /** The card this content sits in; subclasses name it. */
    protected ViewParent getParentView() {
        return getHostParent();
    }

    protected ViewParent getHostParent() {
        return getParent();
    }

    public final void bindTitle(String title, String subtitle, boolean showSubtitle) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        boolean expanded = showSubtitle && !TextUtils.isEmpty(subtitle);
        subtitleView.setText(expanded ? subtitle : null);
        subtitleView.setVisibility(expanded ? VISIBLE : GONE);
        footer.setVisibility(expanded ? GONE : VISIBLE);
        if (toggleListener != null) {
            toggleListener.onToggled(!expanded);
        }
    }

    public final void bindInfo(CardItemInfo info) {
        grayTitle = info != null && info.read;
        footer.bindData(info);
        if (subtitleView.getVisibility() == VISIBLE) {
            footer.setVisibility(GONE);
        }
        refreshTheme();
    }

    /** Shows the title and subtitle of info. */
    public final void bind(CardItemInfo info) {
        if (info != null) {
            bindTitle(info.title, info.subtitle, true);
        }
    }

    /** Keeps the data the content stands for (handed to clicks through the tag) and shows info. */
    public final void bindData(Object data, CardItemInfo info, boolean showSubtitle) {
        setTag(data);
        if (info != null) {
            bindTitle(info.title, info.subtitle, showSubtitle);
            bindInfo(info);
        }
    }

    public final void refreshTheme() {
        titleView.setTextColor(ThemeManager.getInstance().theme.getColor(grayTitle ? "default_grey" : "default_black"));
        subtitleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        footer.onThemeChange();
    }

    public final void refresh() {
        refreshTheme();
    }
}
