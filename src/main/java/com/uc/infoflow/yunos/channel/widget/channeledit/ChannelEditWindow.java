/*
 * A full-screen window for editing channels. It shows its own title bar, with a centered title and
 * a close icon on the right, above a four-column grid of channels backed by a ChannelAdapter.
 * setChannels builds the adapter and wires the grid's item and long-click listeners. The close
 * icon, the back key and the adapter's onChannelEdited callback all end in commitEdit, which packs
 * the channel list, the added and removed channels and several flags into an EventBundle and sends
 * action 202 to the ActionListener. Back pressed while the grid is in DragMode only leaves drag
 * editing and reloads the grid instead.
 */
package com.uc.infoflow.yunos.channel.widget.channeledit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.channeledit.dragview.DragMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;

public final class ChannelEditWindow extends BaseWindow implements android.view.View.OnClickListener, ChannelEditCallback
{
  /**
   * Reused by dispatchTouchEvent for every hit test, so no Rect is allocated per touch event.
   */
  private Rect hitRect = new Rect();
  private ActionListener listener;
  private RelativeLayout addContainer;
  private FrameLayout titleBarLayout;
  private LinearLayout contentLayout;
  private TextView titleView;
  private ImageView closeButton;
  private ChannelGridView channelGrid;
  private ChannelAdapter adapter;

