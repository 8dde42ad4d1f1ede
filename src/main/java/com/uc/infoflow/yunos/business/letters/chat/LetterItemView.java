/*
 * Builds the chat row for a letter, with the avatar at the right, a text bubble to its left and a
 * status slot left of that. The slot shows a spinning icon while sending, or a tappable failure
 * icon. The constructor lays out the views, draws the first status and themes the row. bind and
 * updateStatus redraw the status whenever the row is reused or the letter's status changes. The
 * row registers for theme-change events and reapplies the bubble background, padding, text color
 * and width limit on each one.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.base.event.ActionListener;

public class LetterItemView extends MessageItemView implements EventListener {
	private ImageView sendingIcon;
	private ImageView failIcon;
	private AnimationSet statusAnimation;
	/**
	 * Field initializers run after the super constructor returns, so mContext is already set when
	 * this container is built.
	 */
	private RelativeLayout statusContainer = new RelativeLayout(mContext);

	public LetterItemView(Context context, ActionListener actionListener, EncodedValue message) {
		super(context, actionListener, message);
		this.statusContainer.setId(4);
		this.failIcon = new ImageView(this.mContext);
		this.failIcon.setImageDrawable(ResourceUtil.getDrawable("icon_false.png"));
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.failIcon.setLayoutParams(iconParams);
		// One rotation is shared by the sending icon. It spins 0 to 360 degrees about its own
		// center once per second and repeats until it is cleared, decelerating within each turn.
		this.statusAnimation = new AnimationSet(true);
		this.statusAnimation.setInterpolator(new DecelerateInterpolator());
		this.statusAnimation.setFillAfter(true);
		this.statusAnimation.setFillEnabled(true);
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(1000L);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
		this.statusAnimation.addAnimation(rotateAnimation);
		this.isMine = message.isEnabled();
		// The avatar is a 40dp square pinned to the right edge with an 8dp margin; at density 2
		// that is 80 by 80 px with a 16 px margin.
		int avatarSize = (int)DensityUtil.dpToPx(getContext(), 40.0F);
		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
		
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		avatarParams.rightMargin = (int)DensityUtil.dpToPx(getContext(), 8.0F);
		this.contentLayout.addView(this.avatarView, avatarParams);
		this.bubbleLayout.addView(this.contentText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RelativeLayout resolves these LEFT_OF rules against the siblings in contentLayout with
		// ids 1 and 3. The bubble goes left of id 1 and the status slot left of id 3.
		bubbleParams.addRule(RelativeLayout.LEFT_OF, 1);
		bubbleParams.rightMargin = (int)DensityUtil.dpToPx(getContext(), 5.0F);
		this.contentLayout.addView(this.bubbleLayout, bubbleParams);
		RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams((int)DensityUtil.dpToPx(getContext(), 24.0F), (int)DensityUtil.dpToPx(getContext(), 24.0F));
		statusParams.addRule(RelativeLayout.CENTER_VERTICAL);
		statusParams.addRule(RelativeLayout.LEFT_OF, 3);
		statusParams.rightMargin = ((int)DensityUtil.dpToPx(getContext(), 12.0F));
		this.contentLayout.addView(this.statusContainer, statusParams);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		contentParams.leftMargin = (int)DensityUtil.dpToPx(getContext(), 17.0F);
		addView(this.contentLayout, contentParams);
		// Status is drawn before applyTheme, which then builds the sending icon if it is still
		// null.
		updateStatus(message);
		EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
		applyTheme();
	}

	/**
	 * Clears the old spin and empties the slot first, so a reused row never keeps a previous
	 * state's icon or animation. Status 0 shows nothing and drops the sending icon so a fresh one
	 * is built next time. Status 1 adds the spinning icon, and status 2 adds the failure icon
	 * wired to resend this message. Any other value leaves the slot empty.
	 */
	public final void updateStatus(EncodedValue message) {
		if (this.sendingIcon != null)
			this.sendingIcon.clearAnimation();
		this.statusContainer.removeAllViews();
		switch (message.status) {
		case 0:
			this.sendingIcon = null;
			break;
		case 1:
			getSendingIcon().startAnimation(this.statusAnimation);
			this.statusContainer.addView(getSendingIcon());
			break;
		case 2:
			this.statusContainer.addView(this.failIcon);
			// A new listener on each call ties the click to the current message, not to the one
			// the row was built with.
			this.failIcon.setOnClickListener(new ResendClickListener(this, message));
			break;
		}
	}

	/**
	 * Builds the 18dp centered sending icon lazily and reuses it until status 0 drops it.
	 */
	private ImageView getSendingIcon() {
		if (this.sendingIcon == null) {
			this.sendingIcon = new ImageView(this.mContext);
			this.sendingIcon.setImageDrawable(ResourceUtil.getDrawable("chat_sending_status_icon.png"));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)DensityUtil.dpToPx(getContext(), 18.0F), (int)DensityUtil.dpToPx(getContext(), 18.0F));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.sendingIcon.setLayoutParams(params);
		}
		return this.sendingIcon;
	}

	@Override
	public void bind(EncodedValue message, boolean flag, String username, String avatar) {
		super.bind(message, flag, username, avatar);
		// Reused rows get their status slot rebuilt for the newly bound message.
		updateStatus(message);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		this.contentText.setBackgroundDrawable(ResourceUtil.getDrawable("chat_bubble_to.9.png"));
		this.contentText.setPadding((int)DensityUtil.dpToPx(getContext(), 12.0F), (int)DensityUtil.dpToPx(getContext(), 8.0F),
				(int)DensityUtil.dpToPx(getContext(), 17.0F), (int)DensityUtil.dpToPx(getContext(), 8.0F));
		this.contentText.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
		// Keeps the bubble text 100dp narrower than the screen; a 1080 px screen at density 3 caps
		// it at 780 px.
		this.contentText.setMaxWidth(DeviceUtil.screenWidth - (int)DensityUtil.dpToPx(getContext(), 100.0F));
		// Calling getSendingIcon here builds the icon if it is absent, so after theming the field
		// is not null.
		getSendingIcon().setImageDrawable(ResourceUtil.getDrawable("chat_sending_status_icon.png"));
	}

	@Override
	public void onEvent(Event event) {
		// Only THEME_CHANGED is acted on, the one id this row registered for.
		if (event.id == EventIds.THEME_CHANGED)
			applyTheme();
	}
}
