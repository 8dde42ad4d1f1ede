/*
 * Builds a full-width toast whose content depends on an integer type and whose background is drawn
 * by hand. The constructor picks top or bottom anchoring and adds one or two text lines, a delete
 * button, or a click area. The progress field, written by the toast listener classes, sets how far
 * a slanted background shape has slid in during dispatchDraw, and at 1 the whole view is filled.
 * createSlideAnimator and createFadeAnimator build the matching translation and alpha animators,
 * and a tap on the delete button asks ToastManager to cancel the current toast.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.anim.interpolator.EnterInterpolator;
import com.uc.framework.ui.anim.interpolator.ExitInterpolator;
import com.uc.framework.ui.widget.IndicatorView;
import com.uc.infoflow.yunos.R;

public final class ToastView extends RelativeLayout implements View.OnClickListener {
    /**
     * Zero-height strip at the anchored edge, built on the first draw and reused after that.
     */
    private RectF bounds;
    /**
     * Four-sided shape with one slanted edge, slid in while progress is between 0 and 1, and built
     * only once.
     */
    private Path clipPath;
    private boolean anchoredTop;
    float progress;
    /**
     * This theme default is replaced by the constructor argument before any drawing happens.
     */
    private int backgroundColor = ThemeManager.getInstance().theme.getColor("default_dark");
    private String message;
    int mType;
    TextView firstLine;
    TextView secondLine;
    ImageView deleteButton;
    Paint paint;
    IndicatorView clickArea;

    public ToastView(Context context, int backgroundColor, int type,
	    String message) {
	super(context);
	this.backgroundColor = backgroundColor;
	this.mType = type;
	this.message = message;

	setPadding(ResourceUtil.dpToPxI(16.0f), 0, ResourceUtil.dpToPxI(16.0f), 0);
	this.paint = new Paint();
	this.paint.setAntiAlias(true);
	this.paint.setColor(backgroundColor);
	this.paint.setStyle(Paint.Style.FILL);

	// Types 3 and 5 show text only, 4 and 6 add a clickable delete button, and 7 adds a hidden
	// delete button plus a click area. Any other type adds no children and stays bottom-anchored,
	// because anchoredTop defaults to false.
	switch (type) {
	case 3:
	    this.anchoredTop = true;
	    setupTextLayout(false);
	    break;
	case 5:
	    this.anchoredTop = false;
	    setupTextLayout(false);
	    break;
	case 4:
	    this.anchoredTop = true;
	    setupDeleteButton();
	    break;
	case 6:
	    this.anchoredTop = false;
	    setupDeleteButton();
	    break;
	case 7:
	    anchoredTop = true;
	    setupTextLayout(true);

	    // Unlike the one in setupDeleteButton, this button starts GONE and gets no click listener.
	    this.deleteButton = new ImageView(mContext);
	    this.deleteButton.setImageDrawable(ResourceUtil.getDrawable("toast_delete.png"));
	    this.deleteButton.setAlpha(0f);
	    this.deleteButton.setVisibility(GONE);
	    RelativeLayout.LayoutParams deleteButtonLayoutParams = new RelativeLayout.LayoutParams(
		    (int) ResourceUtil.getDimen(R.dimen.toast_click_button_width), (int) ResourceUtil
			    .getDimen(R.dimen.toast_click_button_width));
	    deleteButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    deleteButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    addView(deleteButton, deleteButtonLayoutParams);

	    clickArea = new IndicatorView(mContext);
	    clickArea.setAlpha(0f);
	    RelativeLayout.LayoutParams clickAreaLayoutParams = new RelativeLayout.LayoutParams(
		    (int) ResourceUtil.getDimen(R.dimen.toast_click_button_width), (int) ResourceUtil
			    .getDimen(R.dimen.toast_click_button_width));
	    clickAreaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    clickAreaLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    addView(clickArea, clickAreaLayoutParams);
	    break;
	}
    }

    /**
     * With hasDeleteButton the text block is left-aligned and keeps 48dp free on the right for the
     * button; otherwise it is centered in the toast.
     */
    private void setupTextLayout(boolean hasDeleteButton) {
	LinearLayout textLayout = new LinearLayout(mContext);
	textLayout.setOrientation(LinearLayout.VERTICAL);
	textLayout.setGravity(Gravity.CENTER_VERTICAL);

	firstLine = new TextView(mContext);
	firstLine.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		(int) ResourceUtil.getDimen(R.dimen.toast_textsize));
	firstLine.setTextColor(ThemeManager.getInstance().theme.getColor(
		"default_background_color"));
	// Both lines start fully transparent; createFadeAnimator with in set to true takes alpha from
	// 0 to 1.
	firstLine.setAlpha(0.0f);
	firstLine.setSingleLine();
	firstLine.setEllipsize(TruncateAt.END);
	LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
	textLayout.addView(firstLine, titleLayoutParams);

	secondLine = new TextView(mContext);
	secondLine.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		(int) ResourceUtil.getDimen(R.dimen.toast_textsize));
	secondLine.setTextColor(ThemeManager.getInstance().theme.getColor(
		"default_background_color"));
	secondLine.setAlpha(0.0f);
	secondLine.setSingleLine();
	secondLine.setEllipsize(TruncateAt.END);
	secondLine.setGravity(Gravity.LEFT);
	LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	infoLayoutParams.gravity = Gravity.LEFT;
	textLayout.addView(secondLine, infoLayoutParams);

	LayoutParams layoutParams = new LayoutParams(
		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	if (hasDeleteButton)
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	else
	    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	if (hasDeleteButton) {
	    layoutParams.rightMargin = ResourceUtil.dpToPxI(48.0f);
	}
	addView(textLayout, layoutParams);

	// Estimate how many characters fit on one line and split the message over two lines.
	String testString = ResourceUtil.getString(R.string.toast_text_one_word_width);
	float oneCharacterWidth = (testString == null || firstLine == null) ? 0
		: firstLine.getPaint().measureText(testString);
	int wordCount;
	// Usable width is the screen minus both 16dp paddings, minus 48dp more when a delete button is
	// present. For example, 840 px left over with a 40 px character width gives round(21.0) = 21
	// characters.
	if (hasDeleteButton)
	    wordCount = Math.round((DeviceUtil.screenWidth - ResourceUtil.dpToPxI(48.0f) - ResourceUtil.dpToPxI(16f) * 2)
		    / oneCharacterWidth);
	else
	    wordCount = Math.round((DeviceUtil.screenWidth - ResourceUtil.dpToPxI(16f) * 2) / oneCharacterWidth);
	String text = message;
	// An empty or null message leaves both lines empty but in place. A longer message is cut after
	// wordCount - 1 characters: with wordCount 21 and 30 characters, the first line gets 20 and
	// the second line gets the other 10.
	if (!StringUtils.isEmpty(text))
	    if (text.length() > wordCount) {
		String firstLineText = text.substring(0, wordCount - 1);
		String secondLineText = text.substring(wordCount - 1,
			text.length());
		setTexts(firstLineText, secondLineText);
	    } else {
		setTexts(text, null);
	    }
    }

    /**
     * Uses the same left-aligned text block as type 7, but this delete button stays in the layout
     * at alpha 0 and is wired to onClick.
     */
    private void setupDeleteButton() {
	setupTextLayout(true);

	deleteButton = new ImageView(mContext);
	deleteButton.setImageDrawable(ResourceUtil.getDrawable("toast_delete.png"));
	deleteButton.setAlpha(0);
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		(int) ResourceUtil.getDimen(R.dimen.toast_click_button_width), (int) ResourceUtil
			.getDimen(R.dimen.toast_click_button_width));
	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	addView(deleteButton, layoutParams);
	deleteButton.setOnClickListener(this);
    }

    /**
     * An empty part hides its line with GONE so the vertical block shrinks to the other line. The
     * one-line case therefore always hides secondLine.
     */
    private void setTexts(String firstLineText, String secondLineText) {
	if (!StringUtils.isEmpty(firstLineText))
	    firstLine.setText(firstLineText);
	else {
	    firstLine.setVisibility(GONE);
	}
	if (!StringUtils.isEmpty(secondLineText))
	    secondLine.setText(secondLineText);
	else
	    secondLine.setVisibility(GONE);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
	// Bounds are fixed at the first draw: a zero-height strip spanning the screen width, at y 0
	// for a top-anchored toast or at getBottom() otherwise.
	if (bounds == null)
	    if (anchoredTop) {
		this.bounds = new RectF(0.0f, 0.0f, DeviceUtil.screenWidth, 0);
	    } else {
		this.bounds = new RectF(0.0f, this.getBottom(), DeviceUtil.screenWidth,
			this.getBottom());
	    }
	if (clipPath == null) {
	    this.clipPath = new Path();
	    // The top-anchored shape reaches down to the view height on the left and to height plus
	    // width/8 on the right, which makes a slanted lower edge. The bottom-anchored shape
	    // mirrors it, reaching 0 on the left and -width/8 on the right.
	    if (anchoredTop) {
		clipPath.moveTo(this.bounds.left, this.bounds.bottom);
		clipPath.lineTo(this.bounds.right, this.bounds.bottom);
		clipPath.lineTo(this.bounds.right, getHeight()
			+ this.bounds.width() / 8f);
		clipPath.lineTo(this.bounds.left, getHeight());
		clipPath.close();
	    } else {
		clipPath.moveTo(this.bounds.left, this.bounds.top);
		clipPath.lineTo(this.bounds.right, this.bounds.top);
		clipPath
			.lineTo(this.bounds.right, -this.bounds.width() / 8f);
		clipPath.lineTo(this.bounds.left, 0f);
		clipPath.close();
	    }
	}
	// While progress is between 0 and 1 the slanted background shape slides in.
	if (progress >= 1.0f) {
	    canvas.drawColor(backgroundColor);
	} else if (progress <= 0.0f) {
	    canvas.drawRect(bounds, paint);
	} else {
	    canvas.drawRect(bounds, paint);
	    // save and restore keep the translation away from the children drawn by
	    // super.dispatchDraw.
	    canvas.save();
	    // The shape is pushed back by (1 - progress) times (height + width/8), since bounds have
	    // zero height. For example, height 100 and width 1080 give a 235 px range; at progress 0.5
	    // a top-anchored shape moves up 117.5, so its lower edge sits at -17.5 on the left and
	    // 117.5 on the right.
	    if (anchoredTop)
		canvas
			.translate(
				0.0f,
				-((1.0f - progress) * ((float) getHeight() - bounds
					.height() + bounds.width() / 8f)));
	    else
		canvas
			.translate(0.0f, (1.0f - progress)
				* ((float) getHeight() - bounds.height() + bounds.width() / 8f));
	    canvas.drawPath(clipPath, paint);
	    canvas.restore();
	}
	// Children are drawn after the background so the text and button stay on top.
	super.dispatchDraw(canvas);
    }

    final ObjectAnimator createSlideAnimator(View view, boolean enter,
	    long duration) {
	// The slide distance is 15dp, converted to pixels.
	float m = getResources().getDisplayMetrics().density * 15.0f;
	ObjectAnimator animator;
	// When entering, the view starts m beyond the anchored edge and moves to 0; exiting runs the
	// other way. Both directions wait 200 ms before they start.
	if (enter) {
	    if (this.anchoredTop) {
		animator = ObjectAnimator.ofFloat(view, "TranslationY", new float[] {
			-m, 0.0F });
	    } else {
		animator = ObjectAnimator.ofFloat(view, "TranslationY", new float[] {
			m, 0.0F });
	    }
	    animator.setInterpolator(new EnterInterpolator());
	} else {
	    if (this.anchoredTop) {
		animator = ObjectAnimator.ofFloat(view, "TranslationY", new float[] {
			0.0F, -m });
	    } else {
		animator = ObjectAnimator.ofFloat(view, "TranslationY", new float[] {
			0.0F, m });
	    }
	    animator.setInterpolator(new ExitInterpolator());
	}
	animator.setStartDelay(200L);
	animator.setDuration(duration);
	return animator;
    }

    /**
     * Alpha runs from 0 to 1 when in is true and from 1 to 0 otherwise, with the same 200 ms delay
     * as the slide animator.
     */
    static ObjectAnimator createFadeAnimator(View view, boolean in, long duration) {
	ObjectAnimator animator;
	if (in) {
	    animator = ObjectAnimator.ofFloat(view, "alpha", new float[] {
		    0.0F, 1.0F });
	    animator.setInterpolator(new EnterInterpolator());
	} else {
	    animator = ObjectAnimator.ofFloat(view, "alpha", new float[] {
		    1.0F, 0.0F });
	    animator.setInterpolator(new ExitInterpolator());
	}
	animator.setStartDelay(200L);
	animator.setDuration(duration);
	return animator;
    }

    @Override
    public final void onClick(View v) {
	if (v == deleteButton) {
	    ToastManager.getInstance().cancelCurrent();
	}
    }
}
