/*
 * Builds and runs a full-screen layer for choosing interest tags. It holds a tag grid, with a
 * layer of controls stacked over it: a confirm button, a title image above the button and a
 * progress tag view above the title. The grid reports progress back through setProgress, which
 * moves the tag view. A confirm click with tags selected fades both layers out, fades in a waiting
 * layer with a looping progress bar, and 1200 ms later sends the selection to the callback through
 * SubmitRunnable. With nothing selected, it fades the whole view out instead. backgroundAlpha is
 * shared with BackgroundListener, which sets it during animation and redraws.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BaseLayer;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

import java.util.ArrayList;

public final class InterestView extends BaseLayer implements View.OnClickListener, ProgressListener {
    ActionListener callback;
    public InterestGridView contentView;
    private RelativeLayout buttonLayer;
    public PressHighlightTextView confirmButton;
    public InterestTagView loadingView;
    public ImageView titleImage;
    public WaitingProgressView progressBar;
    public TextView waitingText;
    /**
     * Set once from the theme when built; a later theme change does not update it.
     */
    private boolean dimmed;
    public boolean shown;
    /**
     * Set by the first click and never cleared, so the button acts at most once per view.
     */
    public boolean submitted;
    /**
     * Alpha of the background wash drawn under the children; 0 until BackgroundListener sets it.
     */
    int backgroundAlpha;
    private int overlayColor = Color.WHITE;

    public InterestView(Context context, ActionListener callback) {
        super(context);
        this.callback = callback;
        ThemePackage theme = ThemeManager.getInstance().currentTheme;
        // Only theme type 1 turns on the dimming layer painted in dispatchDraw.
        if (1 == theme.themeType) {
            this.dimmed = true;
        }
        this.contentView = new InterestGridView(getContext());
        InterestGridView interestGridView = this.contentView;
        // Makes this view the grid's progress listener, so the grid's progress drives setProgress.
        interestGridView.listener = this;
        addView(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.buttonLayer = new RelativeLayout(getContext());
        addView(this.buttonLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int sideMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_button_marginLeft);
        this.confirmButton = new PressHighlightTextView(getContext());
        // The title image is placed relative to this id, so the two ids must stay distinct.
        this.confirmButton.setId(274);
        this.confirmButton.setText(ResourceUtil.getString(R.string.infoflow_interest_confirm_button_text));
        int buttonWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_button_width);
        int buttonHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_button_height);
        int textSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_button_textsize);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.confirmButton.setGravity(Gravity.CENTER);
        this.confirmButton.setBackgroundColor(-13720837);
        this.confirmButton.setTextColor(-1);
        this.confirmButton.setOnClickListener(this);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.addRule(12);
        // Bottom gap is 5% of screen height; on a 1920 px screen that is 96 px.
        buttonParams.bottomMargin = ((int) (0.05F * DeviceUtil.getScreenHeight()));
        buttonParams.leftMargin = sideMargin;
        this.buttonLayer.addView(this.confirmButton, buttonParams);
        this.titleImage = new ImageView(getContext());
        this.titleImage.setId(273);
        Drawable titleDrawable = null;
        boolean highDensity = DensityUtil.isHighDensity();
        // Screens at least 1080 px wide use the large asset at density 480. Narrower high-density
        // screens use the normal asset, and other screens get no title image, so titleDrawable
        // stays null.
        if (DeviceUtil.getScreenWidth() >= 1080) {
            titleDrawable = theme.getDrawableForDensity("infoflow_interest_title_1080p.png", 480);
        } else if (highDensity) {
            titleDrawable = ResourceUtil.getDrawable("infoflow_interest_title.png");
        }
        this.titleImage.setImageDrawable(titleDrawable);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed relative to the confirm button by its id 274.
        titleParams.addRule(2, 274);
        // 4% of screen height; 1920 px gives 76 px after truncation.
        titleParams.bottomMargin = ((int) (0.04F * DeviceUtil.getScreenHeight()));
        titleParams.leftMargin = sideMargin;
        this.buttonLayer.addView(this.titleImage, titleParams);
        this.loadingView = new InterestTagView(getContext());
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Without a title image the right padding mirrors the left margin.
        int rightPadding = sideMargin;
        if (titleDrawable != null) {
            // Keeps the tag view no wider than the title image. Example: 1080 px screen, 600 px
            // image, 40 px margin gives 440 px of right padding, never below 0.
            rightPadding = Math.max(0, DeviceUtil.getScreenWidth() - titleDrawable.getIntrinsicWidth() - sideMargin);
        }
        this.loadingView.setPadding(sideMargin, 0, rightPadding, 0);
        loadingParams.bottomMargin = ((int) (0.012F * DeviceUtil.getScreenHeight()));
        // Placed relative to the title image by its id 273.
        loadingParams.addRule(2, 273);
        this.buttonLayer.addView(this.loadingView, loadingParams);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Order matters: the wash goes under the children, and the dim layer is drawn after them
        // so it covers everything.
        canvas.drawARGB(this.backgroundAlpha, Color.red(this.overlayColor), Color.green(this.overlayColor), Color.blue(this.overlayColor));
        super.dispatchDraw(canvas);
        if (this.dimmed) {
            canvas.drawColor(-2147483648);
        }
    }

    @Override
    public final void setProgress(float progress) {
        if (this.loadingView != null) {
            InterestTagView tagView = this.loadingView;
            // Clamps into 0..1 before redrawing: 1.3 becomes 1.0 and -0.2 becomes 0.0.
            tagView.progress = Math.max(0.0F, Math.min(1.0F, progress));
            tagView.invalidate();
        }
    }

    /**
     * Fades view from fromAlpha to toAlpha over duration ms, after the given start
     * delay. A view that ends fully transparent is set GONE.
     */
    public final void animateAlpha(View view, float fromAlpha, float toAlpha, long duration, long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{fromAlpha, toAlpha});
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new AlphaListener(this, view));
        animator.addListener(new FadeOutListener(this, view));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public final void onClick(View view) {
        // Even an empty selection sets this flag, so later clicks do nothing while the view fades
        // out.
        if (!this.submitted) {
            this.submitted = true;
            // Read from a static method of InterestGridView, not from this view's grid instance.
            ArrayList selectedTags = InterestGridView.getSelectedKeys();
            if ((selectedTags == null) || (selectedTags.size() == 0)) {
                hideView();
                return;
            }
            // Both old layers fade out over 300 ms while the waiting layer fades in over the same
            // 300 ms.
            animateAlpha(this.contentView, 1.0F, 0.0F, 300L, 0L);
            animateAlpha(this.buttonLayer, 1.0F, 0.0F, 300L, 0L);
            RelativeLayout waitingLayer = new RelativeLayout(getContext());
            addView(waitingLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            animateAlpha(waitingLayer, 0.0F, 1.0F, 300L, 0L);
            ThemePackage localThemePackage = ThemeManager.getInstance().currentTheme;
            this.waitingText = new TextView(getContext());
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(13);
            this.waitingText.setText(ResourceUtil.getString(R.string.infoflow_interest_waiting_text));
            this.waitingText.setTextColor(-13421773);
            this.waitingText.setTextSize(18.0F);
            int bottomPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_waiting_tip_padding_bottom);
            this.waitingText.setPadding(0, 0, 0, bottomPadding);
            this.waitingText.setId(275);
            waitingLayer.addView(this.waitingText, textParams);
            this.progressBar = new WaitingProgressView(getContext());
            // The bar takes the view's width at click time.
            int barWidth = getWidth();
            RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(barWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            barParams.addRule(2, 275);
            barParams.bottomMargin = ((int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_waiting_progress_bar_margin_bottom));
            waitingLayer.addView(this.progressBar, barParams);
            WaitingProgressView waitingBar = this.progressBar;
            // Runs from 0 to 100 over 500 ms and keeps repeating until stopped.
            waitingBar.animator = ValueAnimator.ofInt(new int[]{0, 100});
            waitingBar.animator.setDuration(500L);
            waitingBar.animator.setRepeatCount(-1);
            waitingBar.animator.setRepeatMode(2);
            waitingBar.animator.addUpdateListener(new WaitingProgressUpdateListener(waitingBar));
            waitingBar.animator.start();
            // The selection is sent 1200 ms later, so the waiting screen stays up at least that
            // long.
            postDelayed(new SubmitRunnable(this, selectedTags), 1200L);
        }
    }

    /** The view has faded out: the host is told (action 225) to take it away. */
    final void onFadeAnimationEnd() {
        this.callback.handleAction(225, null, null);
    }

    public final void hideView() {
        // Runs a 300 ms linear fade of the value 1 to 0, with AlphaUpdateListener on each frame
        // and FadeAnimatorListener for the animator's events.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        animator.setDuration(300L);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.addListener(new FadeAnimatorListener(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
