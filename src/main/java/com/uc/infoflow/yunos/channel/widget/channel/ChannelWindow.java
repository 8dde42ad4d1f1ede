/*
 * Standalone window that shows one channel's article list. The constructor fixes the title and
 * registers with CityChannelManager. onChannelsUpdated then places a ChannelContainer, built
 * lazily by getChannelView, inside a lazily made FrameLayout on the base layer, with or without
 * room for the toolbar. When the window state changes to 1, it either posts a delayed
 * ChannelRefreshTask or asks the listener for a silent refresh, depending on how old the channel
 * data is. Actions from the container and the toolbar are stamped with this channel's id and
 * passed on to the outer ActionListener.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.CloudConfig;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.article.manager.ChannelListObserver;
import com.uc.feed.sdk.core.channel.CityChannelManager;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

import java.util.List;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayoutParams;

/**
 * 频道窗口
 */
public final class ChannelWindow extends BaseWindow implements ChannelListObserver, ActionListener {
    /**
     * Name exactly as passed to the constructor, before the suffix is appended.
     */
    public String originalName;
    private String channelName;
    private long channelId;
    /**
     * Created by getChannelView on first use; ChannelRefreshTask reads it and skips work while it
     * is null.
     */
    public ChannelContainer channelView;

    /**
     * Constructor flag. When it is set and the channel is live, the content keeps a bottom margin
     * for the toolbar.
     */
    private boolean showInline;
    private FrameLayout contentLayout;
    private ActionListener listener;

    public ChannelWindow(Context context, WindowEventListener windowListener, ActionListener actionListener,
                         long id, String name, boolean flag) {
        super(context, windowListener, WindowLayerMode.USE_EXT_LAYER);
        listener = actionListener;
        channelId = id;
        channelName = name;
        originalName = channelName;
        String suffix = ResourceUtil.getString(R.string.infoflow_channel_suffix);
        // The suffix is appended only when it is missing, so a name that already ends with it is
        // kept as is; a null name also takes this branch.
        if (channelName == null || !channelName.endsWith(suffix)) {
            channelName += suffix;
        }
        setTitle(channelName);
        showInline = flag;
        // Registration makes onChannelsUpdated the only place where the content view is attached
        // to the window.
        CityChannelManager.getInstance().addObserver(this);
    }

