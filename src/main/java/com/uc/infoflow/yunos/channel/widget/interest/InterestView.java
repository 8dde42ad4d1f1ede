package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

/**
 * Full-screen interest picker: a tag grid under a layer with the confirm button, title and loading
 * bar. After confirm it crossfades to a waiting screen and submits the chosen tags.
 */
public final class InterestView extends BaseLayer implements View.OnClickListener, ProgressListener {
    ActionListener callback;
    public InterestGridView contentView;
    private RelativeLayout buttonLayer;
    public PressHighlightTextView confirmButton;
    public InterestTagView loadingView;
    public ImageView titleImage;
    public WaitingProgressView progressBar;
    public TextView waitingText;
    private boolean dimmed;
    public boolean shown;
    public boolean submitted;
    int backgroundAlpha;
    private int overlayColor = Color.WHITE;

    public InterestView(Context context, ActionListener callback) {
        super(context);
        this.callback = callback;
        ThemePackage localThemePackage = ThemeManager.getInstance().currentTheme;
        // Theme type 1 turns on the translucent black overlay that dispatchDraw paints over the
        // children.
        if (1 == localThemePackage.themeType) {
            this.dimmed = true;
        }
        this.contentView = new InterestGridView(getContext());
        InterestGridView interestGridView = this.contentView;
        interestGridView.listener = this;
        addView(this.contentView, -1, -1);
        this.buttonLayer = new RelativeLayout(getContext());
        addView(this.buttonLayer, -1, -1);
        int i = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_button_marginLeft);
        this.confirmButton = new PressHighlightTextView(getContext());
        // The ids 274 and 273 tie the RelativeLayout rules together: the title sits above the
        // button, and the loading view sits above the title.
        this.confirmButton.setId(274);
        this.confirmButton.setText(ResourceUtil.getString(R.string.infoflow_interest_confirm_button_text));
        int j = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_button_width);
        int k = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_button_height);
        int m = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_button_textsize);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, m);
        this.confirmButton.setGravity(Gravity.CENTER);
        this.confirmButton.setBackgroundColor(-13720837);
        this.confirmButton.setTextColor(-1);
        this.confirmButton.setOnClickListener(this);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(j, k);
        // Rule 12 pins the button to the bottom. Its bottom margin is 5% of the screen height,
        // e.g. 96 px on a 1920 px screen.
        localLayoutParams1.addRule(12);
        localLayoutParams1.bottomMargin = ((int) (0.05F * DeviceUtil.getScreenHeight()));
        localLayoutParams1.leftMargin = i;
        this.buttonLayer.addView(this.confirmButton, localLayoutParams1);
        this.titleImage = new ImageView(getContext());
        this.titleImage.setId(273);
        Drawable localDrawable = null;
        boolean bool = DensityUtil.isHighDensity();
        // Screens 1080 px wide or more load the 480 dpi title asset, and other high-density
        // screens use the default asset. Everything else gets no title image, but the ImageView is
        // still added so the rule above id 273 keeps working.
        if (DeviceUtil.getScreenWidth() >= 1080) {
            localDrawable = localThemePackage.getDrawableForDensity("infoflow_interest_title_1080p.png", 480);
        } else if (bool) {
            localDrawable = ResourceUtil.getDrawable("infoflow_interest_title.png");
        }
        this.titleImage.setImageDrawable(localDrawable);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams2.addRule(2, 274);
        localLayoutParams2.bottomMargin = ((int) (0.04F * DeviceUtil.getScreenHeight()));
        localLayoutParams2.leftMargin = i;
        this.buttonLayer.addView(this.titleImage, localLayoutParams2);
        this.loadingView = new InterestTagView(getContext());
        RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        // Without a title image the right padding mirrors the left margin.
        int n = i;
        if (localDrawable != null) {
            // This right padding makes the loading view as wide as the title image and never goes
            // below 0. For example, screen 1080, image 600 and margin 40 give 440.
            n = Math.max(0, DeviceUtil.getScreenWidth() - localDrawable.getIntrinsicWidth() - i);
        }
        this.loadingView.setPadding(i, 0, n, 0);
        localLayoutParams3.bottomMargin = ((int) (0.012F * DeviceUtil.getScreenHeight()));
        localLayoutParams3.addRule(2, 273);
        this.buttonLayer.addView(this.loadingView, localLayoutParams3);
    }

    @Override
    protected final void dispatchDraw(Canvas paramCanvas) {
        // Order matters: the background fill with backgroundAlpha goes under the children, and the
        // 0x80000000 dim overlay goes over them.
        paramCanvas.drawARGB(this.backgroundAlpha, Color.red(this.overlayColor), Color.green(this.overlayColor), Color.blue(this.overlayColor));
        super.dispatchDraw(paramCanvas);
        if (this.dimmed) {
            paramCanvas.drawColor(-2147483648);
        }
    }

    @Override
    public final void setProgress(float paramFloat) {
        // Clamps into 0..1, so 1.3 draws as full and -0.2 as empty.
        if (this.loadingView != null) {
            InterestTagView localInterestTagView = this.loadingView;
            localInterestTagView.progress = Math.max(0.0F, Math.min(1.0F, paramFloat));
            localInterestTagView.invalidate();
        }
    }

    /**
     * Fades a view from paramFloat1 to paramFloat2 over paramLong1 ms, after a paramLong2 ms
     * delay. A view that ends fully transparent is set GONE.
     */
    public final void animateAlpha(View paramView, float paramFloat1, float paramFloat2, long paramLong1, long paramLong2) {
        ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[]{paramFloat1, paramFloat2});
        localValueAnimator.setDuration(paramLong1);
        localValueAnimator.setStartDelay(paramLong2);
        localValueAnimator.addUpdateListener(new AlphaListener(this, paramView));
        localValueAnimator.addListener(new FadeOutListener(this, paramView));
        localValueAnimator.setInterpolator(new LinearInterpolator());
        localValueAnimator.start();
    }

    @Override
    public final void onClick(View paramView) {
        // submitted makes the button one-shot. Later clicks do nothing, also after an empty
        // selection.
        if (!this.submitted) {
            this.submitted = true;
            ArrayList selectedTags = InterestGridView.getSelectedKeys();
            // With nothing selected the view just fades away and nothing is sent.
            if ((selectedTags == null) || (selectedTags.size() == 0)) {
                hideView();
                return;
            }
            animateAlpha(this.contentView, 1.0F, 0.0F, 300L, 0L);
            animateAlpha(this.buttonLayer, 1.0F, 0.0F, 300L, 0L);
            RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
            addView(localRelativeLayout, -1, -1);
            animateAlpha(localRelativeLayout, 0.0F, 1.0F, 300L, 0L);
            ThemePackage localThemePackage = ThemeManager.getInstance().currentTheme;
            this.waitingText = new TextView(getContext());
            RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
            localLayoutParams1.addRule(13);
            this.waitingText.setText(ResourceUtil.getString(R.string.infoflow_interest_waiting_text));
            this.waitingText.setTextColor(-13421773);
            this.waitingText.setTextSize(18.0F);
            int j = (int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_waiting_tip_padding_bottom);
            this.waitingText.setPadding(0, 0, 0, j);
            this.waitingText.setId(275);
            localRelativeLayout.addView(this.waitingText, localLayoutParams1);
            this.progressBar = new WaitingProgressView(getContext());
            // The bar takes this view's width at click time, so the view must already be laid out.
            int k = getWidth();
            RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(k, -2);
            localLayoutParams2.addRule(2, 275);
            localLayoutParams2.bottomMargin = ((int) ResourceUtil.getDimension(R.dimen.infoflow_interest_view_waiting_progress_bar_margin_bottom));
            localRelativeLayout.addView(this.progressBar, localLayoutParams2);
            WaitingProgressView localWaitingProgressView = this.progressBar;
            // Runs from 0 to 100 in 500 ms and back again without end, since repeat mode 2
            // reverses.
            localWaitingProgressView.animator = ValueAnimator.ofInt(new int[]{0, 100});
            localWaitingProgressView.animator.setDuration(500L);
            localWaitingProgressView.animator.setRepeatCount(-1);
            localWaitingProgressView.animator.setRepeatMode(2);
            localWaitingProgressView.animator.addUpdateListener(new WaitingProgressUpdateListener(localWaitingProgressView));
            localWaitingProgressView.animator.start();
            // The tags are sent 1.2 s later, after the 300 ms crossfade, while the waiting screen
            // shows.
            postDelayed(new SubmitRunnable(this, selectedTags), 1200L);
        }
    }

    /** The view has faded out: the host is told (action 225) to take it away. */
    final void onFadeAnimationEnd() {
        this.callback.handleAction(225, null, null);
    }

    /**
     * Fades this whole view from opaque to transparent over 300 ms.
     */
    public final void hideView() {
        ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        localValueAnimator.setDuration(300L);
        localValueAnimator.addUpdateListener(new AlphaUpdateListener(this));
        localValueAnimator.addListener(new FadeAnimatorListener(this));
        localValueAnimator.setInterpolator(new LinearInterpolator());
        localValueAnimator.start();
    }
}
