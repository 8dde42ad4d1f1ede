/*
 * Builds a window that stacks a centred title, a subtitle under it, and a carousel that takes all
 * the height left, in one vertical LinearLayout. The carousel gets its cards from an adapter made
 * with the caller's ActionListener. The constructor sets no text, so the title and subtitle stay
 * empty until a caller sets text on the public fields. Colours are read from the theme once, in
 * the constructor.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.widget.scenecard.carousel.CarouselView;

/**
 * Window of scene cards: a title and a subtitle over a carousel of SceneCardView cards, one per
 * item of its adapter.
 */
public final class SceneWindow extends BaseWindow {
    public TextView titleView;
    public TextView subtitleView;
    public SceneListAdapter adapter;
    public CarouselView pager;

    public SceneWindow(Context context, WindowEventListener windowListener, ActionListener listener) {
        super(context, windowListener, WindowLayerMode.NORMAL);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        // getDimension returns pixels, so the size is applied in px and not scaled a second time
        // as sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.commen_textsize_18dp));
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 40 dp gap sits between the top of the window and the title.
        params.topMargin = ResourceUtil.dpToPx(40.0f);
        layout.addView(titleView, params);
        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        layout.addView(subtitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter = new SceneListAdapter(listener);
        pager = new CarouselView(context);
        pager.setAdapter(adapter);
        // A height of 0 with weight 1 makes the carousel fill whatever height the title and
        // subtitle leave. The 20 dp top margin sets it apart from the subtitle.
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        pagerParams.topMargin = ResourceUtil.dpToPx(20.0f);
        layout.addView(pager, pagerParams);
        // contentContainer is the content area inherited from BaseWindow, and the layout fills it
        // in both directions.
        contentContainer.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ThemeManager theme = ThemeManager.getInstance();
        setBackgroundColor(theme.theme.getColor("default_background_color"));
        titleView.setTextColor(theme.theme.getColor("default_grayblue"));
        subtitleView.setTextColor(theme.theme.getColor("default_gray50"));
    }
}
