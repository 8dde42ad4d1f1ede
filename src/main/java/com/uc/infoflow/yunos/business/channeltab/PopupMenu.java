/*
 * Shows a small vertical menu of text items in its own full-screen window and slides it in and out
 * with one shared ValueAnimator. The root fills the window: a weighted FrameLayout holds the
 * 90dp-wide menu, and a blank view of toolbar height sits below it. Callers fill the menu with
 * addItem, place it with setMenuMargins, and post a ShowMenuTask, which adds the view to the
 * window, sets showing and calls startShowAnimation. Tapping an item, or releasing the back key,
 * calls dismiss, which reverses the slide from its current offset; removeFromWindow takes the view
 * out at once.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.anim.interpolator.DefaultInterpolator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.adapter.CardUtils;

import java.util.ArrayList;
import java.util.List;

public final class PopupMenu extends LinearLayout implements View.OnClickListener, EventListener {
    protected FrameLayout container;
    LinearLayout menuLayout;
    protected ValueAnimator animator;
    /**
     * Item TextViews in the order they were added; dividerViews gets one divider for each item
     * after the first, so with n items it holds n - 1.
     */
    protected List itemViews = new ArrayList();
    protected List dividerViews = new ArrayList();
    /**
     * 0 when idle or removed, 1 while the show slide runs, 2 once dismiss has started; dismiss
     * reads it to decide whether to cancel the show slide or do nothing.
     */
    protected int animState = 0;
    /**
     * Saved by setMenuMargins and added to the menu height, so the slide distance covers the
     * margin as well as the menu.
     */
    protected int bottomMargin;
    public Callback listener;
    /**
     * Set true by ShowMenuTask after the view is added to the window; dismiss and removeFromWindow
     * do nothing while it is false, so each acts at most once per show.
     */
    protected boolean showing;
    WindowManager windowManager;

    public PopupMenu(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // "window" is the Context.WINDOW_SERVICE key; ShowMenuTask and removeFromWindow both use
        // this manager.
        this.windowManager = (WindowManager) mContext.getSystemService("window");
        // Focusable in touch mode so the root can take focus and receive key events such as back;
        // taps on the root outside the items go to PanelDismissListener.
        setFocusableInTouchMode(true);
        setClickable(true);
        setOnClickListener(new PanelDismissListener(this));
        this.container = new FrameLayout(mContext);
        this.container.setClickable(false);
        // Zero height with weight 1 makes the container take all the height left above the bottom
        // spacer.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        addView(this.container, lp);
        int floatHeight = (int) ResourceUtil.getDimension(R.dimen.toolbar_height);
        // Spacer of toolbar height (-1 width is MATCH_PARENT) keeps the bottom strip of the window
        // free of menu content.
        addView(new View(mContext), -1, floatHeight);
        this.menuLayout = new LinearLayout(getContext());
        this.menuLayout.setClickable(false);
        this.menuLayout.setOrientation(LinearLayout.VERTICAL);
        int menuWidth = (int) DensityUtil.dpToPx(getContext(), 90.0F);
        // Fixed 90dp width and -2 (WRAP_CONTENT) height; startShowAnimation measures it again to
        // get the slide distance.
        this.container.addView(this.menuLayout, menuWidth, -2);
        // Only the background is themed here, since no items exist yet; later theme changes arrive
        // through onEvent.
        refreshTheme();
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
    }

    /**
     * Empties the menu and both lists together, so the next addItem starts again with no leading
     * divider.
     */
    public final void reset() {
        this.menuLayout.removeAllViews();
        this.itemViews.clear();
        this.dividerViews.clear();
    }

    private static void setItemTheme(TextView itemView) {
        itemView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        itemView.setBackgroundDrawable(CardUtils.placeholderDrawable());
    }

    private static void setDividerTheme(View dividerView) {
        dividerView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
    }

    /**
     * Each item is 43dp high with 15dp text and carries tag, which onClick hands to the listener.
     * A 1px divider with 5dp side margins goes before every item but the first, e.g. three items
     * give item, divider, item, divider, item.
     */
    public final void addItem(String text, Object tag) {
        int height = (int) DensityUtil.dpToPx(getContext(), 43.0F);
        TextView itemView = new TextView(mContext);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
        itemView.setGravity(Gravity.CENTER);
        // The size is in pixels, so the 15 is converted from dp here.
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(mContext, 15.0F));
        setItemTheme(itemView);
        itemView.setText(text);
        itemView.setTag(tag);
        setItemTheme(itemView);
        if (!this.itemViews.isEmpty()) {
            View divider = new View(mContext);
            setDividerTheme(divider);
            this.dividerViews.add(divider);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int margin = (int) DensityUtil.dpToPx(getContext(), 5.0F);
            lp.setMargins(margin, 0, margin, 0);
            divider.setLayoutParams(lp);
            setDividerTheme(divider);
            this.menuLayout.addView(divider);
        }
        this.menuLayout.addView(itemView, -1, height);
        this.itemViews.add(itemView);
    }

    /**
     * The view has only just been added to the window and may not be laid out yet, so the menu is
     * measured here with screen-size AT_MOST specs. The value runs from menu height plus
     * bottomMargin down to 0 over 200ms, e.g. a 172px menu with a 30px margin animates from 202 to
     * 0.
     */
    protected final void startShowAnimation() {
        if (this.animator == null) {
            initAnimator();
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(DeviceUtil.screenWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(DeviceUtil.screenHeight, MeasureSpec.AT_MOST);
        this.menuLayout.measure(widthSpec, heightSpec);
        int startValue = this.menuLayout.getMeasuredHeight() + this.bottomMargin;
        this.animator.setFloatValues((float) startValue, 0.0f);
        this.animState = 1;
        this.animator.start();
    }

    /**
     * Builds the shared animator once; later slides only change its values, so the update and end
     * listeners stay attached for every show and dismiss.
     */
    private void initAnimator() {
        this.animator = new ValueAnimator();
        this.animator.setDuration(200);
        this.animator.setInterpolator(new DefaultInterpolator());
        this.animator.addUpdateListener(new PanelAnimatorUpdateListener(this));
        this.animator.addListener(new PanelAnimatorEndListener(this));
    }

    /**
     * Runs at most once per show. If the show slide is still running it is cancelled and its
     * current value becomes the start, e.g. cancelled at 80 it animates from 80 up to height plus
     * margin instead of jumping back to 0. If a dismiss slide has already started (state 2),
     * nothing changes.
     */
    public final void dismiss() {
        if (this.showing) {
            this.showing = false;
            if (this.animState != 2) {
                float startValue = 0.0f;
                if (this.animState == 1) {
                    this.animator.cancel();
                    startValue = (Float) this.animator.getAnimatedValue();
                }
                if (this.animator == null) {
                    initAnimator();
                }
                this.animState = 2;
                // The end value uses the laid-out height, while the show slide used the measured
                // height.
                int endValue = this.bottomMargin + this.menuLayout.getHeight();
                this.animator.setFloatValues(startValue, (float) endValue);
                this.animator.start();
            }
        }
    }

    /**
     * Takes the view out of the window at once, with no slide; any exception from removeView is
     * ignored and animState still returns to 0, ready for the next show.
     */
    public final void removeFromWindow() {
        if (this.showing) {
            this.showing = false;
            try {
                this.windowManager.removeView(this);
            } catch (Exception e) {
            }
            this.animState = 0;
        }
    }

    /**
     * Pins the menu to the container's bottom-left corner with the given offsets; bottomMargin is
     * also kept for the slide distance, so call this before the menu is shown.
     */
    public final void setMenuMargins(int leftMargin, int bottomMargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.menuLayout.getLayoutParams();
        lp.setMargins(leftMargin, 0, 0, bottomMargin);
        this.bottomMargin = bottomMargin;
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        this.menuLayout.setLayoutParams(lp);
    }

    /**
     * Left empty so pressing the clickable root does not pass the pressed state on to the menu and
     * its items.
     */
    @Override
    protected final void dispatchSetPressed(boolean pressed) {
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back key on release starts the dismiss animation. The event is still
        // passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reapplies the theme to the menu background, every item and every divider.
     */
    private void refreshTheme() {
        this.menuLayout.setBackgroundDrawable(ResourceUtil.getDrawable("pop_menu.9.png"));
        if (!this.itemViews.isEmpty()) {
            for (TextView itemView : (List<TextView>) this.itemViews) {
                setItemTheme(itemView);
            }
        }
        if (!this.dividerViews.isEmpty()) {
            for (View dividerView : (List<View>) this.dividerViews) {
                setDividerTheme(dividerView);
            }
        }
    }

    @Override
    public final void onEvent(Event event) {
        if (EventIds.THEME_CHANGED == event.id) {
            refreshTheme();
        }
    }

    /**
     * Handles item taps only, since root taps go to PanelDismissListener. The dismiss slide starts
     * first, then the tapped item's tag goes to listener if one is set.
     */
    @Override
    public final void onClick(View v) {
        dismiss();
        if (this.listener != null) {
            this.listener.accept(v.getTag());
        }
    }
}
