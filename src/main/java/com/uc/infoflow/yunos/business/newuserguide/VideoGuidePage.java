/*
 * A guide page of three 16:9 video cards stacked at the top, which slide in one after another and
 * then dim while a video player takes over. startAnimation resets the cards and the player,
 * staggers the card entrance and schedules VideoGuideStartTask. That task passes the player on
 * through the dispatcher and starts playback. When playback completes, onCompletion runs the same
 * exit steps as ContentGuideView.onOverScrollEnd.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.system.SystemState;
import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.config.Settings;

public final class VideoGuidePage extends CircleTabView implements MediaPlayer.OnCompletionListener {

    VideoCardView videoCard2;

    VideoCardView videoCard3;

    /**
     * Never added to this page's layout here. VideoGuideStartTask passes it on with action 322.
     */
    NewUserGuideVideoView videoPlayer;

    VideoCardView videoCard1;

    public VideoGuidePage(Context context, ActionListener actionListener, int drawableIndex) {
        super(context, actionListener, drawableIndex);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lp.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.new_user_guide_center_toolbar_height);
        // Index 0 places the card column beneath any children the base class already added. The
        // bottom margin keeps the column above the center toolbar.
        addView(linearLayout, 0, lp);
        // A ContentGuideView must be constructed first. Otherwise this static width is still 0 and
        // the cards collapse.
        int width = ContentGuideView.contentWidth;
        // Cards use the content width and a 16:9 height, so 920 wide gives 517 high. All three
        // cards share this one LayoutParams.
        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(width, width * 9 / 16);
        videoCard1 = new VideoCardView(this, getContext(), "video_card1.jpg", "video_btn1.png");
        linearLayout.addView(videoCard1, frameLp);
        videoCard2 = new VideoCardView(this, getContext(), "video_card2.jpg", "video_btn2.png");
        linearLayout.addView(videoCard2, frameLp);
        videoCard3 = new VideoCardView(this, getContext(), "video_card3.jpg", "video_btn3.png");
        linearLayout.addView(videoCard3, frameLp);
        videoPlayer = new NewUserGuideVideoView(getContext());
        // Kept hidden until VideoGuideStartTask shows it.
        videoPlayer.setVisibility(View.INVISIBLE);
        // When playback finishes, control lands in onCompletion below.
        videoPlayer.videoView.setOnCompletionListener(this);
        iconView.setImageDrawable(ResourceUtil.getDrawable("new_user_tab_toolbarblack_wt.png"));
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_black"));
    }

    @Override
    public final void startAnimation() {
        // The cards and the player are reset first, so a repeated call starts again from undimmed
        // cards.
        videoPlayer.reset();
        videoCard1.reset();
        videoCard2.reset();
        videoCard3.reset();
        // The cards start at 50, 100 and 200 ms and each runs for 300 ms, so the last one finishes
        // at 500 ms. The start task follows at 850 ms.
        animateIn(videoCard1, 50);
        animateIn(videoCard2, 100);
        animateIn(videoCard3, 200);
        postDelayed(new VideoGuideStartTask(this), 850);
    }

    /**
     * Fades the view from transparent to opaque while sliding it down into place from a
     * weather_expand_translation1 distance above.
     */
    private static void animateIn(View view, long delay) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{
            ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}),
            ObjectAnimator.ofFloat(view, "TranslationY", new float[]{-(int) ResourceUtil.getDimension(R.dimen.weather_expand_translation1), 0.0F})
        });
        set.setDuration(300);
        set.setStartDelay(delay);
        set.start();
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // If SystemState is not ready, sends action 321 with action type 3 and stores the setting.
        // Otherwise sends action 327. A stay-time report of (-1, 2) follows in both cases.
        if (!SystemState.isReady(AppContextHolder.mContext)) {
            EventBundle obtain = EventBundle.obtain();
            obtain.put(EventKeys.KEY_ACTION_TYPE, 3);
            dispatcher.handleAction(321, obtain, null);
            obtain.recycle();
            Settings.setIntValue("5513D294196053E91ACB18B14EF3D2C6", 2);
        } else {
            dispatcher.handleAction(327, null, null);
        }
        UserGuideStatsHolder.INSTANCE.reportStayTime(-1, 2);
    }
}
