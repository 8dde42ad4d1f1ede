/*
 * Hosts the login screen. The constructor builds a LoginContentView, makes this window the click
 * listener for its confirm button and third-party icons, and adds the view to the base layer.
 * Clicks come back through onClick, which turns view ids into action codes for itemClickListener.
 * Window state changes either compact the phone login view when loggedIn is set or cancel the
 * current toast. Theme changes recolour the tip text.
 */
package com.uc.infoflow.yunos.business.login2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowLayoutParams;

public final class LoginWindow extends BaseWindow
  implements View.OnClickListener
{
  public LoginContentView content;
  /**
   * Receives the action codes produced by onClick; while it is null, every click is ignored.
   */
  public ItemClickListener itemClickListener;
  /**
   * Read only by onWindowStateChange; setLoggedIn does not update it.
   */
  public boolean loggedIn;
  public int windowStyle = WindowLayerMode.DEFAULT;

  public LoginWindow(Context context, WindowEventListener callbacks)
  {
    super(context, callbacks);
    setTitle(ResourceUtil.getString(R.string.personal_login_title));
    this.content = new LoginContentView(getContext());
    // The content view keeps this window as its listener, and the third-party icons below are
    // wired only when that reference is non-null.
    this.content.clickListener = this;
    this.content.confirmButton.setOnClickListener(this.content.clickListener);
    LoginContentView contentView = this.content;
    View.OnClickListener listener = contentView.clickListener;
    if (listener != null)
    {
      contentView.thirdPartyBar.qqButton.setOnClickListener(listener);
      contentView.thirdPartyBar.wechatButton.setOnClickListener(listener);
      contentView.thirdPartyBar.sinaButton.setOnClickListener(listener);
      contentView.thirdPartyBar.ucButton.setOnClickListener(listener);
    }
    ViewGroup layer = this.baseLayer;
    LoginContentView layerContent = this.content;
    WindowLayoutParams layerParams = new WindowLayoutParams(WindowLayoutParams.MATCH_PARENT);
    layerParams.type = 1;
    layer.addView(layerContent, layerParams);
    // Applies the initial tip text colour once the content view and its tipView exist.
    onThemeChange();
  }

  /**
   * Forwards the state to the phone login view only; the loggedIn field checked on window state
   * changes stays as it was.
   */
  public final void setLoggedIn(boolean state)
  {
    this.content.phoneLoginView.setLoggedIn(state);
  }

  @Override
  public final void onClick(View view)
  {
    if (this.itemClickListener != null)
    {
      // Maps the clicked view's id to the action code passed to the listener.
      switch (view.getId())
      {
      // Id 1001 passes through unchanged, while the icon ids 10001 to 10004 set in
      // ThirdPartyLoginBar are renumbered and do not follow id order: for example, Sina's 10003
      // becomes 1003 but WeChat's 10002 becomes 1004.
      case 1001:
        this.itemClickListener.onItemClick(1001);
        break;
      case 10001:
        this.itemClickListener.onItemClick(1002);
        break;
      case 10002:
        this.itemClickListener.onItemClick(1004);
        break;
      case 10003:
        this.itemClickListener.onItemClick(1003);
        break;
      case 10004:
        this.itemClickListener.onItemClick(1005);
        break;
      default:
        break;
      }
    }
  }

  @Override
  protected final void onWindowStateChange(byte state)
  {
    // The base class handles every state first; the cases below only add to it.
    super.onWindowStateChange(state);
    switch (state)
    {
    // For state 6, and only when loggedIn is set, the phone login view is compacted and its
    // phone-number view gets a smaller top margin and is scaled to 85 percent on both axes; each
    // view is null-checked before use.
    case 6:
      if (this.loggedIn)
      {
        LoginContentView contentView = this.content;
        if (contentView.phoneLoginView != null)
        {
          PhoneLoginView phoneLoginView = contentView.phoneLoginView;
          phoneLoginView.compact();
          if (phoneLoginView.phoneNumberView != null)
          {
            ((RelativeLayout.LayoutParams)phoneLoginView.phoneNumberView.getLayoutParams()).topMargin = ((int)ResourceUtil.getDimension(R.dimen.personal_login_phonenum_min_top_margin));
            phoneLoginView.phoneNumberView.setScaleX(0.85F);
            phoneLoginView.phoneNumberView.setScaleY(0.85F);
          }
        }
      }
      break;
    case 7:
      // State 7 cancels whatever toast is currently showing.
      ToastManager.getInstance().cancelCurrent();
      break;
    default:
      break;
    }
  }

  @Override
  protected final void onThemeChange()
  {
    super.onThemeChange();
    this.content.tipView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
  }
}
