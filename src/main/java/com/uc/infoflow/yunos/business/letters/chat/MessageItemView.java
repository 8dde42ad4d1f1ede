/*
 * Base chat row: a vertical LinearLayout whose first child is a centered time line, followed by
 * views that subclasses arrange. The constructor creates the avatar, bubble frame and text view
 * and gives them ids, but adds only the time line; subclasses place the rest in contentLayout and
 * add it. bind refills a row for a new message, including a recycled one, and applyTheme recolors
 * the time line; subclasses override both.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.adapter.RelativeTimeFormatter;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.subscribe.model.FieldType;

public abstract class MessageItemView extends LinearLayout {
    protected RelativeLayout contentLayout;
    /**
     * Set from message.isEnabled() in the constructor and again on every bind.
     */
    protected boolean isMine;
    protected AsyncImageView avatarView;
    protected FrameLayout bubbleLayout;
    protected TextView contentText;
    protected ActionListener dispatcher;
    /**
     * Kept as a field so bind can change the time line's height and margin in place.
     */
    protected LinearLayout.LayoutParams timeParams;
    protected TextView timeView;

    public MessageItemView(Context context, ActionListener listener, EncodedValue message) {
        super(context);
        dispatcher = listener;
        setOrientation(LinearLayout.VERTICAL);
        timeView = new TextView(getContext());
        timeView.setText((new RelativeTimeFormatter()).formatTime(message.timestamp));
        // Ids 1 (avatar), 2 (time) and 3 (text) are what subclass RelativeLayout rules refer to,
        // e.g. addRule(RelativeLayout.RIGHT_OF, 1) places the bubble right of the avatar.
        timeView.setId(2);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)DensityUtil.dpToPx(getContext(), 12F));
        // The time line takes no clicks and shows no enabled state.
        timeView.setClickable(false);
        timeView.setEnabled(false);
        // The height is a fixed 15dp so that bind can collapse the line by
        // setting it to 0.
        timeParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)DensityUtil.dpToPx(getContext(), 15F));
        timeParams.gravity = Gravity.CENTER;
        timeParams.bottomMargin = (int)DensityUtil.dpToPx(getContext(), 12F);
        addView(timeView, timeParams);
        contentLayout = new RelativeLayout(getContext());
        avatarView = new AsyncImageView(mContext);
        // The default head image shows until MessageAdapter's ImageLoader supplies the avatar.
        avatarView.setImageDrawable(ResourceUtil.getDrawable("chat_default_head.png"));
        avatarView.setId(1);
        bubbleLayout = new FrameLayout(getContext());
        contentText = new TextView(getContext());
        contentText.setId(3);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)DensityUtil.dpToPx(getContext(), 15F));
        contentText.setGravity(Gravity.CENTER_VERTICAL);
        isMine = message.isEnabled();
        // This call dispatches to the subclass override before the subclass constructor body runs.
        // It works because contentText and timeView already exist at this point.
        applyTheme();
    }

    public final AsyncImageView getAvatarView() {
        return avatarView;
    }

    /**
     * showTime controls whether the time line is shown. The two avatar strings are not read here. When
     * hidden, the view is INVISIBLE and height 0 removes its space. The 8 margin is raw
     * pixels, while the shown branch uses dp.
     */
    public void bind(EncodedValue message, boolean showTime, String myAvatarUrl, String peerAvatarUrl) {
        // Both texts are set again because a recycled row still holds the previous message's
        // values.
        timeView.setText((new RelativeTimeFormatter()).formatTime(message.timestamp));
        contentText.setText(message.getValue(FieldType.TYPE_PLAIN));
        isMine = message.isEnabled();
        if (!showTime) {
            timeView.setVisibility(View.INVISIBLE);
            timeParams.height = 0;
            timeParams.bottomMargin = 8;
            // The top padding drops to 0 along with the time line, compared with 12dp when the
            // line is shown.
            setPadding(0, 0, 0, (int)DensityUtil.dpToPx(getContext(), 12F));
        } else {
            // The shown branch restores the 15dp height and 12dp margin, since a recycled row may
            // arrive collapsed.
            timeParams.height = (int)DensityUtil.dpToPx(getContext(), 15F);
            timeParams.bottomMargin = (int)DensityUtil.dpToPx(getContext(), 12F);
            timeView.setVisibility(View.VISIBLE);
            setPadding(0, (int)DensityUtil.dpToPx(getContext(), 12F), 0, (int)DensityUtil.dpToPx(getContext(), 12F));
        }
    }

    protected void applyTheme() {
        timeView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
    }
}