    @Override
    public final void onChannelsUpdated(List channels) {
        // Every item is scanned, and the channel counts as enabled if any entry with this id is
        // not deleted.
        boolean bChannelEnabled = false;
        for (ChannelItem ci : (List<ChannelItem>) channels) {
            if (ci.id == channelId && !ci.deleted) {
                bChannelEnabled = true;
            }
        }

        // Enabled and inline: the content sits between the title bar margin and the toolbar
        // margin. Otherwise only the top margin is set, and resetLayoutMargin then removes the
        // bottom margin and hides the toolbar.
        if (bChannelEnabled && showInline) {
            getContentLayout().addView(getChannelView(), createMatchParamsLayout());
            WindowLayoutParams params = new WindowLayoutParams(-1);
            params.topMargin = (int) ResourceUtil.getDimension(R.dimen.titlebar_height);
            params.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.toolbar_height);
            baseLayer.addView(getContentLayout(), params);
        } else {
            getContentLayout().addView(getChannelView(), createMatchParamsLayout());
            WindowLayoutParams params = new WindowLayoutParams(-1);
            params.topMargin = (int) ResourceUtil.getDimension(R.dimen.titlebar_height);
            baseLayer.addView(getContentLayout(), params);
            // This must run after baseLayer.addView, so that the content already has
            // WindowLayoutParams and a parent; called earlier, resetLayoutMargin would change
            // nothing.
            resetLayoutMargin();
        }
    }

    @Override
    protected final View onCreateTitleBar() {
        View view = super.onCreateTitleBar();
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    private ViewGroup getContentLayout() {
        if (contentLayout == null) {
            contentLayout = new FrameLayout(getContext());
        }
        return contentLayout;
    }

    /**
     * Acts only once the content layout has WindowLayoutParams. It then zeroes the bottom margin
     * and hides the toolbar (8 is View.GONE).
     */
    public final void resetLayoutMargin() {
        ViewGroup contentView = getContentLayout();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params instanceof WindowLayoutParams) {
            WindowLayoutParams frameParams = (WindowLayoutParams) params;
            frameParams.bottomMargin = 0;
            // updateViewLayout needs the parent. Before the content is attached, nothing changes
            // and the toolbar stays visible.
            ViewParent parent = contentView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).updateViewLayout(contentView, frameParams);
                toolBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onToolBarItemClick(ToolBarItem item) {
        // Only toolbar item 30083 is handled. It sends action 210 with this channel's id and
        // recycles the pooled bundle once handleAction returns.
        if (30083 == item.mId) {
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.CHANNEL_ID, channelId);
            listener.handleAction(210, bundle, null);
            bundle.recycle();
        }
    }

    @Override
    protected final ToolBar onCreateToolBar() {
        // The AddChannelView is both the toolbar returned to the framework and a child added here
        // to the base layer or the extension layer, chosen by the layer mode.
        AddChannelView addChannelView = new AddChannelView(getContext());
        addChannelView.setListener(this);
        addChannelView.showDivider = false;
        addChannelView.setId(4097);
        if (getLayerMode() == WindowLayerMode.ONLY_BASE_LAYER) {
            baseLayer.addView(addChannelView, getBaseLayerToolBarParams());
        } else {
            extLayer.addView(addChannelView, getExtLayerToolBarParams());
        }

        return addChannelView;
    }

    public final ChannelContainer getChannelView() {
        if (channelView == null) {
            // The container gets a bare ChannelItem carrying only this window's id, and source 9,
            // the same value handleAction sends as SOURCE_TYPE.
            ChannelItem ci = new ChannelItem();
            ci.id = channelId;
            channelView = new ChannelContainer(getContext(), -1, ci, 9, this);
            channelView.setSwipeEnabled(false);
        }
        return channelView;
    }

    private static ViewGroup.LayoutParams createMatchParamsLayout() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected final void onWindowStateChange(byte transition) {
        super.onWindowStateChange(transition);
        // Only transition 1 triggers a refresh decision; all other transitions reach only the
        // superclass.
        if (1 == transition) {
            long updateTime = CityChannelManager.getInstance().getLastUpdateTime(channelId);
            long nowTime = System.currentTimeMillis() / 1000;
            int updateFrequency = CloudConfig.getInt("info_flow_article_update_time");
            // 更新时间大于设定时间，则自动更新
            if (updateFrequency > 0 && (nowTime - updateTime > updateFrequency * 60)) {
                // Deferred by 200 ms; the task then updates the container's children with the
                // visible-refresh arguments.
                TaskScheduler.postDelayed(2, new ChannelRefreshTask(this), 200L);
            } else {
                EventBundle bundle = EventBundle.obtain();
                bundle.put(EventKeys.CHANNEL_ID, channelId);
                bundle.put(EventKeys.SOURCE_TYPE, 9);
                bundle.put(EventKeys.SILENT_REFRESH, true);
                listener.handleAction(17, bundle, null);
                bundle.recycle();
            }
        }
    }

    @Override
    public final boolean handleAction(int action, EventBundle arguments, EventBundle returns) {
        boolean retValue = false;
        switch (action) {
            // Action 17 from the container is rewritten with this channel's id and source 9 and
            // forwarded without returns. It counts as handled even when the arguments are null, in
            // which case nothing is forwarded.
            case 17:
                if (arguments != null) {
                    arguments.put(EventKeys.CHANNEL_ID, channelId);
                    arguments.put(EventKeys.SOURCE_TYPE, 9);
                    listener.handleAction(action, arguments, null);
                }
                retValue = true;
                break;
        }
        // Every other action goes to the outer listener unchanged, and that listener's result is
        // returned.
        if (!retValue) {
            return listener.handleAction(action, arguments, returns);
        }
        return retValue;
    }
}
