/*
 * Builds the player's control overlay and decides which panel shows for each screen and hover
 * mode. The constructor stacks a hover placeholder, three panels, a centered hint view and a
 * playlist panel in one FrameLayout, then themes them and listens for theme changes. setupItems
 * binds rules over the types from declareTypes, and ContainerListener applies their results to
 * views by id. handleAction forwards actions to the panels, and handleEvent passes panel events
 * up.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.assistant.Params;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.HoverMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.ScreenMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.view.AdVideoDetailView;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.view.FullScreenPanel;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.view.MiniPlayerView;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.CenterHintView;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.ControllerOverlay;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.PlayListPanel;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;

import java.util.List;

public final class PlayerContainer extends BaseMediaController implements EventListener {
  /**
   * Parent of every panel. ContainerListener finds views by id here, so each id bound in
   * setupItems must exist under it.
   */
  FrameLayout root;
  /**
   * ContainerListener sets its viewMode and lays it out again whenever view 4 gets a result.
   */
  CenterHintView sideBar;
  private View placeholder;
  private FullScreenPanel topBar;
  private AdVideoDetailView bottomBar;
  private MiniPlayerView centerBar;
  private PlayListPanel tipsView;
  

  /**
   * 生成播放器的交互控制面板
   * 
   * @param context 上下文
   * @param listener 界面输入事件的监听器
   */
  public PlayerContainer(Context context, EventHandler listener) {
    super(context, listener);
    root = new ControllerOverlay(mContext);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    placeholder = new View(mContext);
    // Id 54 is the view that the hover rules in setupItems show and hide; added first, it sits
    // beneath every panel.
    placeholder.setId(54);
    root.addView(placeholder, params);
    topBar = new FullScreenPanel(mContext, this);
    root.addView(topBar.rootLayout, params);
    bottomBar = new AdVideoDetailView(mContext, this);
    root.addView(bottomBar.container, params);
    centerBar = new MiniPlayerView(mContext, this);
    root.addView(centerBar.rootLayout, params);
    
    sideBar = new CenterHintView(mContext, this);
    // Only the hint view wraps its content and is centered; the other children fill the root.
    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    params2.gravity = Gravity.CENTER;
    root.addView(sideBar.container, params2);
    
    tipsView = new PlayListPanel(mContext, this);
    // Added last, the playlist panel is drawn above every other child.
    FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    root.addView(tipsView.container, params3);
    // All six children must exist before this call, because onRelease touches each of them;
    // onEvent repeats it on each THEME_CHANGED.
    onRelease();
    refresh();
    EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
  }

  @Override
  public final boolean handleEvent(int id, Params param, Params value) {
    // The panels are built with this container as their handler, so their events reach here and go
    // to the base controller's listener, whose result is returned unchanged.
    return listener.handleEvent(id, param, value);
  }

  @Override
  public final boolean handleAction(int id, Params param, Params value) {
    // Starts true, so case 10 reports handled; only ids other than 10, 12 and 13 return false.
    boolean b = true;
    switch (id) {
      default:
        b = false;
        break;

      case 10:
        if (centerBar != null) {
          centerBar.handleAction(id, param, value);
        }
        break;

      case 12:
        if (bottomBar != null) {
          bottomBar.handleAction(id, param, value);
        }
      // Action 13 reaches each non-null panel in the order full-screen, ad-detail, mini.
      case 13:
        if (topBar != null) {
          topBar.handleAction(id, param, value);
        }
        if (bottomBar != null) {
          bottomBar.handleAction(id, param, value);
        }
        if (centerBar != null) {
          centerBar.handleAction(id, param, value);
        }
        b = true;
        break;
    }
    return b;
  }

  @Override
  public final void onRelease() {
    // Paints the hover placeholder with the theme's default_50_black color, then lets each child
    // run its own onRelease.
    placeholder.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_50_black"));
    topBar.onRelease();
    bottomBar.onRelease();
    centerBar.onRelease();
    sideBar.onRelease();
    tipsView.onRelease();
  }

  @Override
  public final void onEvent(Event event) {
    if (event.id == EventIds.THEME_CHANGED) {
      onRelease();
    }
  }

  @Override
  protected final void declareTypes(List list) {
    list.add(ScreenMode.class);
    list.add(HoverMode.class);
  }
  
  //按view id为各控件指定屏幕/悬停状态条件与显示结果的映射，以及状态变化时的回调
  @Override
  protected final void setupItems(EventBinder binder) {
	  // Views 1, 2 and 3 show only in full, mini and micro screen respectively, and the ~ rules
	  // hide them otherwise. View 4 hides in micro and otherwise carries the mode on. Example:
	  // MiniScreen shows view 2, hides 1 and 3, and shows view 4 with layer MiniScreen.
	  binder.bindView(1).when(ScreenMode.FullScreen.mValue, HoverMode.ALL).apply(new ControlVisibility(true))
			  .when(~ScreenMode.FullScreen.mValue, HoverMode.ALL).apply(new ControlVisibility(false))
			  .bindView(2).when(ScreenMode.MiniScreen.mValue, HoverMode.ALL).apply(new ControlVisibility(true))
			  .when(~ScreenMode.MiniScreen.mValue, HoverMode.ALL).apply(new ControlVisibility(false))
			  .bindView(3).when(ScreenMode.MicroScreen.mValue, HoverMode.ALL).apply(new ControlVisibility(true))
			  .when(~ScreenMode.MicroScreen.mValue, HoverMode.ALL).apply(new ControlVisibility(false))
			  .bindView(4).when(ScreenMode.MicroScreen.mValue, HoverMode.ALL).apply(new ControlVisibility(false))
			  .when(ScreenMode.MiniScreen.mValue, HoverMode.ALL).apply(new ControlVisibility(ScreenMode.MiniScreen))
			  .when(ScreenMode.FullScreen.mValue, HoverMode.ALL).apply(new ControlVisibility(ScreenMode.FullScreen))
			  .bindView(54).when(ScreenMode.ALL, HoverMode.HoverOn.mValue).apply(new ControlVisibility(true))
			  .when(ScreenMode.ALL, HoverMode.HoverOff.mValue).apply(new ControlVisibility(false));
	  // ContainerListener turns each matched result into view visibility.
	  binder.setCallback(new ContainerListener(this));
  }
}
