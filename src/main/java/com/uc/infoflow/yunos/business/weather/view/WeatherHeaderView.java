package com.uc.infoflow.yunos.business.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.weather.animation.CloudLayer;
import com.uc.infoflow.yunos.business.weather.animation.MistLayer;
import com.uc.infoflow.yunos.business.weather.animation.RainLayer;
import com.uc.infoflow.yunos.business.weather.animation.SandLayer;
import com.uc.infoflow.yunos.business.weather.animation.SnowLayer;
import com.uc.infoflow.yunos.business.weather.animation.WeatherSkyView;
import com.uc.infoflow.yunos.business.weather.icon.WeatherIcons;

/**
 * The animated sky of the weather header: one layer for the kind of the weather, running while the
 * header shows.
 */
public class WeatherHeaderView extends FrameLayout {
    /** Whether the header shows; its layer animates only then. */
    public boolean visible = true;
    /** The layer that animates while the header shows; null before the first weather. */
    public WeatherLayer pendingFade;
    private int kind = -2;
    /** The collapsed header this view opens out of; the reveal starts at its height. */
    private View header;
    /** How far the view is revealed below its header: 0 shows the header's height, 1 all. */
    private float progress = 1.0f;

    public WeatherHeaderView(Context context) {
        super(context);
        setWeatherCode(null);
        updateTheme();
    }

    /** Shows the layer of the code's kind (the sky when the code is unknown). */
    public final void setWeatherCode(String code) {
        int newKind = WeatherIcons.getKind(code);
        if (newKind == kind) {
            return;
        }
        kind = newKind;
        if (pendingFade != null) {
            pendingFade.cancelAnimations();
            pendingFade.recycle();
            removeView(pendingFade);
        }
        pendingFade = createLayer(newKind);
        addView(pendingFade, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (visible) {
            pendingFade.start();
        }
    }

    private WeatherLayer createLayer(int weatherKind) {
        switch (weatherKind) {
            case WeatherIcons.KIND_CLOUDY:
                return new CloudLayer(getContext(), 1);
            case WeatherIcons.KIND_OVERCAST:
                return new CloudLayer(getContext(), 2);
            case WeatherIcons.KIND_RAIN:
                return new RainLayer(getContext());
            case WeatherIcons.KIND_SNOW:
                return new SnowLayer(getContext());
            case WeatherIcons.KIND_MIST:
                return new MistLayer(getContext());
            case WeatherIcons.KIND_SAND:
                return new SandLayer(getContext());
            default:
                return new WeatherSkyView(getContext());
        }
    }

    /** Shows the header and runs its layer. */
    public final void show() {
        setVisibility(VISIBLE);
        setShown(true);
    }

    /** Hides the header and stops its layer. */
    public final void hide() {
        setVisibility(INVISIBLE);
        setShown(false);
    }

    final void setShown(boolean shown) {
        visible = shown;
        if (pendingFade != null) {
            if (shown) {
                pendingFade.onStart();
            } else {
                pendingFade.onStop();
            }
        }
    }

    public final void setHeader(View header) {
        this.header = header;
        invalidate();
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int top = header == null ? 0 : header.getHeight();
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), top + (getHeight() - top) * progress);
        super.draw(canvas);
        canvas.restore();
    }

    public void updateTheme() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
    }

    public final void onThemeChanged() {
        updateTheme();
    }
}
