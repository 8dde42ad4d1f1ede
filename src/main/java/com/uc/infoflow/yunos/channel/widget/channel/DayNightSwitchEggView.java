/*
 * Draws a line from a fixed point on the top edge down to a stroked circle. On construction,
 * unless the web core type is 2 or the "hadshow_egg" setting is true, an anticipate-overshoot
 * animator starts after two seconds and drops the circle to defaultHeight plus a bounce.
 * SwitchEggUpdateListener moves circleY during that drop, and EggAnimatorListener reacts to the
 * animation's lifecycle. Afterwards, scroll code calls updatePosition with the scroll distance,
 * which raises the circle and hides the view once the distance reaches half the weather header
 * height. Drawing happens only while the view is visible and switchState is not MODE_PRIMARY.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnticipateOvershootInterpolator;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.weather.ui.WeatherHeader;
import com.uc.settings.SettingFlags;
import com.uc.webview.export.WebView;

/**
 * 昼夜切换彩蛋
 */
public class DayNightSwitchEggView extends View {
    private static final String TAG = DayNightSwitchEggView.class.getName();

    private boolean visible = true;

    // 当前的模式。
    int switchState = ViewMode.MODE_PRIMARY;

    private int downOffset;

    // 是否锁定输入。
    boolean inputLocked;

    // egg 是否被揭露过。
    boolean eggShown;

    private int startX;
    private int baseX;
    private int defaultHeight;
    private int bigRadius;
    private int circleX;
    int circleY;
    Paint linePaint, circlePaint;

    private int touchSlop;
    private int bounceOffset;

    // 标记彩蛋已被揭露
    static boolean markEggShown(DayNightSwitchEggView view) {
        view.eggShown = true;
        return true;
    }

    public DayNightSwitchEggView(Context context) {
        super(context);
        // The anchor x sits at four fifths of the screen width; for example, 1080 px gives 864.
        baseX = startX = AppContextHolder.getDisplayMetrics().widthPixels * 4 / 5;
        bigRadius = (int) ResourceUtil.getDimension(R.dimen.daynight_switchegg_big_cicle_radius);
        // 10 dp converted to pixels with rounding; for example, density 3 gives 30.
        bounceOffset = (int) (AppContextHolder.getDisplayMetrics().density * 10 + 0.5f);
        defaultHeight = (int) ResourceUtil.getDimension(R.dimen.daynight_switchegg_default_height);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;
        // Starts two radii above and to the left of the origin, so nothing appears until a
        // position is set.
        circleX = circleY = -bigRadius * 2;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ResourceUtil.getDimension(R.dimen.daynight_switchegg_line_width));
        linePaint.setColor(ThemeManager.getInstance().theme.getColor("default_grey"));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(ResourceUtil.getDimension(R.dimen.daynight_switchegg_big_cicle_stoken_width));
        circlePaint.setColor(ThemeManager.getInstance().theme.getColor("default_black"));
        if (WebView.getCoreType() != 2 && !SettingFlags.getBoolean("hadshow_egg", false)) {
            int curHour = SystemTimeUtils.getCurrentHour();
            if (curHour > 25) {
                return;
            }
            circleX = startX;
            // The values run from 0 to defaultHeight + bounceOffset and feed circleY. The
            // interpolator first dips below 0 and then overshoots past the end before settling.
            ValueAnimator eggOpenAni = ValueAnimator.ofInt(0, defaultHeight + bounceOffset);
            eggOpenAni.setInterpolator(new AnticipateOvershootInterpolator(1.8f));
            eggOpenAni.setDuration(1000l);
            eggOpenAni.addUpdateListener(new SwitchEggUpdateListener(this));
            eggOpenAni.addListener(new EggAnimatorListener(this));
            eggOpenAni.setStartDelay(2000);
            eggOpenAni.start();
        }
    }

    public DayNightSwitchEggView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!visible) {
            return;
        }
        // Nothing is drawn in MODE_PRIMARY, and updatePosition forces that mode while input is
        // locked or the egg has not been shown.
        if (switchState != ViewMode.MODE_PRIMARY) {
            float x, y;
            // The line ends on the circle's edge rather than its center. When the circle hangs
            // straight below the anchor, the line ends at the top of the circle, bigRadius above
            // the center.
            if (circleX - startX == 0) {
                x = circleX;
                y = circleY - bigRadius;
            } else {
                // Otherwise the angle from the anchor to the center gives the edge point nearest
                // the anchor. Example: anchor x 0, center (100,100), radius 10 gives an angle of
                // 45° and an end point of about (92.9, 92.9).
                double angle = Math.atan2(circleY, circleX - startX);
                if (circleX > startX) {
                    x = (float) (circleX - Math.cos(angle) * bigRadius);
                    y = (float) (circleY - Math.sin(angle) * bigRadius);
                } else {
                    // Algebraically the same as the other branch, because cosine is even and sine
                    // is odd.
                    x = (float) (circleX + Math.cos(-angle) * -bigRadius);
                    y = (float) (circleY - Math.sin(-angle) * -bigRadius);
                }
            }
            canvas.drawLine(startX, 0, x, y, linePaint);
            canvas.drawCircle(circleX, circleY, bigRadius, circlePaint);
            super.onDraw(canvas);
        }
    }

    public final void updatePosition(int distance) {
        // circleY falls as the distance grows, so a scroll of defaultHeight puts the center at y
        // 0; startX is reset to baseX each time.
        circleY = defaultHeight - distance;
        circleX = startX = baseX;

        // 顶部的天气
        float weatherRate = Math.min(Math.max((float) distance / WeatherHeader.getHeight(), 0f), 1f);
        float progress = 1 - weatherRate;
        if (progress > 0.5) {
            visible = true;
            downOffset = WeatherHeader.getHeight() * 2 - distance;
        } else {
            visible = false;
        }
        // 锁住或者未被揭开
        if (inputLocked || !eggShown) {
            switchState = ViewMode.MODE_PRIMARY;
        } else {
            invalidate();
        }
    }
}
