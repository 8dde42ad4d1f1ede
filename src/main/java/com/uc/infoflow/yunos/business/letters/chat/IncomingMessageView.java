/*
 * Builds the left-aligned chat row: a 40dp avatar pinned to the parent's left edge and a text
 * bubble placed to its right, inside the RelativeLayout and LinearLayout that MessageItemView
 * creates. The constructor lays out the views the superclass made, registers for theme changes and
 * applies the theme. onEvent re-runs applyTheme, which repaints the bubble and resets its padding
 * each time.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;

public class IncomingMessageView extends MessageItemView implements EventListener {
	 public IncomingMessageView(Context context, ActionListener listener, EncodedValue message) {

		        super(context, listener, message);
		        isMine = message.isEnabled();
		        // The avatar is 40dp square, the same size MessageAdapter asks the image loader
		        // for.
		        int avatarSize = (int)DensityUtil.dpToPx(getContext(), 40F);
		        android.widget.RelativeLayout.LayoutParams avatarParams = new android.widget.RelativeLayout.LayoutParams(avatarSize, avatarSize);

		        // The bubble goes RIGHT_OF the view with id 1, the
		        // avatar.
		        avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		        avatarParams.leftMargin = (int)DensityUtil.dpToPx(getContext(), 8F);
		        contentLayout.addView(avatarView, avatarParams);
		        // The text sits inside bubbleLayout, so UnsupportedMessageView can lay its icon
		        // over the same frame.
		        bubbleLayout.addView(contentText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		        android.widget.RelativeLayout.LayoutParams
		        bubbleParams = new
		        android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		        bubbleParams.addRule(RelativeLayout.RIGHT_OF, 1);
		        bubbleParams.leftMargin = (int)DensityUtil
		        .dpToPx(getContext(), 6F);

		        contentLayout.addView(bubbleLayout, bubbleParams);
		        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        // The 47dp right margin keeps an incoming bubble from reaching the right edge of
		        // the row.
		        contentParams.rightMargin = (int)DensityUtil.dpToPx(getContext(), 47F);
		        addView(contentLayout, contentParams);
		        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
		        // MessageItemView's constructor has already run this override once, after
		        // contentText existed; this second call comes after the layout is set up.
		        applyTheme();
		    }

		    @Override
		    public void applyTheme() {
		        super.applyTheme();
		        Drawable drawable = ResourceUtil.getDrawable("chat_bubble_from.9.png");
		        // Alpha 51 out of 255 is about 20% opacity.
		        drawable.setAlpha(51);
		        contentText.setBackgroundDrawable(drawable);
		        // Padding is set after the background because a nine-patch background replaces the
		        // view's padding with the drawable's own.
		        contentText.setPadding((int)DensityUtil.dpToPx(getContext(), 17F), (int)DensityUtil.dpToPx(getContext(), 8F), (int)DensityUtil.dpToPx(getContext(), 12F), (int)DensityUtil.dpToPx(getContext(), 8F));
		        contentText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
		    }

		    @Override
		    public void onEvent(Event event) {
		        if(event.id == EventIds.THEME_CHANGED)
		            applyTheme();
		    }
}
