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

/**
 * Row with the avatar at the left and the bubble to its right. It restyles the bubble on theme
 * change.
 */
public class IncomingMessageView extends MessageItemView implements EventListener {
	 public IncomingMessageView(Context context, ActionListener actionlistener, EncodedValue encodedvalue) {

		        super(context, actionlistener, encodedvalue);
		        isMine = encodedvalue.isEnabled();
		        // Square avatar, 40dp on each side.
		        int i = (int)DensityUtil.dpToPx(getContext(), 40F);
		        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(i, i);

		        // The bubble goes RIGHT_OF the view with id 1, the
		        // avatar.
		        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		        layoutparams.leftMargin = (int)DensityUtil.dpToPx(getContext(), 8F);
		        contentLayout.addView(avatarView, layoutparams);
		        bubbleLayout.addView(contentText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		        android.widget.RelativeLayout.LayoutParams
		        layoutparams1 = new
		        android.widget.RelativeLayout.LayoutParams(-2, -2);
		        layoutparams1.addRule(RelativeLayout.RIGHT_OF, 1);
		        layoutparams1.leftMargin = (int)DensityUtil
		        .dpToPx(getContext(), 6F);

		        contentLayout.addView(bubbleLayout, layoutparams1);
		        LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        // A 47dp right margin keeps the content row off the right edge.
		        layoutparams2.rightMargin = (int)DensityUtil.dpToPx(getContext(), 47F);
		        addView(contentLayout, layoutparams2);
		        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
		        applyTheme();
		    }

		    @Override
		    public void applyTheme() {
		        super.applyTheme();
		        Drawable drawable = ResourceUtil.getDrawable("chat_bubble_from.9.png");
		        drawable.setAlpha(51);
		        contentText.setBackgroundDrawable(drawable);
		        contentText.setPadding((int)DensityUtil.dpToPx(getContext(), 17F), (int)DensityUtil.dpToPx(getContext(), 8F), (int)DensityUtil.dpToPx(getContext(), 12F), (int)DensityUtil.dpToPx(getContext(), 8F));
		        contentText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
		    }

		    @Override
		    public void onEvent(Event event) {
		        if(event.id == EventIds.THEME_CHANGED)
		            applyTheme();
		    }
}
