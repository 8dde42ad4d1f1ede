/*
 * Builds an overlay title bar with a round-backed back button on the left, a more button on the
 * right and a single-line recommendation title in the center. Clicks on the two buttons are
 * forwarded to the listener given to setActionListener as group 1000 with codes 100001 and 100002.
 * Button icons and the title color are applied only in refreshTheme, so the buttons show just
 * their background until it runs.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.view.DrawableUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class TitleBarActions extends TitleBarView implements View.OnClickListener {

    private ImageView backButton;
    ImageView moreButton;
    int mStyle;
    TextView recommendTitleText;

    /**
     * One instance is assigned to both buttons; refreshTheme replaces it and reassigns it to both.
     */
    private Drawable buttonBackground;  // 功能按钮的背景
    /**
     * Ids given to the buttons in initViews; onClick switches on the same literals 1001 and 1002.
     */
    private final int backId;
    private final int moreId;

    TitleBarActions(Context context, ActionListener dispatcher) {
        super(context, dispatcher);
        this.backId = 1001;
        this.moreId = 1002;
        this.mStyle = 0;
    }

    @Override
    protected final void initViews() {
        recommendTitleText = new TextView(getContext());
        int textSize = (int) getContext().getResources().getDimension(R.dimen.picture_viewer_text_size);
        recommendTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Long titles stay on one line and end with an ellipsis.
        recommendTitleText.setSingleLine(true);
        recommendTitleText.setEllipsize(TextUtils.TruncateAt.END);
        recommendTitleText.setText(ResourceUtil.getString(R.string.picview_recommend_title));

        // The corner radius is half the item width, with the theme's constant_black75 fill.
        this.buttonBackground = DrawableUtil.createRoundedDrawable((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width) / 2,
                ThemeManager.getInstance().currentTheme.getColor("constant_black75"));

        this.backButton = new ImageView(getContext());
        this.backButton.setId(backId);
        this.backButton.setBackgroundDrawable(this.buttonBackground);
        // Both buttons route clicks to this class's onClick, which dispatches by view id.
        this.backButton.setOnClickListener(this);

        this.moreButton = new ImageView(getContext());
        this.moreButton.setId(moreId);
        this.moreButton.setBackgroundDrawable(this.buttonBackground);
        this.moreButton.setOnClickListener(this);
    }

    @Override
    protected final void layoutViews() {
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width),
                (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height));
        // Buttons sit at the left and right edges, vertically centered with side margins; the
        // title is centered in the bar between them.
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_left_margin);
        addView(this.backButton, backButtonParams);

        RelativeLayout.LayoutParams moreButtonParams = new RelativeLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width),
                (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height));
        moreButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        moreButtonParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_right_margin);
        addView(this.moreButton, moreButtonParams);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(recommendTitleText, titleParams);
    }

    @Override
    public final void setActionListener(com.uc.infoflow.yunos.webcontent.webwindow.ActionListener actionListener) {
        // Until a listener is stored here, onClick ignores every click.
        this.actionListener = actionListener;
    }

    @Override
    public final void refreshTheme() {
        ThemePackage theme = ThemeManager.getInstance().currentTheme;
        this.recommendTitleText.setTextColor(theme.getColor("constant_white"));
        // A fresh background drawable is built from the current theme color rather than recoloring
        // the old one.
        this.buttonBackground = DrawableUtil.createRoundedDrawable((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width) / 2,
                ThemeManager.getInstance().currentTheme.getColor("constant_black75"));
        this.moreButton.setBackgroundDrawable(buttonBackground);
        this.backButton.setBackgroundDrawable(buttonBackground);

        // Icons are loaded by file name from theme resources on each refresh.
        this.moreButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_menu_more_press.png"));
        this.backButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_titlebar_back_wt.png"));
    }

    @Override
    public final void onClick(View view) {
        // Without a listener, or for any other view id, the click is dropped; back sends code
        // 100001 and more sends 100002, both in group 1000.
        if (this.actionListener != null) {
            switch (view.getId()) {
                case 1001:
                    this.actionListener.onAction(1000, 100001, null);
                    return;
                case 1002:
                    this.actionListener.onAction(1000, 100002, null);
                    return;
            }
        }
    }
}
