package com.uc.infoflow.yunos.channel.widget.guide;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

/**
 * Guide laid over the channel panel the first time a category entry is tapped: a card that slides
 * up, an arrow, an icon and a line of text over a dimmed background. A tap anywhere takes it away.
 */
public final class GuideView extends FrameLayout implements View.OnClickListener {
    public final GuideCardView cardView;
    public final GuideArrowView arrowView;
    public final ImageView iconView;
    public final TextView textView;
    private final ViewGroup host;

    public GuideView(Context context, ViewGroup host) {
        super(context);
        this.host = host;
        setBackgroundColor(Color.TRANSPARENT);
        cardView = new GuideCardView(context);
        addView(cardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        arrowView = new GuideArrowView(context);
        LayoutParams arrowParams = new LayoutParams(arrowView.dpToPx(24.0f), arrowView.arrowHeight * 3);
        arrowParams.gravity = Gravity.CENTER;
        addView(arrowView, arrowParams);
        iconView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        iconParams.topMargin = ResourceUtil.dpToPx(80.0f);
        addView(iconView, iconParams);
        textView = new TextView(context);
        textView.setText(ResourceUtil.getString(R.string.infoflow_channel_guide_text));
        textView.setTextColor(Color.WHITE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        textParams.bottomMargin = ResourceUtil.dpToPx(80.0f);
        addView(textView, textParams);
        setOnClickListener(this);
    }

    /** Fades a child from one alpha to another after a delay. */
    public final void fadeView(View view, float from, float to, long duration, long delay) {
        view.setAlpha(from);
        view.animate().alpha(to).setDuration(duration).setStartDelay(delay).start();
    }

    @Override
    public final void onClick(View view) {
        host.removeView(this);
    }
}
