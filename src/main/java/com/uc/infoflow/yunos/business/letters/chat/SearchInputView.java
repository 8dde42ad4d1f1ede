/*
 * Chat screen view with a message list and a transparent focus-holding input above a
 * PrivateMessageBar toolbar, stacked in a BaseLayer. User actions go to an ActionListener as
 * numbered actions carried in EventBundles. GlobalLayoutListener writes visibleHeight and
 * keyboardShown on this view, and isKeyboardVisible and canInput read them to decide about focus
 * and the input method.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.InputMethodUtils;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.EditText;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.channeltab.BaseTitleBar;
import com.uc.infoflow.yunos.business.channeltab.MessageBarListener;
import com.uc.infoflow.yunos.business.channeltab.PrivateMessageBar;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.subscribe.model.FieldType;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.BaseLayer;
import com.uc.framework.WindowLayoutParams;

public final class SearchInputView extends FrameLayout implements EventListener, LoadMoreCallback, MessageBarListener {
   public MessageAdapter adapter;
   public PrivateMessageBar toolbar;
   public EditText editText;
   public LoadMoreListView resultList;
   public FrameLayout contentLayout;
   /**
    * Package-private so the listener and runnables in this package can send actions through it.
    */
   ActionListener callback;
   private View spacer;
   private BaseLayer scrollContainer;
   // Transparent input that takes the focus away from the message bar.
   EditText hiddenInput;
   /**
    * Set while the visible frame is below 90% of the window. Only a change from true back to false
    * sends action 28.
    */
   boolean keyboardShown;
   private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
   private ViewTreeObserver viewTreeObserver;
   /**
    * One instance is reused and reposted on each keyboard appearance while the input is unfocused.
    */
   Runnable focusRunnable;
   /**
    * Last visible display-frame height recorded by GlobalLayoutListener. It stays 0 until the
    * first layout pass.
    */
   int visibleHeight;

   public SearchInputView(Context context, ActionListener callback, MessageAdapter adapter) {
      super(context);
      this.keyboardShown = false;
      this.layoutListener = new GlobalLayoutListener(this);
      this.focusRunnable = new FocusEditRunnable(this);
      this.callback = callback;
      this.adapter = adapter;
      // The listener goes on the app window's decor view, not on this view. It is removed when this
      // view is detached and added again when it is attached.
      this.viewTreeObserver = AppContextHolder.getWindow().getDecorView().getViewTreeObserver();
      this.viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
      this.contentLayout = new FrameLayout(this.mContext);
      this.scrollContainer = new BaseLayer(this.mContext);
      this.spacer = new View(this.mContext);
      // This is a full-width, 1-pixel divider pinned to the top.
      LayoutParams spacerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
      spacerParams.gravity = Gravity.TOP;
      BaseTitleBar.setGreyBackground(this.spacer);
      this.contentLayout.addView(this.spacer, spacerParams);
      this.resultList = new LoadMoreListView(this.mContext, callback);
      this.resultList.loadMoreCallback = this;
      this.hiddenInput = new EditText(this.mContext);
      this.hiddenInput.setTag(1001);
      this.hiddenInput.setBackgroundColor(Color.TRANSPARENT);
      this.hiddenInput.setTextColor(Color.TRANSPARENT);
      // The hidden input is 10 by 10 pixels with transparent text and background, so it can hold
      // focus without being seen.
      LayoutParams hiddenInputParams = new LayoutParams(10, 10);
      this.contentLayout.addView(this.resultList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      this.contentLayout.addView(this.hiddenInput, hiddenInputParams);
      this.resultList.setAdapter(this.adapter);
      this.resultList.setSelection(this.adapter.getCount() - 1);
      FrameLayout content = this.contentLayout;
      // Content uses layer type 1 and the toolbar layer type 3, the same pair ResultContainerView
      // uses for its tab bar and tag bar.
      WindowLayoutParams layoutParams = new WindowLayoutParams(WindowLayoutParams.MATCH_PARENT);
      layoutParams.type = 1;
      content.setLayoutParams(layoutParams);
      this.scrollContainer.addView(this.contentLayout);
      this.toolbar = new PrivateMessageBar(this.mContext);
      this.toolbar.listener = this;
      this.editText = this.toolbar.inputView;
      PrivateMessageBar messageBar = this.toolbar;
      int toolbarHeight = (int)ThemeManager.getInstance().themePackage.getDimension(R.dimen.toolbar_height);
      layoutParams = new WindowLayoutParams(toolbarHeight);
      layoutParams.type = 3;
      messageBar.setLayoutParams(layoutParams);
      this.scrollContainer.addView(this.toolbar);
      this.addView(this.scrollContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
      this.applyTheme();
   }

   @Override
   public final void sendMessage(String content) {
      // Wraps the text as a plain-type EncodedValue stamped with the current time and enabledFlag
      // "0", then sends it as action 25. Afterwards it scrolls to the last row, which Math.max
      // clamps to 0 for an empty adapter.
      EncodedValue message = new EncodedValue();
      message.setValue(content, FieldType.TYPE_PLAIN);
      message.timestamp = System.currentTimeMillis();
      message.enabledFlag = "0";
      EventBundle bundle = EventBundle.obtain();
      bundle.put(MenuIds.MENU_ID_10, message);
      this.callback.handleAction(25, bundle, null);
      bundle.recycle();
      this.resultList.smoothScrollToPosition(Math.max(0, this.adapter.getCount() - 1));
   }

   @Override
   public final boolean canInput() {
      // Returns whether typing may go on. At orientation 2 input is always allowed, after dropping
      // focus from the hidden input. Otherwise, with no keyboard detected, it parks focus on the
      // hidden input, clears the message input, hides the input method and refuses.
      if(DensityUtil.getOrientation() == 2) {
         this.hiddenInput.clearFocus();
         return true;
      } else if(!this.isKeyboardVisible()) {
         this.hiddenInput.requestFocus();
         this.editText.clearFocus();
         Context context = this.mContext;
         InputMethodUtils.hideInput(context);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Sends action 28, then gives focus back to the message input.
    */
   @Override
   public final void onLoadMore() {
      EventBundle bundle = EventBundle.obtain();
      this.callback.handleAction(28, bundle, null);
      bundle.recycle();
      this.editText.requestFocus();
   }

   private boolean isKeyboardVisible() {
      // A height of 0 means no layout pass has been recorded yet. For example, with screenHeight
      // 1920 the threshold is 1728, so a visible height of 1100 counts as keyboard shown.
      return this.visibleHeight > 0 && (double)this.visibleHeight < (double)DeviceUtil.screenHeight * 0.9D;
   }

   @Override
   public final void onAvatarClick() {
      Context context = this.mContext;
      InputMethodUtils.showInput(context, this);
      PostLayoutRunnable runnable = new PostLayoutRunnable(this);
      short delay = 300;
      // Delay example: with the keyboard already visible, action 26 follows 300 ms after the show
      // request; otherwise it follows after 1 ms.
      if(!this.isKeyboardVisible()) {
         delay = 1;
      }

      this.postDelayed(runnable, (long)delay);
   }

   public final void focusEditText() {
      this.editText.requestFocus();
   }

   /**
    * canAutoLoad is off only around the jump to the last row. Loading is set only when the
    * argument is true, so passing false never clears it.
    */
   public final void updateSelection(boolean loading) {
      if(this.adapter.getCount() > 0) {
         LoadMoreListView listView = this.resultList;
         int lastPosition = this.adapter.getCount() - 1;
         listView.canAutoLoad = false;
         listView.setSelection(lastPosition);
         listView.canAutoLoad = true;
         if(loading) {
            this.resultList.setLoading(loading);
         }

      }
   }

   private void applyTheme() {
      int backgroundColor = ThemeManager.getInstance().themePackage.getColor("default_background_color");
      this.setBackgroundColor(backgroundColor);
      BaseTitleBar.setGreyBackground(this.spacer);
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.viewTreeObserver = AppContextHolder.getWindow().getDecorView().getViewTreeObserver();
      // The listener is removed before it is added, because the constructor already registered it
      // and the same listener must not be added twice.
      this.viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
      this.viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
   }

   @Override
   protected void onDetachedFromWindow() {
      // A ViewTreeObserver that is no longer alive throws when used, so a fresh observer from the
      // decor view is taken instead.
      ViewTreeObserver observer = this.viewTreeObserver.isAlive() ? this.viewTreeObserver
            : AppContextHolder.getWindow().getDecorView().getViewTreeObserver();
      observer.removeGlobalOnLayoutListener(this.layoutListener);
      super.onDetachedFromWindow();
   }

   @Override
   public final void onEvent(Event event) {
      if(event.id == EventIds.THEME_CHANGED) {
         // Re-reads the background color and the spacer's grey from the current theme.
         this.applyTheme();
      }

   }
}
