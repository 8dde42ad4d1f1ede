/*
 * Coordinates the info flow channel panel. It builds the ChannelPanel from the first channel list,
 * then applies later lists as diffs. It routes UI actions by event code in handleAction and
 * forwards any code it does not handle to mCallback. Editing runs through ChannelEditController:
 * event 201 opens the editor with a copied, reordered list, and the save comes back as 278, which
 * applies the list and pops the editor window. Subscriptions are saved through CityChannelManager
 * with ChannelLoadCallback, and interest uploads go through VideoConfig with ChannelEditCallback.
 * Video is paused or resumed as windows change state and tabs switch.
 */
package com.uc.infoflow.yunos.channel.city;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.uc.config.Preferences;
import com.uc.feed.sdk.core.channel.CityChannelManager;
import com.uc.feed.sdk.core.data.ChannelDataStore;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.core.model.article.CityListInfo;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.core.model.item.CardItem;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.MessageHandler;
import com.uc.framework.WindowIds;
import com.uc.framework.core.Environment;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.EventListener;
import com.uc.infoflow.yunos.base.stat.ArticleClickState;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.business.channel.event.ChannelViewCallback;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.channel.AbsChannelVideoHandler;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelContainer;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelPager;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelPanel;
import com.uc.infoflow.yunos.channel.widget.interest.DelayedActionRunnable;
import com.uc.infoflow.yunos.channel.widget.interest.InterestPopupView;
import com.uc.infoflow.yunos.channel.widget.interest.WaitingProgressView;
import com.uc.infoflow.yunos.channel.widget.scenecard.SceneWindow;
import com.uc.infoflow.yunos.channel.widget.scenecard.SceneListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.WindowManager;

public final class ChannelManager extends EmptyUiCallback implements EventListener, ActionListener, ChannelViewCallback {
  /**
   * Upstream listener; it gets every action code that handleAction does not handle itself.
   */
  ActionListener mCallback;
  private InterestUploadPresenter mDialogController;
  private ChannelEditController mEditController;
  private ChannelWindow mCityController;
  Context mContext;
  protected WindowManager mFrameNavigator;
  MessageHandler mHandler = new MessageHandler("InfoFlowUiManager", Looper.getMainLooper());
  /**
   * Created lazily by updateCityList and null until then, so most methods below check it first.
   */
  ChannelPanel mChannelView = null;
  /**
   * Used as the channel type when event 409 adds a channel.
   */
  public int mWindowType = 0;
  Environment mUiController;
  protected final WindowManager mWindowDispatcher;

  public ChannelManager(Context context, WindowManager dispatcher, WindowManager navigator, ActionListener callback) {
    mContext = context;
    mWindowDispatcher = dispatcher;
    mFrameNavigator = navigator;
    mCallback = callback;
    // Registers with ChannelEventRegistry as soon as the manager is built.
    ChannelEventRegistry.register(this);
  }

