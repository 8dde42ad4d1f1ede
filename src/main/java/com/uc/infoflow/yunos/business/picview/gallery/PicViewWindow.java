/*
 * Manages picture viewer windows on the window stack: it finds the topmost PictureViewer, closes
 * it by popping the stack, reacts to layout changes and routes menu commands. The constructor
 * copies the window manager, stack, context and dispatcher from the Environment. It then registers
 * either the given listener or itself for LAYOUT_CHANGED events. Only when it registers itself
 * does that registration reach onPicViewEvent through onEvent. Most listener methods here are
 * empty or return null, and onCommandHandled, onWindowEvent, handleMessage, buildResult and
 * handleAction are left overridable.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.WindowManager;
import com.uc.framework.core.Environment;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.picview.PicImageView;
import com.uc.infoflow.yunos.business.picview.PicViewTab;
import com.uc.infoflow.yunos.business.picview.PictureViewer;
import com.uc.infoflow.yunos.business.picview.PicViewMessageHandler;

import java.util.ArrayList;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.MessageDispatcher;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.WindowEventListener;

/**
 * 图片阅读interface实现，管理图片阅读生命周期
 */
public class PicViewWindow extends PicViewMessageHandler implements WindowEventListener, ActionListener, EventListener {

    protected BaseWindow mMainWindow;
    public Context mContext;
    public WindowManager mWindowManagerRef;
    public WindowManager mWindowStack;
    protected MessageDispatcher mEventDispatcher;

    public PicViewWindow(Environment env, EventListener listener) {
        super(env);
        mMainWindow = env.mMainWindow;
        mWindowManagerRef = env.mWindowManager;
        mWindowStack = env.mWindowStack;
        mContext = env.mContext;
        mEventDispatcher = env.mDispatcher;
        EventCenter.getInstance().register(listener != null ? listener : this, EventIds.LAYOUT_CHANGED);
    }

    protected final PictureViewer getPicViewWindow() {
        // Only the top window counts; a PictureViewer lower in the stack yields null.
        BaseWindow tab = mWindowStack.getTopWindow();
        return tab instanceof PictureViewer ? (PictureViewer) tab : null;
    }

    public final ArrayList getAllPicViewWindows() {
        // Walks down from the top window through getWindowBelow until it returns null, collecting
        // PictureViewers top first. The null test can follow the instanceof test because null is
        // never an instance.
        ArrayList result = new ArrayList();
        BaseWindow win = mWindowStack.getTopWindow();
        while (true) {
            if (win instanceof PictureViewer) {
                result.add((PictureViewer) win);
            }
            if (win == null) {
                break;
            }
            win = mWindowStack.getWindowBelow(win);
        }
        return result;
    }

    public void onPicViewEvent(Event event) {
        // A layout change refreshes only the top viewer: each PicViewTab's image attacher is
        // updated and each PicScrollView recomputes its spacing, while other children are skipped.
        if (event.id == EventIds.LAYOUT_CHANGED) {
            PictureViewer win = getPicViewWindow();
            if (win != null && win.tabs != null) {
                int count = win.tabs.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = win.tabs.getChildAt(i);
                    if (child instanceof PicViewTab) {
                        PicImageView imageView = ((PicViewTab) child).imageView;
                        if (imageView.mAttacher != null) {
                            imageView.mAttacher.update();
                        }
                    } else if (child instanceof PicScrollView) {
                        ((PicScrollView) child).updateSpacing();
                    }
                }
            }
        }
    }

    @Override
    public final void onEvent(Event event) {
        onPicViewEvent(event);
    }

    public void onCommandHandled(EventBundle bundle) {
    }

    @Override
    public final void dismissWindow(boolean visible) {
        mWindowStack.popWindow(visible);
    }

    @Override
    public void onWindowEvent(BaseWindow current, byte event) {
    }

    @Override
    public final boolean onKeyEvent(BaseWindow current, int keycode, KeyEvent event) {
        boolean consumed = false;
        // Only the key release is handled; the key press is left unconsumed.
        if (keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // When backKeyEnabled is off, the release is still consumed, so the window stays open.
            if (DensityUtil.backKeyEnabled) {
                if (getPicViewWindow() != null) {
                    getPicViewWindow().title = "4";
                }
                dismissWindow(true);
            }
            consumed = true;
        }
        return consumed;
    }

    @Override
    public final View wrapView(View offset) {
        // Returns the window beneath a BaseWindow argument, or null for any other kind of view.
        View result = null;
        if (offset instanceof BaseWindow) {
            result = mWindowStack.getWindowBelow((BaseWindow) offset);
        }
        return result;
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem menuitem, Object menu) {
    }

    @Override
    public final ArrayList getContextMenuItems() {
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public Object buildResult(Message msg) {
        return null;
    }

    /**
     * 305 pops the window, 306 (the menu's night mode item, function 5; saving is function 4)
     * reports the action and switches the night mode, and 307 to 312 go to onCommandHandled. Any
     * other id returns false, so the caller can handle it elsewhere.
     */
    public boolean handleAction(int commandId, EventBundle bundle, EventBundle result) {
        boolean handled = true;
        switch (commandId) {
            case 305:
                dismissWindow(true);
                break;
            case 306:
                // Reports article function (1, 5), then sends MSG_SAVE_PICTURE with 0L through the
                // dispatcher.
                HomeStatReporter.getInstance();
                HomeStatReporter.reportArticleFunction(1, 5);
                mEventDispatcher.sendMessage(MessageIds.MSG_SAVE_PICTURE, 0L);
                break;
            case 307:
            case 308:
            case 309:
            case 310:
            case 311:
            case 312:
                // Commands 307 to 312 share one path; only the bundle is passed on, not the
                // command id.
                onCommandHandled(bundle);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
