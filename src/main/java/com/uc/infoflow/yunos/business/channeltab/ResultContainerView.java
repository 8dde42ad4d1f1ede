/*
 * Hosts a subscriber's channel tabs, tag bar, loading view and error view in one frame, creating
 * each child lazily on first use. render() picks what to show from the current state and the
 * ItemCounter code. showContent builds the tab bar and tag bar on the first success and afterwards
 * updates them in place, keeping the selected channel. attachItems turns loaded ColumnArticle
 * entries into feed item data for the matching WeMediaListPanel, and onTabSelected asks panels
 * that were never loaded to load. The state field records the last outcome, and render() branches
 * on it the next time.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TabSelectionListener;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.adapter.CardUtils;
import com.uc.infoflow.yunos.business.feed.items.DividerItemData;
import com.uc.infoflow.yunos.business.feed.items.FooterItemData;
import com.uc.infoflow.yunos.business.feed.items.IndexedItemData;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.feed.items.TextWithLinkItemData;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.ColumnArticle;
import com.uc.infoflow.yunos.business.subscribe.model.SpecialColumn;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.cache.ColumnLoadRequest;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemCounter;

import java.util.ArrayList;
import java.util.List;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.BaseLayer;
import com.uc.framework.WindowLayoutParams;

public final class ResultContainerView extends FrameLayout implements TabSelectionListener {
   private BaseLayer scrollContainer;
   /**
    * Null until the first successful showContent; until then attachItems does nothing and
    * onTabSelected only reports tab changes.
    */
   public ChannelTabBar2 resultAdapter;
   private ChatTagBar infoView;
   private LoadingView loadingView;
   private EmptyStateView errorView;
   private final ActionListener callback;
   /**
    * Its value minus one indexes STATE_MAP, so every value assigned to it must be a valid 1-based
    * index into that table.
    */
   private int state = ScrollMode.SCROLL_FIXED;

   public ResultContainerView(Context context, ActionListener callback) {
      super(context);
      this.callback = callback;
   }

   /**
    * Stores the unread flag on the tag bar, creating the bar if needed. Only the action button is
    * repainted, and only if it already exists.
    */
   public final void setHintVisible(boolean unread) {
      ChatTagBar tagBar = this.getInfoView();
      tagBar.unread = unread;
      if(tagBar.actionButton != null) {
         tagBar.actionButton.invalidate();
      }

   }

   /**
    * Branches first on STATE_MAP[state - 1]. In cases 3 and 4 it then branches on
    * KIND_MAP[counter.code - 1]. Cases 1 and 2 react only to MODE_ONE and otherwise change
    * nothing. Case 4 may start the loader and move state to SCROLL_LEFT. Case 3 is the only case
    * that stops the loader, after showing either the error or the content.
    */
   public final void render(SubscriberInfo info, ItemCounter counter) {
      this.ensureState();
      switch(TabIndexMap.STATE_MAP[this.state - 1]) {
      case 2:
         if(counter.code == ItemKind.MODE_ONE) {
            this.showContent(info);
            // getErrorView creates the error view if it never existed, so this hide also adds a
            // hidden error view on the first success.
            this.getErrorView().setVisibility(View.GONE);
            return;
         }
         break;
      case 4:
         switch(TabIndexMap.KIND_MAP[counter.code - 1]) {
         case 1:
            this.showError();
            return;
         case 2:
            this.showContent(info);
            return;
         case 3:
            this.getLoadingView().setVisibility(View.VISIBLE);
            this.getLoadingView().startLoading();
            this.state = ScrollMode.SCROLL_LEFT;
            return;
         }
         break;
      case 1:
         if(counter.code == ItemKind.MODE_ONE) {
            this.showContent(info);
            return;
         }
         break;
      case 3:
         switch(TabIndexMap.KIND_MAP[counter.code - 1]) {
         case 1:
            this.showError();
            this.hideLoading();
            return;
         case 2:
            this.showContent(info);
            this.hideLoading();
            return;
         }
      }

   }

   public final ChatTagBar getInfoView() {
      if(this.infoView == null) {
         this.infoView = new ChatTagBar(this.mContext);
         this.infoView.callback = this.callback;
      }

      return this.infoView;
   }

   /**
    * Does nothing before the tab bar exists or when the column id has no tab (-999). Tab indexes
    * run one ahead of channelData, so tab 3 reads channelData[2], and tab 0 gets no column and a
    * null column name. The panel always receives onStateEvent, with null items unless source is
    * present and request.code is MODE_ONE.
    */
   public final void attachItems(Invoker2 source, ColumnLoadRequest request) {
      if(this.resultAdapter != null) {
         ChannelTabBar2 tabBar = this.resultAdapter;
         int tabIndex = tabBar.indexOfChannel(request.columnId);
         if(tabIndex != -999) {
            int columnIndex = tabIndex - 1;
            SpecialColumn column;
            if(columnIndex >= 0 && columnIndex < tabBar.channelData.size()) {
               column = (SpecialColumn)tabBar.channelData.get(columnIndex);
            } else {
               column = null;
            }

            WeMediaListPanel panel = (WeMediaListPanel)tabBar.tabs.get(tabIndex);
            if(panel != null) {
               List items;
               if(source != null && request.code == ItemKind.MODE_ONE) {
                  items = new ArrayList();
                  // One separator instance is shared by every gap in the list.
                  IndexedItemData separator = new IndexedItemData();
                  int count = source.count(request.message, request.columnId);

                  for(int i = 0; i < count; ++i) {
                     ColumnArticle article = (ColumnArticle)source.invoke(i, request.message, request.columnId);
                     if(article != null) {
                        String columnName;
                        if(column != null) {
                           columnName = column.colName;
                        } else {
                           columnName = null;
                        }

                        ItemData item;
                        if(article == null) {
                           item = null;
                        } else {
                           // displayType 100 becomes a text-with-link item, and any other type
                           // goes through CardUtils.buildItem. The item then carries objectId as
                           // caption, displayType as groupId and the column name in iconUrl.
                           switch(article.displayType) {
                           case 100:
                              item = new TextWithLinkItemData(article.title, article.picUrl, article.url);
                              break;
                           default:
                              item = CardUtils.buildItem(article.title, article.subTitle, (String)null, article.picUrl, article.url);
                           }

                           if(item != null) {
                              item.caption = article.objectId;
                              item.groupId = article.displayType;
                              item.iconUrl = columnName;
                           }
                        }

                        if(item != null) {
                           items.add(item);
                           // A separator follows each built item unless it came from the last
                           // index. If the last article is null, the list ends with the separator
                           // that followed the previous item.
                           if(i != count - 1) {
                              items.add(separator);
                           }
                        }
                     }
                  }

                  // Mode 0 appends a divider, mode 1 appends a footer, and any other mode appends
                  // nothing.
                  switch(request.mode) {
                  case 0:
                     items.add(new DividerItemData());
                     break;
                  case 1:
                     items.add(new FooterItemData());
                  }
               } else {
                  items = null;
               }

               panel.onStateEvent(items, request);
            }
         }
      }

   }

   /**
    * Null info is ignored. The first call builds the BaseLayer with the tab bar (layer type 1) and
    * the tag bar sized by toolbar_height (layer type 3), then selects channel "0"; later calls
    * reuse both bars. The tag bar is shown only when hasValidData holds and is editable only for
    * non-default info.
    */
   private void showContent(SubscriberInfo info) {
      if(info != null) {
         this.ensureState();
         boolean editable;
         if(this.scrollContainer == null) {
            Context context = this.mContext;
            this.scrollContainer = new BaseLayer(context);
            FrameLayout.LayoutParams containerParams = createFullParams();
            this.addView(this.scrollContainer, containerParams);
            Context tabContext = this.mContext;
            List columns = info.columns;
            ActionListener listener = this.callback;
            boolean followed = info.isFollowed();
            this.resultAdapter = new ChannelTabBar2(tabContext, columns, listener, followed);
            // The listener is set before selecting channel "0", so any selection reported by that
            // call already reaches onTabSelected.
            this.resultAdapter.tabSelectedListener = this;
            this.resultAdapter.selectChannel("0");
            BaseLayer container = this.scrollContainer;
            ChannelTabBar2 tabBar = this.resultAdapter;
            WindowLayoutParams tabParams = new WindowLayoutParams(-1);
            tabParams.type = 1;
            container.addView(tabBar, tabParams);
            BaseLayer toolbarContainer = this.scrollContainer;
            ChatTagBar tagBar = this.getInfoView();
            int toolbarHeight = (int)ThemeManager.getInstance().themePackage.getDimension(R.dimen.toolbar_height);
            WindowLayoutParams toolbarParams = new WindowLayoutParams(toolbarHeight);
            toolbarParams.type = 3;
            toolbarContainer.addView(tagBar, toolbarParams);
            if(hasValidData(info)) {
               this.getInfoView().setVisibility(View.VISIBLE);
               ChatTagBar infoBar = this.getInfoView();
               if(info.isDefault()) {
                  editable = false;
               } else {
                  editable = true;
               }

               infoBar.setTags(editable, info.buttons);
            } else {
               this.getInfoView().setVisibility(View.GONE);
            }
         } else {
            if(hasValidData(info)) {
               this.getInfoView().setVisibility(View.VISIBLE);
               ChatTagBar infoBar = this.getInfoView();
               if(info.isDefault()) {
                  editable = false;
               } else {
                  editable = true;
               }

               infoBar.setTags(editable, info.buttons);
            } else {
               this.getInfoView().setVisibility(View.GONE);
            }

            if(this.resultAdapter != null) {
               ChannelTabBar2 tabBar = this.resultAdapter;
               List columns = info.columns;
               boolean followed = info.isFollowed();
               // The selected channel id is read before updateChannels replaces the tabs and is
               // selected again afterwards, so a refresh keeps the user on the same channel. An
               // index of -999 or one outside tabs yields null.
               int selectedIndex = tabBar.selectedIndex;
               String selectedChannelId;
               if(selectedIndex == -999) {
                  selectedChannelId = null;
               } else if(selectedIndex >= 0 && selectedIndex < tabBar.tabs.size()) {
                  selectedChannelId = ((WeMediaListPanel)tabBar.tabs.get(selectedIndex)).channelId;
               } else {
                  selectedChannelId = null;
               }

               tabBar.updateChannels(columns, followed);
               tabBar.selectChannel(selectedChannelId);
            }
         }

         this.state = ScrollMode.SCROLL_RIGHT;
      }

   }

   /**
    * For default info, the result is whether buttons has at least one entry. For other info, it is
    * isFollowed() and the buttons are ignored. For example, default info with an empty list gives
    * false, while followed non-default info with no buttons gives true.
    */
   private static boolean hasValidData(SubscriberInfo info) {
      boolean noButtons;
      if(info.buttons != null && !info.buttons.isEmpty()) {
         noButtons = false;
      } else {
         noButtons = true;
      }

      if(info.isDefault()) {
         return !noButtons;
      } else {
         return info.isFollowed();
      }
   }

   private static FrameLayout.LayoutParams createFullParams() {
      return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
   }

   /**
    * Added on first use above any children already present, since later FrameLayout children draw
    * over earlier ones.
    */
   private LoadingView getLoadingView() {
      if(this.loadingView == null) {
         this.loadingView = new LoadingView(this.mContext);
         FrameLayout.LayoutParams params = createFullParams();
         this.addView(this.loadingView, params);
      }

      return this.loadingView;
   }

   private void hideLoading() {
      this.getLoadingView().stopLoading();
      this.getLoadingView().setVisibility(View.GONE);
   }

   private View getErrorView() {
      if(this.errorView == null) {
         this.errorView = new EmptyStateView(this.mContext);
         if(this.errorView != null) {
            this.errorView.applyTheme();
         }

         FrameLayout.LayoutParams params = createFullParams();
         this.addView(this.errorView, params);
      }

      return this.errorView;
   }

   /**
    * Shows the error view without hiding content or loading; the case 3 branch in render() stops
    * the loader itself.
    */
   private void showError() {
      this.getErrorView().setVisibility(View.VISIBLE);
      this.state = ScrollMode.SCROLL_SMOOTH;
   }

   /**
    * Runs only when the index actually changes. A panel whose state is still SCROLL_FIXED is asked
    * through its eventSink to load, as action 22 with its channel id and a true flag. Action 57
    * goes to the callback only when there was a previous tab, so a first selection from a negative
    * index does not send it.
    */
   @Override
   public final void onTabSelected(int selectedIndex, int previousIndex) {
      if(selectedIndex != previousIndex) {
         if(this.resultAdapter != null) {
            ChannelTabBar2 tabBar = this.resultAdapter;
            if(selectedIndex < tabBar.tabs.size() && selectedIndex >= 0) {
               WeMediaListPanel panel = (WeMediaListPanel)tabBar.tabs.get(selectedIndex);
               // Panels that were never loaded request their content on first selection.
               if(panel.state == ScrollMode.SCROLL_FIXED) {
                  EventBundle bundle = EventBundle.obtain();
                  bundle.put(MenuIds.MENU_ID_8, panel.channelId);
                  bundle.put(MenuIds.MENU_ID_9, true);
                  panel.eventSink.handleAction(22, bundle, null);
                  // The bundle is recycled as soon as handleAction returns, so it is only meant
                  // for use during that call.
                  bundle.recycle();
               }
            }
         }

         if(previousIndex >= 0) {
            this.callback.handleAction(57, (EventBundle)null, (EventBundle)null);
         }
      }

   }

   public final void ensureState() {
      switch(TabIndexMap.STATE_MAP[this.state - 1]) {
      case 1:
      case 2:
      case 3:
      default:
      }
   }

   /**
    * Rethemes the tag bar, creating it if absent. The error view is rethemed only if it exists,
    * and the tab bar only after showContent has built it.
    */
   public final void applyTheme() {
      this.getInfoView().applyTheme();
      if(this.errorView != null) {
         this.errorView.applyTheme();
      }

      if(this.resultAdapter != null) {
         this.resultAdapter.refreshTheme();
      }

   }
}