  /**
   * Applies a later channel list to an existing panel. The old and new lists are converted and
   * diffed, the panel keeps the raw new list, and its adapter reloads the converted one. A null or
   * empty list is ignored.
   */
  public final void updateChannelList(List newChannelList) {
    if (newChannelList != null && newChannelList.size() > 0) {
      ArrayList newSelectedChannels = new ArrayList();
      Iterator channelIterator = newChannelList.iterator();
      while (channelIterator.hasNext()) {
        ChannelItem channel = (ChannelItem) channelIterator.next();
        if (channel.selected) {
          newSelectedChannels.add(channel);
        }
      }

      if (mChannelView != null) {
        // The old list must be converted before channelList is replaced two lines down; otherwise
        // the diff would compare the new list with itself.
        List oldConverted = ChannelPanel.convertChannels(mChannelView.channelList);
        List newConverted = ChannelPanel.convertChannels(newChannelList);
        mChannelView.applyChannelDiff(oldConverted, newConverted);
        mChannelView.channelList = newChannelList;
        if (mChannelView.channelAdapter != null) {
          mChannelView.channelAdapter.setData(newConverted);
          mChannelView.channelAdapter.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * Rebuilds the tabs from the given list starting at tab 0; ignored until the panel exists.
   */
  public final void updateTabs(List undefinedList) {
    if (mChannelView != null)
      mChannelView.updateChannels(undefinedList, 0, false);
  }

  /**
   * Asks mCallback, with event 226, to refresh the info flow window. The pooled bundle is recycled
   * once handleEvent returns, so the receiver should read it during the call.
   */
  final void sendRefreshEvent() {
    if (mCallback != null) {
      EventBundle bundle = EventBundle.obtain();
      bundle.put(EventKeys.WINDOW_ID, WindowIds.INFOFLOW_WINDOW);
      mCallback.handleEvent(226, bundle, null);
      bundle.recycle();
    }
  }

  /**
   * Shows the interest popup only while the panel is on screen. The presenter is made once. Any
   * popup it already holds is dismissed before a new one for these items is pushed, so repeated
   * calls replace the popup instead of stacking it.
   */
  final void showChannelPopup(ArrayList channelItems) {
    if (isChannelViewShown()) {
      if (mDialogController == null) {
        mDialogController = new InterestUploadPresenter(mUiController, this);
      }

      InterestUploadPresenter dialogController = mDialogController;

      if (dialogController.channelWidget != null) {
        dialogController.channelWidget.dismiss();
      }
      dialogController.channelWidget = new InterestPopupView(dialogController.mContext, dialogController, dialogController, channelItems);
      dialogController.mWindowManager.pushWindow(dialogController.channelWidget, true);
    }
  }

  @Override
  public final void onVisibilityChanged(boolean bVisible) {
  }

  /**
   * Ends the upload wait in the tip view, and only while its popup is showing. The progress
   * animation is cancelled in both cases. Success hides the tip at once; failure hides the
   * progress bar, shows the failure text and posts DelayedActionRunnable after 2000 ms.
   */
  public final void onUploadResult(boolean success) {
    if (mChannelView != null) {
      ChannelPanel channelView = mChannelView;
      if (channelView.isPopupShowing()) {
        channelView.tipView.shown = success;
        WaitingProgressView progressView = channelView.tipView.progressBar;
        if (progressView.animator != null && progressView.animator.isRunning()) {
          progressView.animator.cancel();
        }

        if (success) {
          channelView.tipView.hideView();
        } else {
          channelView.tipView.progressBar.setVisibility(View.GONE);
          channelView.tipView.waitingText.setText(ResourceUtil.getString(R.string.infoflow_interest_upload_failed));
          channelView.tipView.postDelayed(new DelayedActionRunnable(channelView.tipView), 2000L);
        }
      }
    }
  }

  /**
   * Opens a channel and subscribes to it first when needed. For an unsubscribed id, the manager's
   * list is copied, the matching channel is marked selected and moved to the end, and the list is
   * saved; ChannelLoadCallback then updates the panel and selects the channel. An id that is not
   * in the list saves nothing.
   */
  public final void handleSubscribeClick(long selectedChannelId) {
    if (!CityChannelManager.getInstance().isSubscribed(selectedChannelId)) {
      CityChannelManager manager = CityChannelManager.getInstance();
      List existingChannels = manager.getAllChannels();
      List channelList = new ArrayList();
      Iterator channelIterator = existingChannels.iterator();
      while (channelIterator.hasNext()) {
        channelList.add(((ChannelItem) channelIterator.next()).copy());
      }

      ChannelItem selectedChannel = null;
      Iterator subIterator = channelList.iterator();
      while (subIterator.hasNext()) {
        ChannelItem subscribedChannel = (ChannelItem) subIterator.next();
        if (subscribedChannel.id == selectedChannelId) {
          selectedChannel = subscribedChannel;
          // Removing the item and adding it again puts it last. For example, ids [1, 2, 3] with 2
          // chosen become [1, 3, 2*].
          subIterator.remove();
          break;
        }
      }

      if (selectedChannel != null) {
        selectedChannel.selected = true;
        channelList.add(selectedChannel);

        ChannelLoadCallback loadCallback = new ChannelLoadCallback(this, selectedChannelId);
        CityChannelManager.getInstance().saveChannels(channelList, loadCallback);
      }
    } else {
      // Already subscribed: the channel's tab is selected directly, with no save.
      selectChannel(selectedChannelId, false, true, -1);
    }
  }

  /**
   * Looks up the tab index for the channel id and calls selectTab with true first, then the three
   * given flags. Does nothing while the panel is null.
   */
  public final void selectChannel(long value, boolean selected, boolean note, int animated) {
    if (mChannelView != null) {
      ChannelPanel channelPanel = mChannelView;

      int tabIndex = channelPanel.getTabIndexById(value);

      channelPanel.selectTab(tabIndex, true, selected, note, animated);
    }
  }

  public final boolean isChannelViewShown() {
    return mChannelView != null && mChannelView.isShown();
  }

  /**
   * Only BaseWindow views are wrapped, through the window dispatcher; any other view gives null.
   */
  @Override
  public final View wrapView(View view) {
    if (view instanceof BaseWindow)
      return mWindowDispatcher.getWindowView((BaseWindow) view);
    else
      return null;
  }

  @Override
  public final void onWindowStateChanged(BaseWindow window, byte state) {
    // After the base handling, window state 0 resumes video and state 3 pauses it; other states
    // leave playback alone.
    super.onWindowStateChanged(window, state);
    switch (state) {
      case 0:
        VideoPlayerManager.getInstance().requestPlay();
        break;
      case 3:
        VideoPlayerManager.getInstance().requestPause();
        break;
      default:
        break;
    }
  }

  /**
   * Tells each ChannelContainer child of the pager's tab view to refresh its data. Other children
   * are skipped, and nothing happens if the panel, pager or tab view is null.
   */
  @Override
  public final void notifyTabsChanged() {
    if (mChannelView != null) {
      ChannelPanel channelPanel = mChannelView;
      if (channelPanel.channelPager != null) {
        ChannelPager channelPager = channelPanel.channelPager;
        if (channelPager.tabView != null) {
          for (int tabIndex = 0; tabIndex < channelPager.tabView.getChildCount(); tabIndex++) {
            View tabChild = channelPager.tabView.getChildAt(tabIndex);
            if (tabChild instanceof ChannelContainer) {
              ((ChannelContainer) tabChild).notifyDataSetChanged();
            }
          }
        }
      }
    }
  }

  /**
   * Reports every event as consumed without acting on it.
   */
  @Override
  public final boolean dispatchEvent(int eventCode, EventBundle data, EventBundle optionalData) {
    return true;
  }

  /**
   * Dispatches UI actions by code. Codes that set isHandled stop here. Code 22, unknown codes and
   * the default case fall through to mCallback, and its answer is returned.
   */
  @Override
  public final boolean handleAction(int eventCode, EventBundle data, EventBundle optionalData) {
    boolean isHandled = false;
    switch (eventCode) {
      case 329:
        mUiController.mMessageDispatcher.sendMessage(WindowIds.MSG_OPEN_WINDOW, 0L);
        isHandled = true;
        break;
      case 201:
        // Code 201 opens the channel editor; the controller is made once and reused.
        if (mEditController == null) {
          mEditController = new ChannelEditController(mContext, mWindowDispatcher, this);
        }

        if (mChannelView != null) {
          ChannelPanel channelPanel = mChannelView;

          channelPanel.channelHeader.getContent().resetChannels();

          // Saves the panel's totalIntervalMillis and a boolean flag to preferences before the
          // editor opens.
          Preferences.put("A6A5FE2B91D273C68E7BA9F6CDEE0CF1", channelPanel.totalIntervalMillis);
          Preferences.setBoolean("09A4B63C64DAD0712925C48FF5F707C4", true);

          List selectedChannelList = new ArrayList();
          List unselectedChannelList = new ArrayList();
          // The current tab index counts only selected channels, so the selected channel whose
          // position equals it is pinned, on both the copy and the original. For example, with [A
          // sel, B, C sel] and tab 1, C is pinned.
          int currentTabIndex = mChannelView.getCurrentTab();
          int selectedCount = 0;

          // A single timestamp is used so every tag is checked against the same moment.
          long currentTimeMillis = System.currentTimeMillis();
          if (mChannelView.channelList != null) {
            Iterator channelIterator = mChannelView.channelList.iterator();
            while (channelIterator.hasNext()) {
              ChannelItem fromOriginal = (ChannelItem) channelIterator.next();
              ChannelItem copyChannel = fromOriginal.copy();
              if (fromOriginal.selected) {
                if (currentTabIndex == selectedCount) {
                  copyChannel.pinned = true;
                  fromOriginal.pinned = true;
                }
                selectedChannelList.add(copyChannel);

                selectedCount += 1;
              } else {
                unselectedChannelList.add(copyChannel);
              }

              // Tag is shown only inside its time window, cut to at most three characters
              if (!TextUtils.isEmpty(fromOriginal.tagText) && !fromOriginal.disabled
                      && (fromOriginal.tagStart > 0L || fromOriginal.tagEnd > 0L) && currentTimeMillis > fromOriginal.tagStart
                      && currentTimeMillis < fromOriginal.tagEnd) {
                // For example, "ABCD" becomes "ABC", while "AB" is kept whole.
                if (fromOriginal.tagText.length() < 3) {
                  copyChannel.tagLabel = fromOriginal.tagText;
                } else {
                  copyChannel.tagLabel = fromOriginal.tagText.substring(0, 3);
                }
              }
            }
            // Selected channels come first in their original order, followed by the unselected
            // ones.
            selectedChannelList.addAll(unselectedChannelList);
          }

          ChannelEditController editController = mEditController;

          // The window is pushed before its list is set; getChannelEditView returns the same
          // instance both times.
          editController.mWindowDispatcher.pushWindow(editController.getChannelEditView(), true);
          editController.getChannelEditView().setChannels(selectedChannelList);

          // Video is paused while the editor is open; onChannelsSaved resumes it.
          VideoPlayerManager.getInstance().requestPause();
        }
        isHandled = true;
        break;
      case 410:
        mChannelView.refreshCurrentTab();
        isHandled = true;
        break;
      case 22:
        // Code 22 marks a pending load only for channel 100 and still goes on to mCallback. The
        // bundle must carry CHANNEL_ID, because unboxing a missing value throws.
        if (((Long) data.get(EventKeys.CHANNEL_ID)).longValue() == 100L && mChannelView != null) {
          mChannelView.pendingLoad = true;
        }
        isHandled = false;
        break;
      case 38:
        // Code 38 becomes a refresh request, code 23, for channel 100 with auto refresh, scroll to
        // top, window type 0 and source 6, sent to this object's handleEvent.
        EventBundle copyDatas = EventBundle.obtain();

        copyDatas.put(EventKeys.IS_AUTO_REFRESH, true);
        copyDatas.put(EventKeys.IS_SCROLL_TOP, true);
        copyDatas.put(EventKeys.WINDOW_TYPE, 0);
        copyDatas.put(EventKeys.REFRESH_SOURCE, 6);
        copyDatas.put(EventKeys.CHANNEL_ID, 100L);
        handleEvent(23, copyDatas, null);
        copyDatas.recycle();
        isHandled = true;
        break;
      case 278:
        if (data != null) {
          // Code 278 is the editor's save, re-sent by ChannelEditController from event 202.
          List savedChannels = (List) data.get(EventKeys.CHANNEL_LIST);
          data.get(EventKeys.CHANGED_CHANNELS);
          // The bundle must carry CHANNEL_CHANGED, CHANNEL_ID and ORDER_CHANGED. Unboxing a missing value
          // throws.
          boolean isFromEdit = (Boolean) data.get(EventKeys.CHANNEL_CHANGED);
          long tappedId = ((Long) data.get(EventKeys.CHANNEL_ID)).longValue();
          ((Boolean) data.get(EventKeys.ORDER_CHANGED)).booleanValue();
          onChannelsSaved(savedChannels, isFromEdit);
          // A channel tapped in the editor (not -1) is opened once the editor has closed.
          if (tappedId >= 0) {
            selectChannel(tappedId, true, false, -1);
          }
        }
        isHandled = true;
        break;
      case 409:
        // Code 409 adds a channel. The item, or null when absent, goes to CityChannelManager under
        // mWindowType and then into the panel adapter.
        ChannelItem channelItem = data != null ? (ChannelItem) data.get(EventKeys.CHANNEL_ITEM, null) : null;
        CityChannelManager channelDataManager = CityChannelManager.getInstance();
        int channelType = mWindowType;
        channelDataManager.addChannel(channelItem, channelType);
        ChannelPanel channelPanel = mChannelView;
        if (data != null && channelPanel != null) {
          ChannelItem item = (ChannelItem) data.get(EventKeys.CHANNEL_ITEM, null);
          if (channelPanel.channelAdapter != null) {
            channelPanel.channelAdapter.addChannel(item);
          }
          long preChannelId2 = ((Long) data.get(EventKeys.CHANNEL_ID, Long.valueOf(-1L))).longValue();
          long addedChannelId = ((Long) data.get(EventKeys.TARGET_CHANNEL_ID, Long.valueOf(-1L))).longValue();
          if (item != null) {
            int index = channelPanel.getTabIndexById(item.id);
            // The new tab is selected silently and refreshed only when CHANNEL_ID and
            // TARGET_CHANNEL_ID differ, each defaulting to -1. For example, 5 and 7 cause a
            // refresh; with both missing, -1 equals -1 and there is no refresh.
            boolean isNeedRefresh = preChannelId2 != addedChannelId;
            channelPanel.channelPager.selectTabSilently(index, isNeedRefresh);
            if (isNeedRefresh) {
              channelPanel.refreshCurrentTab();
            }
          }
        }
        isHandled = true;
        break;

      default:
        break;

      case 3:
        // Code 3 is consumed here, so it never reaches mCallback.
        data.get(EventKeys.OPERATE_TAG);
        data.get(EventKeys.CHANNEL_LABEL);
        isHandled = true;
        break;
      case 232: {
        // Code 232 goes to mCallback with a new bundle holding only window type 0; the incoming
        // data is not passed on.
        EventBundle optionParam2 = EventBundle.obtain();
        optionParam2.put(EventKeys.WINDOW_TYPE, 0);
        mCallback.handleEvent(eventCode, optionParam2, null);
        optionParam2.recycle();
        isHandled = true;
        break;
      }
      case 336:
        if (data != null) {
          // Code 336 scrolls only when the id matches the current tab, and it needs POSITION and
          // CHANNEL_ID in the bundle. The tab's content view is cast to ListView.
          int position = ((Integer) data.get(EventKeys.POSITION)).intValue();
          long id = ((Long) data.get(EventKeys.CHANNEL_ID)).longValue();

          if (mChannelView != null && id == mChannelView.getCurrentTabId()) {
            if (mChannelView != null) {
              View currentTabView = mChannelView.getCurrentTabView();
              if (currentTabView instanceof ChannelContainer) {
                ((ListView) ((ChannelContainer) currentTabView).getContentView()).smoothScrollToPosition(position);
              }
            }
          }
        }
        isHandled = true;
        break;
      case 225:
        sendRefreshEvent();
        isHandled = true;
        break;
      case 224:
        if (data != null) {
          // Code 224 uploads the interest list through VideoConfig; ChannelEditCallback handles
          // the result.
          ArrayList videoData = (ArrayList) data.get(EventKeys.INTEREST_LIST);
          VideoConfig.getInstance().loadVideos(videoData, new ChannelEditCallback(this));
        }
        isHandled = true;
        break;
      case 352:
        mUiController.mMessageDispatcher.sendMessage(WindowIds.MSG_OPEN_SUB_WINDOW, 0L);
        isHandled = true;
        break;
    }

    // Unhandled codes go to mCallback, whose answer is returned.
    return isHandled ? true : mCallback.handleEvent(eventCode, data, optionalData);
  }

  /**
   * Applies a list saved in the editor, but only while the panel exists. It reports stats, stores
   * the ids of unselected channels, applies the diff, sends code 2 to mCallback and pops the
   * editor window. If the panel flagged channelsChanged, its adapter, current tab and listener are
   * refreshed too. Last, the panel keeps the new list, its active-event flag is cleared and video
   * resumes.
   */
  private void onChannelsSaved(List newChannelList, boolean isFromEditSave) {
    List newChannels;
    List oldChannels;

    if (mChannelView != null) {
      // The old list is converted before channelList is replaced near the end of this method.
      oldChannels = ChannelPanel.convertChannels(mChannelView.channelList);
      newChannels = ChannelPanel.convertChannels(newChannelList);

      HomeStatReporter.getInstance();
      HomeStatReporter.reportChannelEdit("1", mChannelView.hasActiveEvent, isFromEditSave);
      ArticleClickState.getInstance();
      ArticleClickState.statChannelChange(oldChannels, newChannels);

      List<Long> removeChannelIds = new ArrayList<Long>();
      Iterator channelIterator = newChannelList.iterator();
      while (channelIterator.hasNext()) {
        ChannelItem channel = (ChannelItem) channelIterator.next();
        if (!channel.selected) {
          removeChannelIds.add(channel.id);
        }
      }
      // For example, [1 sel, 2, 3] saves [2, 3] under key "a".
      ChannelDataStore.saveIdList("a", removeChannelIds);

      mChannelView.applyChannelDiff(oldChannels, newChannels);
      if (mCallback != null) {
        EventBundle data = EventBundle.obtain();

        data.put(EventKeys.CHANNEL_LIST, newChannelList);

        mCallback.handleEvent(2, data, null);
        data.recycle();
      }

      // Pops the top window, which on this path is the editor pushed for code 201.
      mWindowDispatcher.popWindow(true);

      ChannelPanel channelPanel = mChannelView;
      if (channelPanel.channelsChanged) {
        channelPanel.channelAdapter.setData(channelPanel.pendingChannels);
        channelPanel.channelAdapter.notifyDataSetChanged();
        View childView = channelPanel.getCurrentTabView();
        if (childView instanceof ChannelContainer) {
          ((ChannelContainer) childView).notifyDataSetChanged();
        }

        // The tab is switched with a refresh only when the panel is not on its default channel.
        boolean refreshTab = !channelPanel.atDefaultChannel;
        if (channelPanel.channelPager != null) {
          channelPanel.channelPager.switchTab(channelPanel.selectedIndex, refreshTab, false, -1);
        }

        if (channelPanel.listener != null) {
          EventBundle optionalData = EventBundle.obtain();
          optionalData.put(EventKeys.CHANNEL_LIST, newChannelList);
          channelPanel.listener.handleEvent(2, optionalData, null);
          optionalData.recycle();
        }
      }
      // Set after all diff work, so the next diff starts from this list.
      mChannelView.channelList = newChannelList;
      mChannelView.hasActiveEvent = false;

      VideoPlayerManager.getInstance().requestPlay();
    }
  }

  /**
   * The channel list loaded at start. A panel without tabs yet gets them built; one that has
   * them gets the changes. The panel is made here when the home page has not asked for it yet.
   */
  public final void updateCityList(List channels) {
    if (channels == null || channels.isEmpty()) {
      return;
    }
    if (mChannelView == null) {
      mChannelView = new ChannelPanel(mContext, this);
    }
    if (mChannelView.channelList == null) {
      mChannelView.updateChannels(channels, 0, false);
      // The first list gives the panel its tabs: the shown one loads its articles.
      mChannelView.refreshCurrentTab();
    } else {
      updateChannelList(channels);
    }
  }

  public final boolean isOnRecommendChannel() {
    // With no panel, the id is -1, so this is false.
    return getCurrentTabId() == 100L;
  }

  /** A custom card opens the channel it belongs to. */
  public final void openCard(CardItem card) {
    if (card != null) {
      selectChannel(card.channelId, true, false, -1);
    }
  }

  /** The guide over the panel is up: the recommend channel is brought to the front under it. */
  public final void onGuideShown() {
    selectChannel(100L, false, false, -1);
  }

  public final long getCurrentTabId() {
    // -1 means there is no panel.
    return mChannelView != null ? mChannelView.getCurrentTabId() : -1L;
  }

  /**
   * Opens a scene window for a city list and fills it. An empty item list returns early. info must
   * not be null, because items is read before the later null check. Each call builds a new
   * SceneWindow on the reused ChannelWindow and pushes it.
   */
  public final void showCityList(CityListInfo info) {
    boolean shouldShow = info.items.size() > 0;
    if (!shouldShow) {
      return;
    }

    if (mCityController == null) {
      mCityController = new ChannelWindow(mContext, mWindowDispatcher, this);
    }

    ChannelWindow channelWindow = mCityController;
    channelWindow.channelView = new SceneWindow(channelWindow.mContext, channelWindow, channelWindow);
    channelWindow.channelView.setWindowStyle(WindowLayerMode.DEFAULT);
    channelWindow.window.pushWindow(channelWindow.channelView, true);

    if (channelWindow.channelView != null) {
      SceneWindow cardView = channelWindow.channelView;
      if (info != null) {
        cardView.titleView.setText(info.title);
        // A fixed subtitle is used when the given one is empty.
        cardView.subtitleView.setText(TextUtils.isEmpty(info.subtitle) ? "D E E P  R E A D" : info.subtitle);
        if (cardView.adapter != null) {
          SceneListAdapter adapter = cardView.adapter;
          adapter.items = info.items;
          if (adapter.observer != null) {
            adapter.observer.onChanged();
          }
          int currentPos = cardView.pager.mCurrentPosition;
          // The item at the pager's position is reported as shown only if it exists. For example,
          // 3 items at position 3 report nothing.
          if (cardView.adapter.items.size() > currentPos) {
            ArticleClickState.getInstance().statArticleShow((ArticleBase) cardView.adapter.items.get(currentPos));
          }
        }
      }
    }
  }

  /**
   * Pauses video when the user leaves a tab. Leaving tab 0 pauses the panel's own handler. Leaving
   * any tab except 2 pauses all handlers, but only when the panel has a handler. Leaving tab 2, or
   * staying on the same tab, does nothing.
   */
  public final void onTabSwitched(int oldTab, int newTab) {
    if (oldTab == newTab || mChannelView == null) {
      return;
    }
    if (oldTab == 0) {
      ChannelPanel channelPanel = mChannelView;
      if (channelPanel.videoHandler != null) {
        channelPanel.videoHandler.pause();
      }
    } else if (oldTab != 2 && mChannelView.videoHandler != null) {
      AbsChannelVideoHandler.pauseAll();
    }
  }
}
