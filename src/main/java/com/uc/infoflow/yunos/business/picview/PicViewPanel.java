/*
 * Picture viewer window that PicViewOpenHandler opens for a single picture url. Its title comes
 * from the first picture's description. A tap of click type 1 on a PicViewTab opens web tab 203
 * and reports a statistic. Share menus are filled in when a tab is created, and a share click also
 * dispatches 203 to the owner. In this class showControls hides the bars with slide-out
 * animations, and hideControls shows them with slide-in animations.
 */
package com.uc.infoflow.yunos.business.picview;

import android.content.Context;
import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.WindowManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.picview.gallery.ImageItem;
import com.uc.infoflow.yunos.webcontent.webwindow.MenuItemFactory;
import com.uc.infoflow.yunos.webcontent.webwindow.ShareMenuView;

import java.util.List;
import com.uc.framework.WindowEventListener;

/**
 * 
 * PicViewPanel is the picture viewer window opened by PicViewOpenHandler.
 *
 */
public final class PicViewPanel extends PictureViewer {

    List items; // ImageItem list

    /**
     * Construct PicViewPanel.
     */
    public PicViewPanel(Context context, WindowManager windowManager, WindowEventListener windowListener,
            ActionListener l) {
        super(context, windowListener, windowManager, l);
        // The title bar is set up and made visible during construction.
        initTitleBar();
        showTitleBar();
    }

    /**
     * Reads item 0 whatever position is given, and uses an empty title when that item has no
     * description. updatePageInfo always receives 0.
     */
    void refreshTitle(int position) {
        if (pictures != null) {
            ImageItem item = pictures.getItem(0);
            titleBar.setTitleStyle(1);

            String title = "";
            if ((item != null) && StringUtils.isNotEmpty(item.description)) {
                title = item.description;
            }

            updatePageInfo(title, 0);
        }
    }

    @Override
    public final void showControls(boolean showAnim) {
        super.hideBars();
        // The tool bar goes to GONE at once; the slide-out animation below then plays on it.
        toolBar.setVisibility(View.GONE);
        if (showAnim) {
            toolBar.startAnimation(createTransition(R.anim.slide_out_to_bottom, false));
            titleBar.startAnimation(createTransition(R.anim.slide_out_to_top, false));
        }
    }
    
    @Override
    public final void hideControls(boolean showAnim) {
        // The tool bar appears only for more than one picture. Example: with a count of 1 it stays
        // hidden while the title bar is shown.
        if (pictures != null && pictures.getCount() > 1) {
            toolBar.setVisibility(View.VISIBLE);
        }
        showTitleBar();
        if (showAnim) {
            toolBar.startAnimation(createTransition(R.anim.slide_in_from_bottom, true));
            titleBar.startAnimation(createTransition(R.anim.slide_in_from_top, true));
        }
    }

    @Override
    public final void onViewAttached(View view) {
        super.onViewAttached(view);
        // Reports action 305 to the listener each time a view is attached, after the parent's
        // handling.
        listener.handleAction(305, null, null);
    }

    @Override
    public final void onClickAction(int clickType) { //处理点击事件
        switch (clickType) {
        // Only click type 1 does anything; every other type is ignored.
        case 1:
            View cView = getCurrentTabView();
            if (cView instanceof PicViewTab) {
                openWebTab(203);
                HomeStatReporter.getInstance();
                HomeStatReporter.reportArticleFunction(1, 9);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public final void onTabCreated(ShareMenuView smv) {
        if (smv != null) {
            // Gives the share menu the share items and the menu items built for kind 1.
            smv.setItems(MenuItemFactory.getShareMenuItems(), MenuItemFactory.getMenuItems(1, null));
        }
    }

    @Override
    public final void onShareClicked(String action, Object data) {
        // The parent handles the share first; message 203 is then dispatched to the owner.
        super.onShareClicked(action, data);
        owner.dispatchMessage(203);
    }
}