  public ChannelEditWindow(Context context, WindowEventListener callbacks, ActionListener actionListener)
  {
    super(context, callbacks);
    this.listener = actionListener;

    this.contentLayout = new LinearLayout(getContext());
    this.contentLayout.setOrientation(LinearLayout.VERTICAL);
    this.baseLayer.addView(this.contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    this.titleBarLayout = new FrameLayout(context);
    this.contentLayout.addView(this.titleBarLayout, -1, (int)ResourceUtil.getDimension(R.dimen.titlebar_height));
    this.addContainer = new RelativeLayout(context);
    this.addContainer.setId(16);
    // The close area has a fixed width and spans the title bar's full height, so a tap anywhere in
    // that strip can reach addContainer.
    FrameLayout.LayoutParams addParams = new FrameLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.iflow_channellist_title_add_width), FrameLayout.LayoutParams.MATCH_PARENT);
    // Right and vertically centered within the title bar.
    addParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    this.closeButton = new ImageView(context);
    this.closeButton.setOnClickListener(this);
    int closeSize = (int)ResourceUtil.getDimension(R.dimen.iflow_channeledit_add_size);
    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
    closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeParams.rightMargin = ((int)ResourceUtil.getDimension(R.dimen.iflow_channeledit_title_right_margin));
    this.addContainer.addView(this.closeButton, closeParams);
    // The container is clickable too, but onClick only honours it while the window is visible.
    this.addContainer.setOnClickListener(this);
    this.titleBarLayout.addView(this.addContainer, addParams);
    FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    titleParams.gravity = Gravity.CENTER;
    this.titleView = new TextView(context);
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.common_text_size_18));
    this.titleView.setText(ResourceUtil.getString(R.string.infoflow_channel_edit_title));
    this.titleView.setGravity(Gravity.CENTER);
    this.titleView.setSingleLine();
    this.titleView.setEllipsize(TextUtils.TruncateAt.END);
    this.titleBarLayout.addView(this.titleView, titleParams);
    int gridSpacing = (int)ResourceUtil.getDimension(R.dimen.iflow_channeledit_grid_h_space);
    this.channelGrid = new ChannelGridView(context);
    this.channelGrid.setGravity(Gravity.CENTER);
    // Stretch mode 2 is GridView.STRETCH_COLUMN_WIDTH, so the four columns widen to fill the row.
    this.channelGrid.setNumColumns(4);
    this.channelGrid.setStretchMode(2);
    this.channelGrid.setCacheColorHint(0);
    this.channelGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    this.channelGrid.setFadingEdgeLength(0);
    this.channelGrid.setVerticalScrollBarEnabled(false);
    LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    int bottomMargin = 0;
    // On API 10 and below the grid keeps a toolbar-height bottom margin, and below API 14 it also
    // gets a top margin; newer versions use neither.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
      bottomMargin = (int)ResourceUtil.getDimension(R.dimen.toolbar_height);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      gridParams.topMargin = ((int)ResourceUtil.getDimension(R.dimen.iflow_channeledit_margin_top));
    gridParams.bottomMargin = bottomMargin;
    // Side margins are 1.5 times the horizontal grid spacing, truncated to int: a spacing of 7px
    // gives 10px on each side.
    gridParams.leftMargin = ((int)(1.5D * gridSpacing));
    gridParams.rightMargin = ((int)(1.5D * gridSpacing));
    this.contentLayout.addView(this.channelGrid, gridParams);
    // At this point the adapter is still null, so refreshTheme skips it until setChannels has run.
    refreshTheme();
    // The BaseWindow title bar is hidden (createTitleBar returns null), and the FrameLayout built
    // above serves as the title bar.
    setTitleBarVisible(false);
  }

  @Override
  public final void refreshTheme()
  {
    super.refreshTheme();
    // Each view and the adapter is null-checked, so this can run before setChannels or during
    // construction.
    if (this.titleView != null)
      this.titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
    if (this.adapter != null)
      this.adapter.refreshTheme();
    if (this.channelGrid != null)
      this.channelGrid.onThemeChanged();
    if (this.closeButton != null)
    {
      this.closeButton.setBackgroundColor(Color.TRANSPARENT);
      this.closeButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_close.png"));
    }
  }

  /**
   * selectedId is -1 when the window is closed without picking a channel. changed is true only
   * when onChannelEdited cleared a badge.
   */
  private void commitEdit(long selectedId, boolean changed)
  {
    if (this.adapter != null)
    {
      ChannelAdapter temp = this.adapter;
      // Edit mode is turned off and the selection synced before anything is read from the adapter.
      temp.setEditMode(false, false);
      temp.syncSelection();
    }

    EventBundle bundle = EventBundle.obtain();
    List<ChannelItem> channelList = null;
    if (this.adapter != null)
      channelList = this.adapter.getChannels();
    // With no adapter, both CHANNEL_LIST and CHANGED_CHANNELS are put as null.
    bundle.put(EventKeys.CHANNEL_LIST, channelList);
    {
      Set<ChannelItem> selectedSet = null;
      if (this.adapter != null)
      {
        ChannelAdapter temp = this.adapter;
        temp.syncSelection();
        // Added and removed channels are merged into one set, so an item in both lists appears
        // once.
        selectedSet = new HashSet<ChannelItem>();
        selectedSet.addAll(temp.addedChannels);
        selectedSet.addAll(temp.removedChannels);
      }
      bundle.put(EventKeys.CHANGED_CHANNELS, selectedSet);
    }
    bundle.put(EventKeys.CHANNEL_CHANGED, changed);
    bundle.put(EventKeys.CHANNEL_ID, selectedId);
    bundle.put(EventKeys.ORDER_CHANGED, (this.channelGrid != null) && (this.channelGrid.orderChanged));
    // The bundle is recycled as soon as handleAction returns, so the listener must not keep a
    // reference to it.
    this.listener.handleAction(202, bundle, null);
    bundle.recycle();
  }

  /**
   * Each call replaces the adapter and its listeners. The back-key path calls it again to reload
   * the reordered list.
   */
  public final void setChannels(List<ChannelItem> channels)
  {
    this.adapter = ChannelAdapter.create(getContext(), channels, this);
    this.channelGrid.setAdapter(this.adapter);

    this.adapter.gridView.itemListener = new ChannelItemListener(this.adapter);
    this.adapter.gridView.setOnItemLongClickListener(new ChannelLongClickListener(this.adapter));
  }

  @Override
  public final void onClick(View v)
  {
    // getVisibility() == 0 means VISIBLE. The close icon always commits, while the surrounding
    // container commits only when the window is shown.
    if ((v == this.closeButton) || ((v == this.addContainer) && (getVisibility() == 0)))
      commitEdit(-1L, false);
  }

  @Override
  public final void onChannelEdited(ChannelItem selected)
  {
    boolean changed = true;
    if ((this.adapter == null) || (selected == null))
      return;

    // A tap counts as a change only outside drag mode and only when the channel has a badge. For
    // example, a badge "new" outside DragMode is cleared to "" and marked badgeCleared, and then
    // changed stays true.
    if (((this.channelGrid.currentMode instanceof DragMode)) || (StringUtils.isEmpty(selected.badge)))
      changed = false;
    else
    {
      selected.badgeCleared = true;
      selected.badge = "";
    }

    commitEdit(selected.id, changed);
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent event)
  {
    this.titleBarLayout.getHitRect(this.hitRect);
    if (this.hitRect.contains((int)event.getX(), (int)event.getY()))
    {
      this.addContainer.getHitRect(this.hitRect);
      // The container's hit rect is in title-bar coordinates, so the event's y is shifted by the
      // title bar's top before the test.
      if (this.hitRect.contains((int)event.getX(), (int)event.getY() - this.titleBarLayout.getTop()))
        return super.dispatchTouchEvent(event);

      // Swallow presses on the title bar outside the close area
      if (event.getAction() == MotionEvent.ACTION_DOWN)
        return true;
    }

    // Events outside the title bar, and non-DOWN actions on it, are dispatched normally.
    return super.dispatchTouchEvent(event);
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event)
  {
    // The shared static flag records that a key went down, so a back UP without a preceding DOWN
    // is ignored.
    if (event.getAction() == KeyEvent.ACTION_DOWN)
      DensityUtil.keyDownReceived = true;

    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && (DensityUtil.keyDownReceived))
    {
      if ((this.channelGrid != null) && ((this.channelGrid.currentMode instanceof DragMode)))
      {
        // Leaving drag mode rebuilds the grid instead of committing. The window stays open.
        this.channelGrid.setEditable(false);
        List<ChannelItem> channels = this.adapter.getChannels();

        // Subscribed channels first, the rest after them
        List<ChannelItem> ownerd = new ArrayList<ChannelItem>();
        List<ChannelItem> unownerd = new ArrayList<ChannelItem>();
        if (channels != null)
        {
          for (ChannelItem channel : channels)
          {
            if (channel.subscribed)
              ownerd.add(channel);
            else
              unownerd.add(channel);
          }

          ownerd.addAll(unownerd);
        }

        // Subscribed channels keep their relative order ahead of the others: [A sub, B, C sub]
        // becomes [A, C, B]. A null list yields an empty grid.
        setChannels(ownerd);
      }
      else
        commitEdit(-1L, false);

    }

    // The flag is cleared on every key UP, and true is returned for every key, so no key event
    // reaches super.
    if (event.getAction() == KeyEvent.ACTION_UP)
      DensityUtil.keyDownReceived = false;

    return true;
  }

  @Override
  protected final TitleBarBase createTitleBar()
  {
    // Returning null leaves the window without a BaseWindow title bar.
    return null;
  }

  @Override
  protected final void onWindowStateChange(byte event)
  {
    super.onWindowStateChange(event);

    // Resetting orderChanged on state 6 means a later commit reports ORDER_CHANGED only for
    // reorders made after that event.
    if ((event == 6) && (this.channelGrid != null))
      this.channelGrid.orderChanged = false;
  }
}
