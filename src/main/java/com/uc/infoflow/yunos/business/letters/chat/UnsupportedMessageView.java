/*
 * An incoming row whose bubble always shows a fixed hint string, with an icon at its left, in
 * place of the message text. applyTheme, bind and onEvent are overridden so the 34dp text padding
 * for the icon and the hint survive theme changes and rebinding.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;

public final class UnsupportedMessageView extends IncomingMessageView {
    private ImageView iconView;

    public UnsupportedMessageView(Context context, ActionListener listener,
            EncodedValue message) {

        // Through dynamic dispatch, the superclass constructors have already called this class's
        // applyTheme twice, before iconView existed. That works because the override touches only
        // contentText.
        super(context, listener, message);
        iconView = new ImageView(getContext());
        iconView.setImageDrawable(ResourceUtil.getDrawable("icon_message_unsupport_left.svg"));
        android.widget.FrameLayout.LayoutParams iconParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 34dp left text padding leaves room for the icon, which
        // has a 12dp margin.
        iconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        iconParams.leftMargin = (int)DensityUtil.dpToPx(getContext(), 12F);
        contentText.setText(ResourceUtil.getString(R.string.wemedia_compatible_hint));
        contentText.setPadding((int)DensityUtil.dpToPx(getContext(), 34F), (int)DensityUtil.dpToPx(getContext(), 8F),
                (int)DensityUtil.dpToPx(getContext(), 12F), (int)DensityUtil.dpToPx(getContext(), 8F));
        bubbleLayout.addView(iconView, iconParams);
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // IncomingMessageView.applyTheme resets the left padding to 17dp with each new background,
        // so the 34dp padding is put back after it.
        contentText.setPadding((int)DensityUtil.dpToPx(getContext(), 34F), (int)DensityUtil.dpToPx(getContext(), 8F),
                (int)DensityUtil.dpToPx(getContext(), 12F), (int)DensityUtil.dpToPx(getContext(), 8F));
    }

    @Override
    public final void onEvent(Event event) {
        // IncomingMessageView's constructor registered this instance for theme events.
        if(event.id == EventIds.THEME_CHANGED)
            applyTheme();
    }

    @Override
    public final void bind(EncodedValue message, boolean showTime, String myAvatarUrl, String peerAvatarUrl) {
        super.bind(message, showTime, myAvatarUrl, peerAvatarUrl);
        // Overwrites the message text that the superclass bind just set.
        contentText.setText(ResourceUtil.getString(R.string.wemedia_compatible_hint));
    }
}
