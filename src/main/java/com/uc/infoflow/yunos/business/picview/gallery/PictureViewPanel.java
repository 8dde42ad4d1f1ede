/*
 * Specialises the picture viewer with a page indicator in the title bar that follows the selected
 * picture during selection, tab changes and scrolling. bindData keeps the root article so shares
 * refer to it, refreshes the picture adapter and restores the earlier tab when it still fits. Exit
 * animation is chosen on back-key release and on command 292. It returns to the origin only when
 * the current tab is the one recorded in tabInfo and its image is in state 2. The resumed flag,
 * set in onDelayedShow, keeps scroll offsets from moving the indicator before the panel is first
 * shown.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.WindowManager;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowAnimation;
import com.uc.framework.ui.widget.PageIndicator;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.picview.PicViewTab;
import com.uc.infoflow.yunos.business.picview.PictureViewer;
import com.uc.infoflow.yunos.webcontent.webwindow.MenuItemFactory;
import com.uc.infoflow.yunos.webcontent.webwindow.ShareMenuView;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import java.util.List;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class PictureViewPanel extends PictureViewer {
    /**
     * Root article from the latest bindData; onShareClicked passes it in place of its own data
     * argument.
     */
    ArticleItem pendingInfo;
    private PageIndicator titleIndicator;
    private boolean resumed;
    /**
     * When its index equals the current tab, closing may use the return-to-origin animation.
     */
    public PicItemInfo tabInfo;
    
    public PictureViewPanel(Context context, WindowManager tabFactory, WindowEventListener windowInfo, ActionListener actionListener) {
        super(context, windowInfo, tabFactory, actionListener);
    }

    @Override
    protected final void initCommentBar() {
        // The null check makes this run once, so repeated calls do not add a second indicator to
        // the title bar.
        if (titleBar == null) {
            initTitleBar();
            
            titleBar.setTitleStyle(3);
            titleIndicator = new PageIndicator(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            lp.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_left_margin);
            titleBar.addView(titleIndicator, lp);
        }
    }

    public final void selectTab(int position) {
        // Out-of-range positions are ignored; with 5 pictures, position 5 or -1 returns without
        // changing the tab or indicator.
        if (position < 0 || pictures == null || position >= pictures.getPictureCount()) {
            return;
        }

        tabs.setCurrentTab(position, false);
        updateTitleBar(position);
    }

    void updateTitleBar(int position) {
        if (pictures != null) {
            // The indicator is 1-based, so position 0 shows page 1.
            titleIndicator.setCurrentPage(position + 1);
            titleIndicator.setPageCount(pictures.getPictureCount());
        }
    }

    @Override
    public final void onViewAttached(View child) {
    }

    @Override
    public final void onClickAction(int action) {
        switch (action) {
            case 1:
                // Opening the web tab only applies when the current page is a picture tab;
                // otherwise action 1 does nothing.
                if (getCurrentTabView() instanceof PicViewTab) {
                    openWebTab(203);
                    HomeStatReporter.getInstance();
                    HomeStatReporter.reportArticleFunction(1, 9);
                }
                break;

        }
    }

    @Override
    public final void onTabCreated(ShareMenuView shareMenuBar) {
        if (shareMenuBar != null) {
            shareMenuBar.setItems(MenuItemFactory.getShareMenuItems(), MenuItemFactory.getMenuItems(1, null));
        }
    }

    @Override
    public final void onShareClicked(String type, Object data) {
        // The data argument is replaced by the article from the last bindData, so a share
        // always refers to the root article. It is null before any load.
        super.onShareClicked(type, pendingInfo);
        owner.sendAction(203);
    }
    
    @Override
    public final void bindData(List model, ArticleItem rootArticle) {
        this.pendingInfo = rootArticle;

        // Read before the adapter is refreshed so the earlier selection can be restored
        // afterwards.
        int currentTabIndex = tabs.getCurrentTab();
        if (pictures != null) {
            pictures.setData(model);
            pictures.notifyDataSetChanged();
        }
        // The indicator is reset to the first page before any restore; index 0 needs no restore
        // because this already covers it.
        this.updateTitleBar(0);

        // Restore the previously selected tab if it is still in range.
        if (currentTabIndex > 0 && currentTabIndex < model.size()) {
            selectTab(currentTabIndex);
        }
    }
    
    @Override
    protected final void onStateChanged(byte position) {
        super.onStateChanged(position);
        
        // Picture type 4 gets the tip message on states 1 and 2 as well as on the delayed show.
        if ((position == 2 || position == 1) && pictureType == 4) {
            postTipMessage();
        }
    }
    
    @Override
    public final void onDelayedShow() {
        super.onDelayedShow();
        // Until the first resume, onTabScrolled leaves the indicator alone.
        resumed = true;
        
        if (pictureType == 4) {
            postTipMessage();
        }
    }
    
    private static void postTipMessage() {
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_SHOW_PICVIEW_TIP);
    }
    
    @Override
    public final boolean handleCommand(int commandId, EventBundle data, EventBundle copiedData) {
        boolean result = true;
        switch (commandId) {
            case 292:
                // The exit animation is picked before the listener receives command 305, so it is
                // in place when the window closes; 292 reports handled, and every other command
                // returns false.
                chooseExitAnimation();
                listener.handleCommand(305, null, null);
                title = "5";
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public final void hideControls(boolean animated) {
        super.hideControls(animated);
        
        // Only animated calls start the title bar animation; the rest is left to the superclass.
        if (animated) {
            titleBar.startAnimation(createTransition(R.anim.slide_in_from_top, true));
        }
    }

    @Override
    public final void showControls(boolean animated) {
        super.showControls(animated);
        
        if (animated) {
            titleBar.startAnimation(createTransition(R.anim.slide_out_to_top, false));
        }
    }

    @Override
    public final void onTabChanged(int page, int positionOffset) {
        super.onTabChanged(page, positionOffset);
        this.updateTitleBar(page);
    }

    @Override
    public final void onTabScrolled(int l, int t) {
        super.onTabScrolled(l, t);
        
        // The measured panel width serves as one page width when turning scroll into a page
        // fraction.
        int pageWidth = getMeasuredWidth();
        // Skips negative scroll, an unmeasured width that would divide by zero, and any scroll
        // before the first delayed show.
        if (l < 0 || pageWidth == 0 || !resumed) {
            return;
        }
        
        int position = l - scrollOffset;
        // Example: width 1080, scrollOffset 0 and l 1620 give 1.5, halfway between the second and
        // third pages.
        float positionOffset = (float) position / pageWidth;
        
        titleIndicator.setPositionOffset(positionOffset);
    }
    
    @Override
    public final void onThemeChanged() {
        if (titleIndicator != null) {
            titleIndicator.onThemeChange();
        }
    }
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release chooses the animation, and it does so before the superclass handles
        // back so the choice is ready for the close.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            chooseExitAnimation();
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Return-to-origin needs a picture tab, a set tabInfo whose index is the current tab, and an
     * image in state 2; any other case falls through to the default exit.
     */
    private void chooseExitAnimation() {
        if (getCurrentTabView() instanceof PicViewTab) {
            PicViewTab tabView = (PicViewTab) getCurrentTabView();
            boolean isPlaying = tabView.imageView.state == 2;
            if (tabInfo != null && tabs.getCurrentTab() == tabInfo.index && isPlaying) {
                setAnimationType(WindowAnimation.RETURN_TO_ORIGIN);
                return;
            }
        }

        setAnimationType(WindowAnimation.DEFAULT_EXIT);
    }
}
