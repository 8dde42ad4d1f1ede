package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.view.DrawableUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BufferPercentListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.ProgressListener;

/**
 * Mask over a feed video card, told by the player how the card's video goes (PlayClickListener
 * registers it). When that video ends it shows a replay guide: in the middle of the video, or,
 * where the middle guide is off (video channel items), as a line at the top. A tap on either
 * plays the video again (action 351 to the card). It hides again once the video plays.
 */
final class VideoMaskGuideView extends FrameLayout implements ProgressListener, BufferPercentListener, View.OnClickListener {
    /** Player buffer codes: the video ended, and it plays again. */
    private static final int CODE_END = 10011;
    private static final int CODE_RESUME = 10012;

    final ActionListener host;
    String currentVideoId = "";
    boolean middleGuideEnabled = true;
    LinearLayout topGuideLayout;
    private final LinearLayout middleGuideLayout;
    private final TextView topText;
    private final TextView middleText;

    VideoMaskGuideView(Context context, ActionListener host) {
        super(context);
        this.host = host;

        middleGuideLayout = new LinearLayout(context);
        middleGuideLayout.setOrientation(LinearLayout.VERTICAL);
        middleGuideLayout.setGravity(Gravity.CENTER);
        middleText = new TextView(context);
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_video_guide_text_size));
        middleText.setText(ResourceUtil.getString(R.string.video_guide_replay));
        middleText.setCompoundDrawablePadding((int) ResourceUtil.getDimension(R.dimen.video_guide_margin_top));
        middleGuideLayout.addView(middleText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleGuideLayout.setOnClickListener(this);
        addView(middleGuideLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        topGuideLayout = new LinearLayout(context);
        topGuideLayout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) ResourceUtil.getDimension(R.dimen.video_guide_padding);
        topGuideLayout.setPadding(padding, padding, padding, padding);
        topText = new TextView(context);
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_video_guide_text_size));
        topText.setText(ResourceUtil.getString(R.string.video_guide_replay));
        topGuideLayout.addView(topText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topGuideLayout.setOnClickListener(this);
        addView(topGuideLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        resetViews();
        applyTheme();
    }

    /** Hides both guides. */
    final void resetViews() {
        middleGuideLayout.setVisibility(View.GONE);
        topGuideLayout.setVisibility(View.GONE);
    }

    final void applyTheme() {
        int white = ThemeManager.getInstance().theme.getColor("absolute_white");
        middleText.setTextColor(white);
        middleText.setCompoundDrawablesWithIntrinsicBounds(null, DrawableUtil.getTintedDrawable("iconRefresh_wt.png", "absolute_white"), null, null);
        topText.setTextColor(white);
        middleGuideLayout.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_75_black"));
        topGuideLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onBufferPercent(int code) {
        // Only the card's own video moves its guide.
        if (!currentVideoId.equals(VideoPlayerManager.getInstance().currentVideoId)) {
            return;
        }
        if (code == CODE_END) {
            if (middleGuideEnabled) {
                middleGuideLayout.setVisibility(View.VISIBLE);
            } else {
                topGuideLayout.setVisibility(View.VISIBLE);
            }
        } else if (code == CODE_RESUME) {
            resetViews();
        }
    }

    @Override
    public final void onProgressChanged(boolean prepared, boolean locked, boolean controllable, int duration, int position, boolean lockChanged) {
        // The video plays again (from a replay or a seek back): the guide goes.
        if (prepared && position < duration && currentVideoId.equals(VideoPlayerManager.getInstance().currentVideoId)) {
            resetViews();
        }
    }

    @Override
    public final void onClick(View view) {
        resetViews();
        host.handleAction(351, null, null);
    }
}
