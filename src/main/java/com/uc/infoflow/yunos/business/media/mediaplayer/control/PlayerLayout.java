/*
 * Stacks a video view, an error tips panel and a loading spinner in one FrameLayout and switches
 * among them by LayoutState codes. The constructor adds the tips at full size and a centered 35 dp
 * spinner, starts in LAYOUT_1, themes both and registers for theme changes. The video view arrives
 * later through setContent. It is inserted at index 0 beneath the others and stays tiny until
 * PlayerState reports prepared, then showContent sizes it to full. Events from the tips view go to
 * the listener passed in.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.assistant.Params;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.business.channeltab.LoadingView;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;

public final class PlayerLayout extends FrameLayout implements EventListener, EventHandler {
  /**
   * Last code passed to setState, including codes that it does not act on.
   */
  private int state;  
  private Context mContext;
  private EventHandler listener;
  private ErrorTipsView controlBar;
  private LoadingView loadingView;
  /**
   * Null until setContent runs; setState and showContent check it before use.
   */
  public VideoPlayerView content;

  /**
   * 生成一个播放器布局，该布局在播放视频时会提供一些画面和错误的反馈UI给用户
   *  
   * @param context
   * @param listener
   */
  public PlayerLayout(Context context, EventHandler listener) {
    super(context);
    this.mContext = context;
    this.listener = listener;
    // The tips view gets this layout as its EventHandler, so its events reach handleEvent.
    this.controlBar = new ErrorTipsView(this.mContext, this);
    addView(controlBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    
    loadingView = new LoadingView(getContext());
    loadingView.setStrokeWidth(2.0F);
    loadingView.speed = 10.0F;
    
    int size = ResourceUtil.dpToPx(35.0F);
    // 17 is Gravity.CENTER, so the 35 dp square spinner sits in the middle.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, 17);
    addView(loadingView, params);
    // Runs before any content exists, so only the tips and the spinner are hidden here.
    setState(LayoutState.LAYOUT_1);
    applyTheme();
    EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
  }

  @Override
  public final boolean handleEvent(int id, Params param, Params value) {
    // Passes events up to the listener given to the constructor and returns its result.
    return listener.handleEvent(id, param, value);
  }

  /**
   * 应用error tip和loading的主题
   */
  private void applyTheme() {
	  // 视频错误提示
	  ErrorTipsView tip = this.controlBar;
	  ThemePackage theme = ThemeManager.getInstance().currentTheme;
	  tip.infoView.setTextColor(theme.getColor("absolute_white"));
	  tip.actionView.setTextColor(theme.getColor("default_yellow"));
	  tip.actionView.setBackgroundDrawable(ErrorTipsView.createButtonBackground());
	  tip.setBackgroundColor(theme.getColor("video_player_tips_bg"));
	  
	  // 视频加载
	  LoadingView load = loadingView;
	  load.onThemeChange();
  }

  /**
   * 为播放器显示视频内容
   */
  public final void showContent() {
	  if (content != null) {
		  LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		  // A content view that already has a parent is only resized to full size. Otherwise it is
		  // added at index 0, so the tips and the spinner stay drawn above it.
		  if (content.getParent() != null) {
			  content.setLayoutParams(params);
		  } else {
			  addView(content, 0, params);
		  }
	  }
  }

  /**
   * Loading条重置从头开始转
   */
  private void resetLoading() {
	  // The angle resets only while hidden, so a spinner already showing keeps
	  // turning.
	  if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
		  loadingView.angle = 0.0F;
	  }
  }

  /**
   * 改变播放器的UI状态，包括是单纯播放，有错误提示，还是正在加载等UI状态
   * 
   * @param state 状态
   */
  public final void setLayoutState(int state) {
    setState(state);
  }

  public final void setState(int state) {
    this.state = state;
    // LAYOUT_1 hides all, 2 shows only loading, 3 only content, 4 only
    // error tips, 5 content with loading. Other values are stored but change no view. content may
    // still be null here.
    switch (state) {
      default:
        break;

      case LayoutState.LAYOUT_1:
        if (content != null) {
        	content.setVisibility(View.GONE);
        }
        controlBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        break;

      case LayoutState.LAYOUT_2:
        if (content != null) {
        	content.setVisibility(View.GONE);
        }
        controlBar.setVisibility(View.GONE);
        // Going from LAYOUT_5 to LAYOUT_2, the spinner is still visible, so it keeps turning from
        // its current angle.
        resetLoading();
        loadingView.setVisibility(View.VISIBLE);
        break;
        
      case LayoutState.LAYOUT_3:
        if (content != null) {
        	content.setVisibility(View.VISIBLE);
        }
        controlBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        break;

      case LayoutState.LAYOUT_4:
        if (content != null) {
        	content.setVisibility(View.GONE);
        }
        controlBar.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        break;

      case LayoutState.LAYOUT_5:
        if (content != null) {
        	content.setVisibility(View.VISIBLE);
        }
        controlBar.setVisibility(View.GONE);
        resetLoading();
        loadingView.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * 设置播放内容view，播放器尚未准备好时先以极小尺寸加入布局
   * 
   * @param content 有播放功能的view
   */
  public final void setContent(VideoPlayerView content) {
	  // A null view is ignored, and any current content is kept.
	  if (content == null) {
		  return;
	  }

	  this.content = content;
	  // PlayerState's prepared flag chooses between full size now and a tiny size until
	  // showContent.
	  if (PlayerState.getInstance().prepared) {
		  showContent();
	  } else if (this.content != null) {
		  // Not yet prepared: the view joins the layout centered at 1 by 1 pixel, or at 2 by 2
		  // before Ice Cream Sandwich.
		  LayoutParams params;
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			  params = new FrameLayout.LayoutParams(1, 1, Gravity.CENTER);
		  } else {
			  params = new FrameLayout.LayoutParams(2, 2, Gravity.CENTER);
		  }
		  
		  // As in showContent, an attached view is resized in place and a detached one is inserted
		  // beneath the other children.
		  if (this.content.getParent() != null) {
			  this.content.setLayoutParams(params);
		  }
		  else {
			  addView(this.content, 0, params);
		  }
	  }
  }
  
  /**
   * 如果主题变化，就为loading和error tips重新设置颜色等显示细节
   */
  @Override
  public final void onEvent(Event event) {
	  if (event.id == EventIds.THEME_CHANGED) {
		  this.applyTheme();
	  }
  }
}
