/*
 * Runs a subscription page: a title bar sits at the top, and below it a content container holds
 * one of three views, either a subscribe list with a tips bar, a rank list or an error view.
 * switchMode builds the chosen view when the mode changes and uses clearViews to drop the others.
 * populateList fills the subscribe list and CardListBuilder fills the rank list. onData picks a
 * mode from incoming data events. onWindowStateChange uses needsReload and scrollToTopPending to
 * put off refilling and scrolling until window event 1001 arrives.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.Page;
import com.uc.framework.event.EventCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.adapter.CardUtils;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.feed.items.HeaderItemData;
import com.uc.infoflow.yunos.business.feed.items.IndexedItemData;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.feed.items.LoadingItemData;
import com.uc.infoflow.yunos.business.profile.view.CardListBuilder;
import com.uc.infoflow.yunos.business.wemedia.follow.ArticleEvent;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.channel.view.item.SubscribeItem;
import com.uc.infoflow.yunos.business.wemedia.rank.WeMediaRankList;
import com.uc.settings.SettingFlags;

import java.util.ArrayList;
import java.util.List;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class ChannelPanel extends Page implements DataObserver {
   private EducateView errorView;
   /**
    * The mode switchMode last applied; clearViews and applyTheme index ListModeSwitch.ORDINALS
    * with it minus one, so it must stay a value that table accepts.
    */
   private int currentMode;
   public SubscribeListView listView;
   private WeMediaRankList listPanel;
   ActionListener callback;
   /**
    * Channel badges read by isSingleChannel and populateList; populateList treats null or empty as
    * no channels and then shows only its two leading rows.
    */
   Invoker2 channels;
   private FrameLayout contentContainer;
   public SubscribeTitleView titleBar;
   public UpdateTipsView toolbar;
   /**
    * Created when the rank view is first built, and read by CardListBuilder.buildSectionList on
    * every later rank refresh.
    */
   private Invoker2 dataSource;
   /**
    * Set when filling the subscribe list is put off, in window state 1002 or on event 4; the next
    * 1001 or a later onData call clears it and fills the list.
    */
   private boolean needsReload;
   /**
    * Set when the tips bar is hidden or a setting flag is found; the next 1001 clears it after
    * moving the subscribe list to its first row.
    */
   private boolean scrollToTopPending;

   public ChannelPanel(Context context, ActionListener callback) {
      super(context, callback);
      this.callback = callback;
      this.currentMode = ListMode.MODE_FIRST;
      Context context2 = this.getContext();
      this.titleBar = new SubscribeTitleView(context2, callback);
      ThemePackage theme = ThemeManager.getInstance().currentTheme;
      // The same height sizes the title bar here and, as topMargin, puts the content container
      // just below it.
      int titleBarHeight = (int)ThemePackage.getDimension(R.dimen.titlebar_height);
      this.addView(this.titleBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleBarHeight));

      // Every touch-down on the panel is reported to the callback as action 9.
      ChannelTouchListener touchListener = new ChannelTouchListener(this);
      this.setOnTouchListener(touchListener);
      Context context1 = this.getContext();
      this.contentContainer = new FrameLayout(context1);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      params.topMargin = titleBarHeight;
      this.addView(this.contentContainer, params);
      // Runs last because it themes titleBar, which must already exist; every content view is
      // still null here, so only the title bar gets styled.
      this.applyTheme();
   }

   /**
    * True only when there is exactly one entry and SubscribeListModel reports it as a placeholder;
    * one real channel gives false, and so do zero or two entries.
    */
   final boolean isSingleChannel() {
      if(this.channels.count() == 1) {
         ComponentsProvider.getComponents().getSubscribeListModel();
         if(SubscribeListModel.isPlaceholder((BadgeInfo)this.channels.invoke(0))) {
            return true;
         }
      }

      return false;
   }

   /**
    * Builds views only when the case's mode check fails, so a repeat call for the shown mode just
    * reloads data when needsUpdate is true.
    */
   private void switchMode(int mode, boolean needsUpdate) {
      // ListModeSwitch maps a mode to its case: 1 list, 2 rank list, 3 error view
      switch(ListModeSwitch.ORDINALS[mode - 1]) {
      case 1:
         if(this.currentMode != ListMode.MODE_SECOND) {
            // currentMode is set before clearViews because clearViews keys on the new mode to
            // decide which other views to drop.
            this.currentMode = mode;
            this.clearViews();
            this.titleBar.setAddVisible(true);
            this.listView = new SubscribeListView(this.getContext(), this.callback);
            this.contentContainer.addView(this.listView);
            this.toolbar = new UpdateTipsView(this.getContext(), this.callback);
            this.toolbar.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            this.contentContainer.addView(this.toolbar, params);
            // Leaving the rank view stops channel-source updates; the rank case below adds this
            // observer again.
            ComponentsProvider.getComponents().getChannelSource().removeObserver(this);
         }

         if(needsUpdate) {
            this.populateList();
         }
         break;
      case 2:
         if(this.currentMode != ListMode.MODE_THIRD) {
            this.currentMode = mode;
            this.clearViews();
            this.titleBar.setAddVisible(true);
            this.listPanel = new WeMediaRankList(this.getContext(), this.callback);
            this.contentContainer.addView(this.listPanel);
            SubscribeController controller = ComponentsProvider.getComponents().getSubscribeController();
            this.dataSource = new SubscribeItemProvider(controller);
            // The rank view listens to both the controller and the channel source, then starts a
            // full query through SubscribeFetchCallback.
            ComponentsProvider.getComponents().getSubscribeController().addObserver(this);
            ComponentsProvider.getComponents().getChannelSource().addObserver(this);
            SubscribeController fetchController = ComponentsProvider.getComponents().getSubscribeController();
            fetchController.controller.queryAll(new SubscribeFetchCallback(fetchController));
         }

         if(needsUpdate) {
            // Section rows come from dataSource; when listPanel is null they are built and then
            // dropped.
            List items = CardListBuilder.buildSectionList(this.dataSource);
            if(this.listPanel != null) {
               WeMediaRankList rankList = this.listPanel;
               if(items.size() >= 0) {
                  rankList.items = items;
                  rankList.refresh();
               }
            }
         }
         break;
      case 3:
         if(this.currentMode != ListMode.MODE_FOURTH) {
            this.currentMode = mode;
            this.clearViews();
            // The error view hides the title bar's add control.
            this.titleBar.setAddVisible(false);
            this.errorView = new EducateView(this.getContext(), this.callback);
            this.contentContainer.addView(this.errorView);
         }
         break;
      default:
         break;
      }

   }

   /**
    * Empties the container and nulls the fields of the modes other than currentMode; the current
    * mode's own field is kept because switchMode assigns it right after.
    */
   private void clearViews() {
      switch(ListModeSwitch.ORDINALS[this.currentMode - 1]) {
      case 1:
         this.contentContainer.removeAllViews();
         this.errorView = null;
         this.listPanel = null;
         break;
      case 2:
         this.contentContainer.removeAllViews();
         this.listView = null;
         this.toolbar = null;
         this.errorView = null;
         break;
      case 3:
         this.contentContainer.removeAllViews();
         this.listView = null;
         this.toolbar = null;
         this.listPanel = null;
         break;
      default:
         break;
      }

   }

   /**
    * Example: with two channels, the first with three feed items and the second with none, the
    * list is header, loading, entry, indexed, three feed items, loading, entry, indexed, ten rows
    * in all.
    */
   private void populateList() {
      Invoker2 channels = this.channels;
      List list = new ArrayList();
      list.add(new HeaderItemData());
      list.add(new LoadingItemData());
      if(channels != null && channels.count() > 0) {
         for(int i = 0; i < channels.count(); i++) {
            BadgeInfo badgeInfo = (BadgeInfo)channels.invoke(i);
            // Null badges add no rows.
            if(badgeInfo != null) {
               SubscribeEntryItem item = new SubscribeEntryItem(badgeInfo);
               list.add(item);
               IndexedItemData item3 = new IndexedItemData();
               list.add(item3);
               NotifyInfo notify = badgeInfo.notifyInfo;
               // Feed rows and a trailing loading row are added only when the badge has messages
               // and the builder returns a non-empty list.
               if(notify != null && notify.messages != null && notify.messages.size() > 0) {
                  List feedItems = CardListBuilder.buildFeedItems(notify, false);
                  if(feedItems != null && !feedItems.isEmpty()) {
                     list.addAll(feedItems);
                     list.add(new LoadingItemData());
                  }
               }
            }
         }
      }

      // With no subscribe list shown, the built list is dropped.
      if(this.listView != null) {
         SubscribeListView subscribeList = this.listView;
         if(list.size() >= 0) {
            subscribeList.items = list;
            ListAdapter adapter = subscribeList.listView.getAdapter();
            // Only a BaseAdapter gets a change notice here.
            if(adapter instanceof BaseAdapter) {
               ((BaseAdapter)adapter).notifyDataSetChanged();
            }
         }
      }

   }

   public static void updateDimState() {
   }

   public static void updatePanelState() {
   }

   @Override
   public final void applyTheme() {
      super.applyTheme();
      this.titleBar.applyTheme();
      switch(ListModeSwitch.ORDINALS[this.currentMode - 1]) {
      case 1:
         if(this.listView != null) {
            SubscribeListView subscribeList = this.listView;
            subscribeList.listView.setBackgroundColor(ThemeManager.getInstance().currentTheme
                  .getColor("default_background_color"));
            DensityUtil.setScrollbarThumb(subscribeList.listView, ResourceUtil.getDrawable("scrollbar_thumb.9.png"));
            subscribeList.listView.setSelector(CardUtils.placeholderDrawable());
         }
         break;
      case 2:
         if(this.listPanel != null) {
            WeMediaRankList rankList = this.listPanel;
            rankList.listView.setBackgroundColor(ThemeManager.getInstance().currentTheme
                  .getColor("default_background_color"));
            DensityUtil.setScrollbarThumb(rankList.listView, ResourceUtil.getDrawable("scrollbar_thumb.9.png"));
            rankList.listView.setSelector(CardUtils.placeholderDrawable());
         }
         break;
      case 3:
         if(this.errorView != null) {
            this.errorView.applyTheme();
         }
         break;
      default:
         break;
      }

      this.invalidate();
   }

   @Override
   protected final void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
   }

   @Override
   public final void onData(Event event) {
      if(event instanceof ArticleEvent) {
         if(this.currentMode == ListMode.MODE_THIRD && this.listPanel != null) {
            WeMediaRankList rankList = this.listPanel;
            String message = event.message;
            boolean followed = ((ArticleEvent)event).followed;
            // Only the first SubscribeItem whose channel title equals the event message is
            // updated; with a null or empty item list the event changes nothing.
            if(rankList.items != null && rankList.items.size() > 0) {
               for(int i = 0; i < rankList.items.size(); i++) {
                  ItemData item = (ItemData)rankList.items.get(i);
                  if(item instanceof SubscribeItem
                        && ((SubscribeItem)item).channel.title.equals(message)) {
                     ((SubscribeItem)item).subscribed = followed;
                     break;
                  }
               }

               rankList.refresh();
               return;
            }
         }
      } else if(event instanceof SubscribeLoadError) {
         this.switchMode(ListMode.MODE_FOURTH, true);
      } else if(this.isSingleChannel()) {
         this.switchMode(ListMode.MODE_THIRD, true);
      } else if(1002 == this.windowState) {
         this.switchMode(ListMode.MODE_SECOND, false);
         this.needsReload = true;
      } else if(this.needsReload) {
         this.needsReload = false;
         this.switchMode(ListMode.MODE_SECOND, true);
      } else if(this.currentMode != ListMode.MODE_THIRD) {
         this.switchMode(ListMode.MODE_SECOND, true);
      }
   }

   @Override
   public final void onWindowStateChange(int event, Page previous, Page next) {
      super.onWindowStateChange(event, previous, next);
      // Order matters: a pending reload refills first, then the setting flag may set
      // scrollToTopPending, and the scroll check in this same call uses it.
      if(event == 1001) {
         if(this.needsReload) {
            this.needsReload = false;
            this.populateList();
         }

         // The flag is read and then reset, so the subscription-changed event fires once each time
         // the flag is set.
         if(SettingFlags.getBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false)) {
            this.scrollToTopPending = true;
            SettingFlags.setBoolean("D65FD8CD53DF5BB7644F6FD330C0AA3E", false);
            EventCenter.getInstance().dispatch(com.uc.framework.event.Event.obtain(EventIds.SUBSCRIPTION_CHANGED));
         }

         if(this.scrollToTopPending) {
            if(this.listView != null) {
               this.listView.setSelection(0);
            }

            this.scrollToTopPending = false;
         }

         SettingFlags.setBoolean("DD6638E91E6333917A520450479FA238", true);
         // RefreshTask reports a show statistic that depends on isSingleChannel.
         TaskScheduler.post(0, new RefreshTask(this));
      } else if(event == 1002) {
         // A visible tips bar is hidden here, and the list scrolls to top on
         // the next 1001.
         if(this.toolbar != null && this.toolbar.getVisibility() == View.VISIBLE) {
            this.scrollToTopPending = true;
            this.toolbar.hide();
            this.callback.handleAction(54, null, null);
         }

         // Unless only a placeholder channel exists, the subscribe list is set up without data and
         // filled on the next 1001.
         if(!this.isSingleChannel()) {
            this.switchMode(ListMode.MODE_SECOND, false);
            this.needsReload = true;
         }
      } else if(event == 4) {
         this.needsReload = true;
      } else if(event == 2 || event == 1) {
         this.needsReload = false;
      }
   }

   @Override
   public final boolean onScrollToTop() {
      if(this.currentMode == ListMode.MODE_THIRD) {
         if(this.listPanel != null) {
            WeMediaRankList rankList = this.listPanel;
            // From row 40 the rank list jumps to row 10 and then animates to 0, so the smooth
            // scroll never covers more than ten rows.
            if(rankList.listView.getFirstVisiblePosition() > 10) {
               rankList.listView.setSelection(10);
            }

            rankList.listView.smoothScrollToPosition(0);
         }
      } else if(this.currentMode == ListMode.MODE_SECOND && this.listView != null) {
         this.listView.scrollToTop();
         this.callback.handleAction(54, null, null);
      }

      return true;
   }
}
