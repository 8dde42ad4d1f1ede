/*
 * Bottom bar for writing a private message: a one-pixel divider above a row of avatar icon, input
 * field and send button. SendClickListener handles sending, InputTextWatcher styles the button,
 * and InputEditText gates touches. All three read this bar's fields. The owner assigns listener:
 * avatar clicks call it without a null check, while sending and touch gating skip it when it is
 * null. The bar registers for theme-change events and reapplies its colours and drawables on each
 * one.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class PrivateMessageBar extends LinearLayout implements View.OnClickListener, EventListener {
    protected ImageView avatarView;
    TextView sendButton;
    private LinearLayout contentLayout;
    public InputEditText inputView;
    protected View divider;
    /**
     * Width of the avatar column, 50dp in pixels; sendWidth is the 64dp send column.
     */
    private int iconWidth;
    /**
     * Checked by SendClickListener only when sending; the input field gets no length filter here,
     * so longer text can be typed.
     */
    public final int maxInputLength = 300;
    private int sendWidth;
    /**
     * Must be set before the avatar is tapped, since onClick dereferences it directly.
     */
    public MessageBarListener listener;

    public PrivateMessageBar(Context context) {
        super(context);
        this.avatarView = new ImageView(this.mContext);
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER);
        this.avatarView.setClickable(true);
        this.avatarView.setOnClickListener(this);
        setOrientation(LinearLayout.VERTICAL);
        this.divider = new View(this.mContext);
        // The divider spans the full width at one pixel high.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        addView(this.divider, dividerParams);
        this.contentLayout = new LinearLayout(this.mContext);
        this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.iconWidth = (int) DensityUtil.dpToPx(this.mContext, 50.0f);
        LayoutParams iconLp = new LayoutParams(this.iconWidth, LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.avatarView, iconLp);
        this.sendWidth = (int) DensityUtil.dpToPx(this.mContext, 64.0f);
        this.inputView = new InputEditText(this, getContext());
        // Input type 1 is the plain-text class. With single-line off and a two-line maximum, the
        // field wraps to at most two visible lines.
        this.inputView.setInputType(1);
        this.inputView.setSingleLine(false);
        this.inputView.setMaxLines(2);
        this.inputView.requestFocus();
        this.inputView.setTag(Integer.valueOf(1001));
        this.inputView.setCustomStyle(true);
        this.inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DensityUtil.dpToPx(this.mContext, 15.0f));
        // The watcher is added last, after the field is set up.
        this.inputView.addTextChangedListener(new InputTextWatcher(this));
        // Width 0 with weight 1 gives the input whatever width is left after the 50dp and 64dp
        // columns, centred vertically.
        LayoutParams inputLp = new LayoutParams(0, (int) ResourceUtil.getDimension(R.dimen.infoflow_toolbar_item_comment_height));
        inputLp.weight = 1.0f;
        inputLp.gravity = Gravity.CENTER_VERTICAL;
        this.contentLayout.addView(this.inputView, inputLp);
        this.sendButton = new TextView(getContext());
        this.sendButton.setText(ResourceUtil.getString(R.string.wemedia_private_message_send));
        this.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DensityUtil.dpToPx(this.mContext, 15.0f));
        this.sendButton.setGravity(Gravity.CENTER);
        this.sendButton.setOnClickListener(new SendClickListener(this));
        LayoutParams sendLp = new LayoutParams(this.sendWidth, LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.sendButton, sendLp);
        // Height 0 with weight 1 makes the row fill all vertical space left below the one-pixel
        // divider.
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        addView(this.contentLayout, contentParams);
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
        applyTheme();
    }

    @Override
    public final void onClick(View v) {
        // Only the avatar routes here; the send button has its own SendClickListener.
        if (v == this.avatarView) {
            this.listener.onAvatarClick();
        }
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.THEME_CHANGED) {
            applyTheme();
        }
    }

    private void applyTheme() {
        this.divider.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_light_grey"));
        this.avatarView.setImageDrawable(ResourceUtil.getDrawable("article_icon.png"));
        // Each theme change resets the send text to black even when the input holds text, until
        // the next edit lets InputTextWatcher restyle it.
        this.sendButton.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        // The rounded background is rebuilt on every call, with a corner radius from a dimension
        // resource and the default_8_grey fill.
        ShapeDrawable inputBg = ChannelDrawables.createUniformRoundRect((int) ResourceUtil.getDimension(R.dimen.picviewer_toolbar_comment_corner), ThemeManager.getInstance().currentTheme.getColor("default_8_grey"));
        this.inputView.setBackgroundDrawable(inputBg);
        // The padding is set after the background, since replacing a view's background can change
        // its padding.
        this.inputView.setPadding((int) DensityUtil.dpToPx(getContext(), 8.0f), 0, (int) DensityUtil.dpToPx(getContext(), 8.0f), 0);
        this.inputView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
    }
}
