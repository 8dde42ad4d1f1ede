package com.uc.infoflow.yunos.webcontent.webwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemBarHelper;
import com.uc.framework.BaseLayer;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowLayoutParams;
import com.uc.framework.ui.widget.contextmenu.ContextMenuAdapter;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.ContextMenuListener;
import com.uc.infoflow.yunos.webcontent.client.WebContentListener;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;

/**
 * A window that shows a web page: the page's container goes in mainLayout (the base layer), and
 * what floats over it (a floating title bar, the tool bar, guides) goes in overlayLayout, which
 * fills the ext layer. The subclass makes its title bar and tool bar (createTitleBar,
 * createToolbar) once the window's own parts exist, not from the BaseWindow constructor.
 * Actions of the title bar and tool bar come to onAction; title bar action 100001 is back.
 */
public abstract class AbstractWebWindow extends BaseWindow implements ActionListener, WebContentListener {
    protected final Context mContext;
    /** Where the window hands the actions of the page and its bars. */
    protected final com.uc.infoflow.yunos.base.event.ActionListener dispatcher;
    /** The page's tool bar and menu items and its type; null for a plain page. */
    protected ActionData contentData;
    protected final BaseLayer mainLayout;
    protected final RelativeLayout overlayLayout;
    protected boolean pendingInvalidate;
    protected final Paint maskPaint = new Paint();
    /** The url as it was asked for, before it was normalized. */
    public String originalUrl;
    private View toolbar;
    private WebContextMenu contextMenu;

    public AbstractWebWindow(Context context, WindowEventListener listener, int layerMode, ActionData contentData,
                             com.uc.infoflow.yunos.base.event.ActionListener dispatcher) {
        super(context, listener, layerMode);
        this.mContext = context;
        this.contentData = contentData;
        this.dispatcher = dispatcher;
        this.mainLayout = baseLayer;
        this.overlayLayout = new RelativeLayout(context);
        extLayer.addView(this.overlayLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.titleBar = createTitleBar();
        this.toolbar = createToolbar();
        createFooterView();
    }

    /** The title bar is made by the constructor, once the layouts it goes in exist. */
    @Override
    protected final View onCreateTitleBar() {
        return null;
    }

    @Override
    protected abstract View createTitleBar();

    protected abstract View createToolbar();

    protected abstract View createFooterView();

    public abstract WebViewWindow getWebContainer();

    @Override
    public final WebViewWindow getWebWindow() {
        return getWebContainer();
    }

    public final View getToolbar() {
        return this.toolbar;
    }

    /** Where a title bar that takes space in mainLayout goes: at the top. */
    public final WindowLayoutParams createTitleBarParams() {
        return getTitleBarLayoutParams();
    }

    /**
     * Mode 1: the title bar floats over the top of the page (it lies in overlayLayout); mode 2: a
     * plain title bar above the page (in mainLayout, where it takes its own space). Either way the
     * status bar is set up again.
     */
    public final void setTitleBarMode(int mode) {
        updateStatusBar();
    }

    public final void updateStatusBar() {
        SystemBarHelper.update(false);
    }

    /** Whether moves go to the page before the window (see InfoFlowWebWindow.dispatchTouchEvent). */
    public final boolean isDispatchEnabled() {
        return isSwipeBackEnabled() && !isAnimating();
    }

    /** A page opened as is: no tool bar or menu items. */
    public final void useSimpleStyle() {
        this.contentData = null;
    }

    /** Shows whether the page is among the favorites on the tool bar. */
    public final void setFavorite(boolean favorite) {
        if (this.toolbar instanceof ToolbarLayout) {
            ((ToolbarLayout) this.toolbar).setFavoriteSelected(favorite, favorite);
        }
    }

    public final WebContextMenu getContextMenu() {
        if (this.contextMenu == null) {
            this.contextMenu = new WebContextMenu();
        }
        return this.contextMenu;
    }

    /** The colour of the window behind the page. */
    public int getBackgroundColor() {
        return super.getWindowBackgroundColor();
    }

    @Override
    public final int getWindowBackgroundColor() {
        return getBackgroundColor();
    }

    /** Applies the current theme; InfoFlowWebWindow refreshes its bars first. */
    public void onRelease() {
        setBackgroundColor(getBackgroundColor());
    }

    @Override
    public final void applyTheme() {
        onRelease();
    }

    @Override
    public final void onAction(int responder, int layerId, Object extra) {
        onActionClick(responder, layerId, extra);
    }

    /** Title bar action 100001 is the back button. */
    public void onActionClick(int responder, int layerId, Object extra) {
        if (responder == 1000 && layerId == 100001 && this.callback != null) {
            this.callback.onBackClicked();
        }
    }

    public void onContextMenuItemClick(ContextMenuItem item, Object data) {
    }

    /** A list of entries shown over the window; the chosen one goes to the listener. */
    public final class WebContextMenu {
        public final ContextMenuAdapter adapter = new ContextMenuAdapter();

        public void show(final ContextMenuListener listener) {
            new AlertDialog.Builder(getContext()).setAdapter(this.adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onContextMenuItemClick(adapter.getItem(which), null);
                }
            }).show();
        }
    }
}
