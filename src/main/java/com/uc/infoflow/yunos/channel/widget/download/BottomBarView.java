/*
 * Builds one horizontal row of four single-line texts (tag, source, time, comment count) with the
 * delete button at its right end. bindData fills each text from a CardItemInfo and hides any text
 * that comes out empty. It hides the whole bar when the info is null, and decides the delete
 * button's visibility from the card that getParentView returns. Taps on the delete button pass
 * through onClick to whatever clickListener holds at that moment. Colours come from the theme at
 * construction and again on each onThemeChange.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.adapter.RelativeTimeFormatter;
import com.uc.infoflow.yunos.channel.widget.card.DeleteImageButton;
import com.uc.infoflow.yunos.channel.widget.card.ViewCallback;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;

/**
 * The line under a card's title: tag, source, time, comment count and the card's delete button.
 * A tap on the delete button goes to clickListener (the card sets it to its "not interested"
 * panel); the button shows unless the card puts its own delete button in its row.
 */
public class BottomBarView extends LinearLayout implements View.OnClickListener {
    public View.OnClickListener clickListener;
    public final TextView tagText;
    public final TextView sourceText;
    public final TextView timeText;
    public final TextView commentText;
    public final DeleteImageButton deleteButton;
    private CardItemInfo info;

    public BottomBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of these calls fixes the left-to-right order of the texts; the delete button
        // is added after them, so it always sits last.
        tagText = addText(context);
        sourceText = addText(context);
        timeText = addText(context);
        commentText = addText(context);
        // The button widens its touch area over the card that getParentView names.
        deleteButton = new DeleteImageButton(context, new ViewCallback() {
            @Override
            public ViewParent getHostView() {
                return getParentView();
            }
        });
        deleteButton.setDrawableName("infoflow_delete.png");
        // The bar, not clickListener, is the button's listener, so a clickListener set or replaced
        // after construction still receives the tap.
        deleteButton.setOnClickListener(this);
        int deleteSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_delete_size);
        LayoutParams deleteParams = new LayoutParams(deleteSize, deleteSize);
        deleteParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_card_delete_button_left_margin);
        addView(deleteButton, deleteParams);
        // Runs last, once every text view exists, so the first colours are applied before any
        // bind.
        onThemeChange();
    }

    private TextView addText(Context context) {
        TextView view = new TextView(context);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_acticle_bottom_bar_text_size));
        // Each text starts GONE, so a bar that was never bound shows only the delete button;
        // setText makes a text visible once it gets non-empty text.
        view.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_text_margin_7);
        addView(view, lp);
        return view;
    }

    /** The card this bar sits in; subclasses name it. */
    protected ViewParent getParentView() {
        // By default this is the direct parent; BaseCardContent's footer overrides getHostParent
        // to return the content's own host, so the button and the check in bindData see the card,
        // not the content layout.
        return getHostParent();
    }

    protected ViewParent getHostParent() {
        return getParent();
    }

    public void bindData(CardItemInfo info) {
        // Kept even when null, so getInfo returns exactly the last bound value.
        this.info = info;
        if (info == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setText(tagText, info.tag);
        setText(sourceText, info.source);
        // The time shows only when showTime is set and publishTime is above zero; publishTime 0
        // gives null, which hides timeText.
        setText(timeText, info.showTime && info.publishTime > 0 ? new RelativeTimeFormatter().formatTime(info.publishTime) : null);
        // A count of 0 or less hides the text; 12 shows "12".
        setText(commentText, info.commentCount > 0 ? String.valueOf(info.commentCount) : null);
        ViewParent host = getParentView();
        // The button is visible when the host is no BaseCard (a bar with no parent yet gives null,
        // so it shows) or when that card's useDefaultDeleteButton is true. The check runs only at
        // bind time.
        deleteButton.setVisibility(!(host instanceof BaseCard) || ((BaseCard) host).useDefaultDeleteButton ? View.VISIBLE : View.GONE);
    }

    public final void bindInfo(CardItemInfo info) {
        bindData(info);
    }

    public final void setItemInfo(CardItemInfo info) {
        bindData(info);
    }

    public final CardItemInfo getInfo() {
        return info;
    }

    /**
     * Null or empty text hides the view, so it takes no room in the row.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the tap is dropped.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /** The card came on screen; a bar with moving parts starts them here. */
    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Delegates to onShow, which does nothing here; subclasses override onShow and onHide.
     */
    public void startFooter() {
        onShow();
    }

    public void stopFooter() {
        onHide();
    }

    public void refreshTheme() {
        onThemeChange();
    }

    public void onThemeChange() {
        // The tag is drawn in red and the other three texts in grey; the delete button is not
        // recoloured here.
        int grey = ThemeManager.getInstance().theme.getColor("default_grey");
        tagText.setTextColor(ThemeManager.getInstance().theme.getColor("default_red"));
        sourceText.setTextColor(grey);
        timeText.setTextColor(grey);
        commentText.setTextColor(grey);
    }
}
