/*
 * Overlays playback controls on a MediaView. A root RelativeLayout holds the bottom toolbar,
 * loading indicator, lock button, top toolbars and gesture view. A ShellPlayerListener registered
 * on the MediaView shows and hides these on player events, and touch listeners on the root and the
 * lock button do the same for user input. Auto-hiding goes through a HIDE_TOOLBAR message on the
 * main-looper handler, which showToolbar cancels and hideToolbarDelayed reschedules. The listeners
 * read package fields such as mLocking and mBottomToolbar directly.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.uc.apollo.annotation.KeepForSdk;
import com.uc.apollo.media.MediaPlayerController;
import org.android.Config;
import com.uc.apollo.media.widget.MediaView;

@KeepForSdk
public class VideoDefaultShell extends FrameLayout
{
  private static final String TAG = "VideoDefaultShell";
  private static final boolean DEBUG = false;
  
  MediaView mMediaView;
  /**
   * Created at field initialisation, before the constructor registers it on the MediaView; release
   * sets it to null.
   */
  private ShellPlayerListener mListener = new ShellPlayerListener(this);
  
  BottomToolbar mBottomToolbar;
  TopToolbar mTopToolbar;
  private DefaultTopToolbar mTopToolbarDefault;
  ImageButton mLockIcon;
  /**
   * Screen-lock flag toggled by LockTouchListener; while it is true, RootTouchListener only
   * refreshes the lock icon.
   */
  boolean mLocking;

  private View mLoadingIcon;
  
  private RelativeLayout mRoot;
  
  ToolbarHandler mToolbarHander;
    
  /**
   * A message code, not a delay; its value merely equals the short interval below.
   */
  public static final int HIDE_TOOLBAR = 100;
  
  /**
   * Delays in milliseconds for hideToolbarDelayed: 100 dismisses visible toolbars on a tap, and
   * 5000 is the default auto-hide.
   */
  public static final int HIDE_TOOLBAR_DELAYED_SHORT_INTERVAL = 100;
  public static final int HIDE_TOOLBAR_DELAYED_LONG_INTERVAL = 5000;
  
  SubscribeListView mGesture;
  
  public VideoDefaultShell(Context context, MediaView mediaView)
  {
    super(context);
    mMediaView = mediaView;

    // Resources must reach DrawableLoader before init builds views that load their images through
    // it.
    DrawableLoader.getInstance().setResources(context.getResources());
    
    mediaView.addListener(mListener);
    
    init();
  }
  
  /**
   * Detaches from the MediaView only once; repeated calls skip that step but still release the
   * bottom toolbar and the gesture helper.
   */
  void release()
  {
    if (mMediaView != null) {
      mMediaView.removeListener(mListener);
      mMediaView = null;
      mListener = null;
    }
    
    if (mBottomToolbar != null) {
      mBottomToolbar.release();
    }
    
    if (mGesture != null) {
      mGesture.release();
    }
  }
  
  final MediaPlayerController getMediaPlayerController()
  {
    return mMediaView != null ? mMediaView.getController() : null;
  }
  
  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
  }
  
  private void init()
  {
    // Hide messages run on the main looper, so toolbar visibility changes happen on the UI thread.
    mToolbarHander = new ToolbarHandler(this, Looper.getMainLooper());
    
    mRoot = new RelativeLayout(getContext());
    addView(mRoot);
    
    mRoot.setOnTouchListener(new RootTouchListener(this));
    
    /**
     * Bottom Toolbar
     */
    final int bottomToolbarHeight = ShellUtils.dipToPx(getContext(), 40);
    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomToolbarHeight);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    mBottomToolbar = new BottomToolbar(getContext(), mMediaView);
    mBottomToolbar.setBackgroundColor(0xb2191919);
    mRoot.addView(mBottomToolbar, params);
    // Chains player events: ShellPlayerListener handles each one for the shell, then forwards it
    // to the bottom toolbar's listener.
    mListener.setDelegate(mBottomToolbar.getPlayerListener());
    
    /**
     * Loading
     */
    final int loadingSize = ShellUtils.dipToPx(getContext(), 67);
    RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
    loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    mLoadingIcon = new LoadingView(getContext());
    mLoadingIcon.setVisibility(GONE);
    mRoot.addView(mLoadingIcon, loadingParams);
    
    /**
     * Lock Icon
     */
    RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lockParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    lockParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    mLockIcon = new ImageButton(getContext());
    mLockIcon.setOnTouchListener(new LockTouchListener(this));
    mLockIcon.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(LockImages.UNLOCKED));
    mRoot.addView(mLockIcon, lockParams);
    mLocking = false;
    
    // Sets the lock icon for the current fullscreen state: hidden outside fullscreen, unlocked
    // image inside.
    updateVisibility();
    
    /**
     * Top Toolbar
     */
    final int topBarHeight = ShellUtils.dipToPx(getContext(), 43);
    RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topBarHeight);
    topParams.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
    mTopToolbar = new TopToolbar(getContext(), new TopToolbarListener(this));
    mTopToolbar.setVisibility(GONE);
    mRoot.addView(mTopToolbar, topParams);
    
    // The second top bar is built only when Config.supportLittleWindow() is true; otherwise
    // mTopToolbarDefault stays null, and each later use checks for that.
    if (Config.supportLittleWindow()) {
      final int defaultBarHeight = ShellUtils.dipToPx(getContext(), 43);
      RelativeLayout.LayoutParams defaultTopParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultBarHeight);
      defaultTopParams.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
      mTopToolbarDefault = new DefaultTopToolbar(getContext(), new DefaultTopToolbarListener(this));
      mRoot.addView(mTopToolbarDefault, defaultTopParams);
    } else {
      mTopToolbarDefault = null;
    }
    
    createGuideView();
  }
  
  /**
   * The guide view is added only when it should be shown, and it starts hidden. The gesture view
   * is added last so it sits above the other children, and it also starts hidden.
   */
  private void createGuideView() {
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    
    mGesture = new SubscribeListView(mMediaView);
    if (SubscribeListView.shouldShowGuide(getContext())) {
      mRoot.addView(mGesture.getGuide().getView(), lp);
      mGesture.getGuide().hide();
    }
    
    mRoot.addView(mGesture.getGestureView(), lp);
    mGesture.getGestureView().setVisibility(GONE);
  }
  
  final boolean gestureViewInvisible() {
    // True when there is no gesture helper or its view is not showing.
    return mGesture == null || (mGesture != null && !mGesture.getGestureView().isShowing());
  }
  
	final boolean isFullscreen() {
		return getMediaPlayerController() != null
				&& getMediaPlayerController().isFullScreen();
	}
	
	/**
	 * Outside fullscreen, the lock icon is hidden. In fullscreen, a locked screen shows the locked
	 * image and forces the icon visible, while an unlocked one only swaps the image and leaves
	 * visibility to showTopBarIfNeed.
	 */
	final void updateVisibility() {
	  if (!isFullscreen()) {
	    if (mLockIcon.getVisibility() == VISIBLE) {
	      mLockIcon.setVisibility(GONE);
	    }
	  } else if (mLocking) {
      mLockIcon.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(LockImages.LOCKED));
      if (View.GONE == mLockIcon.getVisibility()) {
        mLockIcon.setVisibility(View.VISIBLE);
      }
    } else {
      mLockIcon.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(LockImages.UNLOCKED));
    }
	}
	
	
	final void showLoadingIcon() {
	  // The loading icon appears only while the controller reports playing, so buffering notices
	  // while paused do not show it.
	  if (mLoadingIcon != null && getMediaPlayerController() != null && getMediaPlayerController().isPlaying()) {
	    mLoadingIcon.setVisibility(VISIBLE);
	  }
	}
	
	final void hideLoadingIcon() {
	  if (mLoadingIcon != null) {
	    mLoadingIcon.setVisibility(GONE);
	  }
	}
	
	/**
	 * The lock icon and top toolbar appear together, and only in fullscreen; any other case hides
	 * both.
	 */
	private void showTopBarIfNeed(boolean show) {
	  if (mTopToolbar != null) {
	    final boolean setVisible = show && isFullscreen();
	    if (setVisible) {
	      mLockIcon.setVisibility(View.VISIBLE);
	      mTopToolbar.setVisibility(View.VISIBLE);
	    } else  {
	      mLockIcon.setVisibility(View.GONE);
	      mTopToolbar.setVisibility(View.GONE);
	    }
	  }
	}
	
	final void showToolbar() {
    // Cancelling the pending hide stops an earlier scheduled hide from dismissing the toolbars
    // just shown.
    mToolbarHander.removeMessages(HIDE_TOOLBAR);
    mBottomToolbar.setVisibility(View.VISIBLE);
    // The default top bar shows only outside fullscreen, where the fullscreen top toolbar stays
    // hidden.
    if (mTopToolbarDefault != null) {
      if (!isFullscreen()) {
    	  mTopToolbarDefault.setVisibility(View.VISIBLE);
      } else {
    	  mTopToolbarDefault.setVisibility(View.GONE);
      }
    }
    showTopBarIfNeed(true);
  }
  
  final void hideToolbar () {
    mBottomToolbar.setVisibility(View.GONE);
    if (mTopToolbarDefault != null) {
    	mTopToolbarDefault.setVisibility(View.GONE);
    }
    showTopBarIfNeed(false);
  }
  
  /**
   * Removing before sending leaves at most one pending hide, so each call restarts the countdown.
   */
  final void hideToolbarDelayed(long delayedMs) {
    mToolbarHander.removeMessages(HIDE_TOOLBAR);
    mToolbarHander.sendMessageDelayed(Message.obtain(mToolbarHander, HIDE_TOOLBAR), delayedMs);
  }

  final void hideToolbarDelayed() {
    hideToolbarDelayed(HIDE_TOOLBAR_DELAYED_LONG_INTERVAL);
  }
}
