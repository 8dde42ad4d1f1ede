/*
 * End-of-video guide laid over the player: a row of comment, replay and share entries on the
 * theme's default_75_black colour, with a black dim layer on top whose alpha the caller sets. It
 * handles buffer events for its videoId. Code 10011 sends action 353 with auto-play false and
 * shows the guide, unless immersive mode is active. Code 10012 sends 353 with auto-play true.
 * Showing reports a stat only on a change from not visible, and replay clicks go to
 * ReplayClickListener.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.view.DrawableUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BufferPercentListener;

public final class VideoEndGuideView extends GuideLayout implements BufferPercentListener {
    private LinearLayout replayRow;
    private LinearLayout shareRow;
    private View dimOverlay;
    private int alpha;
    /**
     * Comment entry; its label starts empty because createLabel skips the -1 res id.
     */
    LinearLayout commentRow;
    TextView commentLabel;
    /**
     * Video this guide belongs to; while it is null, onBufferPercent handles events for any video.
     */
    String videoId;
    ActionListener eventHandler;

    public VideoEndGuideView(Context context, ActionListener eventHandler) {
        super(context);
        this.eventHandler = eventHandler;
        this.alpha = 0xFF;

        // The comment and share rows get ids 1000 and 1001; the replay row gets none and receives
        // its click listener further down.
        commentRow = createRow(context, LinearLayout.VERTICAL);
        commentRow.setId(1000);
        commentRow.addView(createIcon(context, "infoflow_toolbar_comment_wt.png"), -2, -2);
        commentLabel = createLabel(context, -1);
        commentRow.addView(commentLabel, -2, -2);

        replayRow = createRow(context, LinearLayout.VERTICAL);
        replayRow.addView(createIcon(context, "iconRefresh_wt.png"), -2, -2);
        replayRow.addView(createLabel(context, R.string.video_guide_replay), -2, -2);
        // Only the replay row gets horizontal padding, which spaces it from its neighbours.
        replayRow.setPadding((int) ResourceUtil.getDimension(R.dimen.video_guide_padding),
                0, (int) ResourceUtil.getDimension(R.dimen.video_guide_padding), 0);

        shareRow = createRow(context, LinearLayout.VERTICAL);
        shareRow.setId(1001);
        shareRow.addView(createIcon(context, "share_icon_dark.png"), -2, -2);
        shareRow.addView(createLabel(context, R.string.video_guide_share), -2, -2);

        LinearLayout mainRow = createRow(context, LinearLayout.HORIZONTAL);
        mainRow.addView(commentRow, -2, -2);
        mainRow.addView(replayRow, -2, -2);
        mainRow.addView(shareRow, -2, -2);
        addView(mainRow, -1, -1);

        replayRow.setOnClickListener(new ReplayClickListener(VideoEndGuideView.this));

        // Added after the main row, so it draws above the entries; it starts fully transparent, so
        // it hides nothing until setOverlayAlpha raises it.
        dimOverlay = new View(getContext());
        dimOverlay.setBackgroundColor(Color.BLACK);
        dimOverlay.setAlpha(0.0f);
        addView(dimOverlay, -1, -1);

        setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_75_black"));
        // A clickable view consumes taps on its own area, so they do not reach views underneath
        // the guide.
        setClickable(true);
    }

    private static LinearLayout createRow(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private static TextView createLabel(Context context, int textResId) {
        TextView textView = new TextView(context);
        // -1 is opaque white.
        textView.setTextColor(-1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.infoflow_video_guide_text_size));
        // Only res ids above 0 set text.
        if (textResId > 0) {
            textView.setText(ResourceUtil.getString(textResId));
        }
        textView.setPadding(0, (int) ResourceUtil.getDimension(R.dimen.video_guide_margin_top), 0, 0);
        return textView;
    }

    private static ImageView createIcon(Context context, String iconName) {
        ImageView icon = new ImageView(context);
        // Each icon is tinted with the theme's absolute_white colour.
        Drawable drawable = DrawableUtil.getTintedDrawable(iconName, "absolute_white");
        icon.setImageDrawable(drawable);
        return icon;
    }

    @Override
    public final void setOverlayAlpha(float alpha) {
        dimOverlay.setAlpha(alpha);
    }

    @Override
    public final void setGuideVisible(boolean visible) {
        // The end-show stat is reported only on a change to visible, so repeated 10011 events
        // count once. Hiding uses GONE, which also gives up the guide's layout space.
        if (visible) {
            if (getVisibility() != LinearLayout.VISIBLE) {
                setVisibility(LinearLayout.VISIBLE);
                HomeStatReporter.getInstance();
                long playingId = VideoPlayerManager.getInstance().channelId;
                HomeStatReporter.reportPlayerEndShow(playingId);
            }
            return;
        }
        setVisibility(LinearLayout.GONE);
    }

    @Override
    public final void reset() {
        setGuideVisible(false);
    }

    @Override
    public final void onBufferPercent(int eventCode) {
        String currentVideoId = VideoPlayerManager.getInstance().currentVideoId;
        // A guide with a videoId ignores events for any other video.
        if (videoId != null && !videoId.equals(currentVideoId)) {
            return;
        }
        EventBundle eventBundle;
        switch (eventCode) {
            case 10011:
                // Immersive mode suppresses both the action and the guide for 10011. Each bundle
                // is recycled right after onAction returns, so the handler must not keep it.
                if (!ControllerHolder.getInstance().isImmerseActive()) {
                    eventBundle = EventBundle.obtain();
                    eventBundle.put(EventKeys.autoPlayKey, false);
                    eventHandler.onAction(353, eventBundle, null);
                    eventBundle.recycle();
                    setGuideVisible(true);
                }
                break;
            case 10012:
                // 10012 sends 353 whether or not immersive mode is active, and leaves the guide's
                // visibility unchanged.
                eventBundle = EventBundle.obtain();
                eventBundle.put(EventKeys.autoPlayKey, true);
                eventHandler.onAction(353, eventBundle, null);
                eventBundle.recycle();
                break;
            default:
                break;
        }
    }
}
