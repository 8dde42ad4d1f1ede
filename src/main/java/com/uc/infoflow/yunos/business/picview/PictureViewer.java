/*
 * Shows a set of pictures as the pages of a TabPager placed in the window's content container,
 * with a PicDescriptionLayout tool bar that holds the caption, the page indicator and a guide
 * view. Tab callbacks keep track of how far the reader got (pagesRead, reachedLast, relateShown),
 * and scroll callbacks pass the swipe progress to a SwipeContainer and to the page indicator.
 * Events from the pages toggle the bars and night mode or play a download overlay animation
 * through DownloadAnimController, and share menu clicks become share events for the outer
 * ActionListener or a save of the current bitmap. When the window reaches state 7 it sends two
 * statistics events, only once, and releases the pager.
 */
package com.uc.infoflow.yunos.business.picview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.codec.StringCodec;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.framework.BasePanel;
import com.uc.framework.WindowLayoutParams;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.anim.interpolator.ProgressInterpolator;
import com.uc.framework.ui.animation.interpolator.ShowInterpolator;

import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.ui.widget.TabScrollListener;
import com.uc.framework.ui.widget.TabSwitchListener;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.picview.gallery.AnimationCallback;
import com.uc.infoflow.yunos.business.picview.gallery.CancelAnimListener;
import com.uc.infoflow.yunos.business.picview.gallery.DownloadAnimController;
import com.uc.infoflow.yunos.business.picview.gallery.ImageItem;
import com.uc.infoflow.yunos.business.picview.gallery.OverlayAnimEndListener;
import com.uc.infoflow.yunos.business.picview.gallery.PicDescriptionLayout;
import com.uc.infoflow.yunos.business.picview.gallery.PicViewAdapter;
import com.uc.infoflow.yunos.business.picview.gallery.PicViewWindow2;
import com.uc.infoflow.yunos.business.picview.gallery.ProgressUpdateListener;
import com.uc.infoflow.yunos.channel.widget.channel.SwipeContainer;
import com.uc.infoflow.yunos.webcontent.webwindow.BitmapSaveTask;
import com.uc.infoflow.yunos.webcontent.webwindow.ImageSaver;
import com.uc.infoflow.yunos.webcontent.webwindow.ShareMenuView;

import java.util.List;
import com.uc.framework.WindowManager;
import com.uc.framework.WindowEventListener;

/**
 * 图集浏览窗口
 * <p>功能：以分页标签形式呈现图集，并支持左右滑动翻页
 */
public class PictureViewer extends PicViewWindow2 implements TabSwitchListener, TabScrollListener, ActionListener, AnimationCallback {
    private int backgroundColor = 0xff000000;
    public TabPager tabs;
    public PicDescriptionLayout toolBar;
    protected boolean barShown;
    /**
     * Pager scrollX recorded at the start of a swipe; onTabScrolled subtracts it so the progress
     * counts from the page the swipe began on.
     */
    public int scrollOffset;
    public int pictureType = 0;
    /**
     * Highest 1-based page reached, capped at the picture count.
     */
    public int pagesRead = 0;
    public boolean reachedLast = false;
    /**
     * Becomes true once a page index beyond the last picture is selected.
     */
    protected boolean relateShown = false;
    public PicViewAdapter pictures;
    private SwipeContainer relateBar;
    public ActionListener listener;
    private DownloadAnimController shareAnimator;
    /**
     * Keeps the statistics in onWindowStateChange to a single commit, even if state 7 is reported
     * more than once.
     */
    private boolean statsSent = false;
    /**
     * Used only for incoming transitions in createTransition.
     */
    private final Interpolator interpolator = new ExponentialOutInterpolator(this);

    public PictureViewer(Context context, WindowEventListener config, WindowManager callback, ActionListener listener) {
        super(context, config, callback);
        this.listener = listener;
        ThemePackage theme = ThemeManager.getInstance().currentTheme;
        tabs = new TabPager(getContext());
        tabs.setOnTabChangedListener(this);
        tabs.scrollListener = this;
        // Lets the pager keep up to three pages on each side.
        tabs.offscreenLimit = 3;
        tabs.setEdgeShadows(theme.getDrawable("tab_shadow_left.png"), theme.getDrawable("tab_shadow_left.png"));
        tabs.setTabMargin((int) ResourceUtil.getDimension(R.dimen.infoflow_item_padding));
        tabs.shadowEnabled = true;
        tabs.scrollMode = 0;
        tabs.animationDuration = SwipeContainer.DURATION;
        contentContainer.addView(tabs, getContentLayoutParams());
        toolBar = new PicDescriptionLayout(getContext());
        shareAnimator = new DownloadAnimController(this, overlayContainer);
        // The viewer is passed as both the window and the slide callback, and the scroll layer
        // reads the viewer's fields directly while dragging.
        slideController = new PicViewScrollLayer(this, this, this);
        ((PicViewScrollLayer) slideController).slideDirections = 3;
        // nightMode is static, so this value is shared by every PictureViewer.
        nightMode = true;
    }

    private View tabAt(int index) {
        View result = null;
        if(null != tabs) {
            result = tabs.getTabView(index);
        }
        return result;
    }

    /**
     * Returns -1 after release has cleared the pager.
     */
    public final int getCurrentTabIndex() {
        int index = -1;
        if(null != tabs) {
            index = tabs.getCurrentTab();
        }
        return index;
    }

    public final View getCurrentTabView() {
        View view = null;
        if(null != tabs) {
            view = tabs.getCurrentTabView();
        }
        return view;
    }

    /** 标题栏动画是否已开始播放 */
    boolean isTitleBarAnimating() {
        // PicViewScrollLayer checks this so it never starts a bar change while one is already
        // running.
        return titleBar.getAnimation() != null && titleBar.getAnimation().hasStarted();
    }

    public final void showToolBar(boolean hideToolBar) {
        ThemePackage theme = ThemeManager.getInstance().currentTheme;
        // A view can have only one parent, so it is detached from any earlier parent before it is
        // added again.
        if (toolBar.getParent() != null) {
            ((ViewGroup)toolBar.getParent()).removeView(toolBar);
        }
        WindowLayoutParams params = new WindowLayoutParams(-1);
        // Only when hideToolBar is false does the bar get a bottom margin of toolbar_height; when
        // it is true the bar sits on the bottom edge.
        if (!hideToolBar) {
            params.bottomMargin = (int)ThemePackage.getDimension(R.dimen.toolbar_height);
        }
        params.type = 0;
        contentContainer.addView(toolBar, params);
    }

    public final void setTitle(String title) {
        toolBar.titleView.setText(title);
    }

    public final void updatePageInfo(String pageInfo, int currentPosition) {
        PicDescriptionLayout toolbar = toolBar;
        // The caption is read as HTML, and an empty result hides the description view instead of
        // showing a blank one.
        Spanned result =  Html.fromHtml(pageInfo);
        if(!TextUtils.isEmpty(result)) {
        	if(toolbar.descView.getVisibility() == View.GONE) {
        		toolbar.descView.setVisibility(View.VISIBLE);
        	}
        } else if(toolbar.descView.getVisibility() == View.VISIBLE){
        	toolbar.descView.setVisibility(View.GONE);
        }
        toolbar.descView.setText(result);
        // Turns the 0-based position into a 1-based page number; for example position 4 of 5 shows
        // page 5 of 5 and also clears the guide view.
        int hasRead = currentPosition + 1;
        int allCount = pictures.getCount();
        toolBar.pageIndicator.setCurrentPage(hasRead);
        toolBar.pageIndicator.setPageCount(allCount);
        if(hasRead == allCount){
        	toolBar.guideView.update(null);
        }
        // The tool bar is shown only when the title bar is visible and there is more than one
        // picture, and its text scroll goes back to the top for each page.
        if(getTitleBarVisibility() == View.VISIBLE && pictures.getCount() > 1) {
            toolBar.setVisibility(View.VISIBLE);
            toolBar.scrollView.scrollTo(0, 0);
        } else {
            toolBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * A pager with a single child keeps its current scroll mode.
     */
    public final void setSwipeEnabled(boolean enable){
        if(null != tabs && tabs.getChildCount() > 1){
            tabs.scrollMode = (enable? 4 : 0);
        }
    }

    public final Animation createTransition(int transitionId, boolean isIn) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), transitionId);
        // Every transition lasts 400 ms, whatever the resource says; only incoming ones use the
        // exponential ease-out.
        animation.setDuration(400L);
        if(isIn){
        	animation.setInterpolator(interpolator);
        }
        return animation;
    }

    public final void openWebTab(int index) {
    	ShareMenuView shareView = null;
        // Uses the existing panel for this index, or creates one.
        BasePanel win = owner.getPanel(index);
        if (win == null) {
            win = owner.createPanel(index);
        }
        
        // Nothing is shown unless the panel is a ShareMenuView.
        if (null != win && win instanceof ShareMenuView) {
        	shareView = (ShareMenuView)win;
            shareView.prepare();
            // Clicks on the menu come back through TabActionListener to onShareClicked.
            shareView.setListener(new TabActionListener(this, (byte) 0));
            onTabCreated(shareView);
            owner.showPanel(index);
            shareView.setContainerColor(ThemeManager.getInstance().currentTheme.getColor("default_50_black"));
        }
    }

    public void onTabCreated(ShareMenuView view){
    	
    }
    
    private void sendShareEvent(int event, String name, Object bitmap) {
        View singleTabView = getCurrentTabView();
        int tabIndex = getCurrentTabIndex();
        ImageItem imageItem = pictures.getItem(tabIndex);
        if(imageItem != null) {
            EventBundle shareBundle = EventBundle.obtain();
            shareBundle.put(EventKeys.KEY_PRIMARY, imageItem);
            shareBundle.put(EventKeys.KEY_SECONDARY, name);
            // Requires the current page to be a PicViewTab; TabActionListener checks this before
            // it calls onShareClicked.
            shareBundle.put(EventKeys.KEY_BITMAP, ((PicViewTab)singleTabView).getBitmap());
            if(bitmap != null) {
            	shareBundle.put(EventKeys.KEY_EXTRA, bitmap);
            }
            // The bundle is recycled as soon as handleAction returns.
            listener.handleAction(event, shareBundle, null);
            shareBundle.recycle();
        }
    }

    /**
     * Each share id, compared without case, maps to its own event id and platform name.
     * "nightmode" sends an event with no bundle, "save_pic" saves the current picture through
     * onAnimationFinished, and unknown ids are ignored.
     */
    public void onShareClicked(String shareid, Object bitmap) {
    	if("qq_share".equalsIgnoreCase(shareid)) {
            sendShareEvent(307, "QQ", bitmap);
        }else if("weibo_share".equalsIgnoreCase(shareid)){
            sendShareEvent(311, "SinaWeibo", bitmap);
        }else if("qzone_share".equalsIgnoreCase(shareid)){
            sendShareEvent(310, "Qzone", bitmap);
        }else if("wechat_share".equalsIgnoreCase(shareid)){
            sendShareEvent(308, "WechatFriends", bitmap);
        }else if("wechatlines_share".equalsIgnoreCase(shareid)){
            sendShareEvent(309, "WechatTimeline", bitmap);
        }else if("more".equalsIgnoreCase(shareid)) {
            sendShareEvent(312, "more_share_platform", bitmap);
        }else if("nightmode".equalsIgnoreCase(shareid)){
            listener.handleAction(306, null, null);
        }else if("save_pic".equalsIgnoreCase(shareid)){
            onAnimationFinished();
        }
    }
    
    /**
     * Sets the static flag for all viewers; the current page gets the change with the true flag,
     * unless it is a related page, and every other PicViewTab child gets it with false.
     */
    public final void setNightMode(boolean nightMode) {
        PictureViewer.nightMode = nightMode;
        View singleTabView = getCurrentTabView();
        if (!pictures.isRelatedPage(getCurrentTabIndex()) && singleTabView instanceof PicViewTab) {
            PicViewTab picViewTab = (PicViewTab)singleTabView;
            picViewTab.applyNightMode(nightMode, true);
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View view = tabs.getChildAt(i);
            if(view instanceof PicViewTab && view != singleTabView) {
                ((PicViewTab)view).applyNightMode(nightMode, false);
            }
        }
    }

    public void showControls(boolean sb) {
        super.hideBars();
    }

    public void hideControls(boolean sb) {
        super.showBars();
    }

    /**
     * Returns false for event ids it does not handle, so the caller can deal with them.
     */
    @Override
    public boolean handleAction(int eventId, EventBundle data, EventBundle result) {
        boolean isHandled = true;
        switch (eventId) {
        // Toggles on the title bar's visibility: when it is visible, barShown becomes true and
        // night mode goes off, and otherwise the reverse.
        case 292:
            if (getTitleBarVisibility() == View.VISIBLE) {
                showControls(true);
                barShown = true;
                setNightMode(false);
                break;
            } else {
                hideControls(true);
                barShown = false;
                setNightMode(true);
                break;
            }
        case 293:
            if (null != data) {
                // The bundle must hold Integer x and y values (where the tap happened) and a view,
                // otherwise the casts fail.
                int x = ((Integer)data.get(EventKeys.KEY_PRIMARY)).intValue();
                int y = ((Integer)data.get(EventKeys.KEY_SECONDARY)).intValue();
                View bitmap = (View)data.get(EventKeys.KEY_VIEW);
                if(null != pictures.getItem(getCurrentTabIndex())) {
                	DownloadAnimController anim = shareAnimator;
		          	 int size = anim.mIconSize;
		          	 RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(size, size);
		          	 // Centres the progress icon on the tap point; for example an icon size of 48
		          	 // at x = 100 gives leftMargin 76.
		          	 rllp.leftMargin = x - size/2;
		          	 rllp.topMargin = y - size/2;
		          	 if(anim.mProgressView.getParent() != null){
		          		 anim.mContainer.removeView(anim.mProgressView);
		          	 }
		          	 anim.mContainer.addView(anim.mProgressView, rllp);
		        	 anim.mContainer.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_50_black"));
		          	 // Timeline: the container fades in over 200 ms while the icon grows from 0
		          	 // over 300 ms, the progress runs for 1000 ms, and the overlay fades out over
		          	 // 500 ms after a 1000 ms delay, ending at 1500 ms.
		          	 ObjectAnimator overlayFade = ObjectAnimator.ofFloat(anim.mContainer, "alpha", 0, 1);
		          	 overlayFade.setDuration(200);
		          	 overlayFade.start();
			          	 
		          	 ObjectAnimator enlargeExpandButtonX = ObjectAnimator.ofFloat(anim.mProgressView, "scaleX", 0, 1);
                	 ObjectAnimator enlargeExpandButtonY = ObjectAnimator.ofFloat(anim.mProgressView, "scaleY", 0, 1);
		          	 AnimatorSet expandButtonAnim = new AnimatorSet();
		          	 expandButtonAnim.setDuration(300);
		          	 expandButtonAnim.setInterpolator(new ShowInterpolator());
		          	 expandButtonAnim.playTogether(enlargeExpandButtonX, enlargeExpandButtonY);
		          	 expandButtonAnim.start();
		         
		          	 anim.mFadeInAnimator = ValueAnimator.ofFloat(0, 1);
		          	 anim.mFadeInAnimator.setInterpolator(new ProgressInterpolator());
		          	 anim.mFadeInAnimator.setDuration(1000);
		          	 anim.mFadeInAnimator.addUpdateListener(new ProgressUpdateListener(anim));
		          	 anim.mFadeInAnimator.addListener(new OverlayAnimEndListener(anim, bitmap));
		          	
		          	 anim.mFadeOutAnimator = ObjectAnimator.ofFloat(anim.mOverlayView, "alpha", 1, 0);
		          	 anim.mFadeOutAnimator.setDuration(500);
		          	 anim.mFadeOutAnimator.addListener(new CancelAnimListener(anim));
		          	 anim.mFadeInAnimator.start();
		          	 anim.mFadeOutAnimator.setStartDelay(1000);
		          	 anim.mFadeOutAnimator.start();
		         }
            }
            break;
        // Cancels only when a fade-out animator exists and is not running.
        case 294:
	         DownloadAnimController anim = this.shareAnimator;
	         if((anim.mFadeOutAnimator != null) && (!anim.mFadeOutAnimator.isRunning())) {
	     		anim.cancel();
	  		 }
            break;
        default:
            isHandled = false;
            break;
        }
        return isHandled;
    }

    @Override
    public void onScrollStart() {
        int currentIndex = tabs.getCurrentTab();
        int preIndex = currentIndex - 1;
        int postIndex = currentIndex + 1;

        // The SwipeContainer is created on the first swipe and added at child index 1 of the
        // content container.
        if (relateBar == null) {
            relateBar = new SwipeContainer(getContext());
            relateBar.setBackgroundColor(backgroundColor);
            WindowLayoutParams lp = new WindowLayoutParams(-1);
            contentContainer.addView(relateBar, 1, lp);
        }
        // Records the scroll baseline and hands over the previous, current and next pages only
        // when the container is not yet ready.
        if (!relateBar.isReady) {
            if(tabs != null) {
            	this.scrollOffset = tabs.getScrollX();
            }
            this.relateBar.setViews(tabAt(preIndex), tabAt(currentIndex), tabAt(postIndex));
        }
    }

    @Override
    public void onTabSelected(int index) {
    }

    @Override
    public final void onScrollFinish() {
    }

    /**
     * Swiping is enabled only when the index is at or past the count; for example with count 5,
     * index 5 turns it on and index 2 turns it off.
     */
    @Override
    public final void onTabPositionChanged(int currentIndex, int count) {
    	setSwipeEnabled(currentIndex >= count);
    }

    /**
     * Example with 5 pictures: index 4 sets pagesRead to 5 and reachedLast; index 5 would give 6,
     * is capped at 5, and also sets relateShown.
     */
    @Override
    public void onTabChanged(int currentIndex, int count) {
        if (relateBar != null) {
            relateBar.detach();
        }
        if (currentIndex + 1 > pagesRead) {
            pagesRead = currentIndex + 1;
        }
        if (pagesRead > pictures.getCount()) {
            pagesRead = pictures.getCount();
        }
        if (pictures.getCount() <= currentIndex + 1) {
            reachedLast = true;
        }
        if (pictures.getCount() < currentIndex + 1) {
            relateShown = true;
        }
    }

    @Override
    public void onTabScrolled(int scrollX, int canvasWidth) {
        int width = getMeasuredWidth();
        // A negative scroll or a width that is not measured yet returns early, which also avoids
        // dividing by zero.
        if (scrollX < 0 || width == 0) {
            return;
        }

        if (relateBar != null && relateBar.hasViews && width > 0 && relateBar != null) {
            // Progress in page widths; for example width 1080, scrollOffset 1080 and scrollX 1620
            // give 0.5.
            float offset = (float)(scrollX - scrollOffset) / width;
            relateBar.setSwipeProgress(offset);
        }
        float offset = (float)(scrollX - scrollOffset) / width;
        toolBar.pageIndicator.setScrollProgress(offset);
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        // Sent as the exit value in the statistics; the scroll layer writes "1" or "2" into the
        // same field while dragging.
        title = "0";
    }

    @Override
    public void onWindowStateChange(byte windowState) {
        super.onWindowStateChange(windowState);
        // The to_last value is "0" when the last page was reached and "1" otherwise; release runs
        // on every state 7, and only the commits are limited to once.
        if (windowState == 7) {
            if (!statsSent) {
                StatClient.commit("hometab", new EventBuilder().put("ev_ct", "article").put("ev_ac", "pic_mode").put("pic_num", String.valueOf(pictures.getCount())).put("pic_read", String.valueOf(pagesRead)).put("to_last", reachedLast ? "0" : "1").put("pic_type", String.valueOf(pictureType)).put("exit", title).build());
                StatClient.commit("hometab", new EventBuilder().put("ev_ct", "article").put("ev_ac", "pic_relate").put("relate_show", relateShown ? "1" : "0").build());
                statsSent = true;
            }
            release();
        }
    }

    @Override
    public final void release() {
        super.release();
        if(tabs != null) {
            // After this, tabs is null, so the tab getters return null or -1.
            tabs.setOnTabChangedListener((TabSwitchListener) null);
            tabs = null;
        }
    }

    public void bindData(List urls, ArticleItem curArticle) {
    }
    
    /**
     * Static flag shared by every viewer, changed in the constructor and in setNightMode.
     */
    public static boolean nightMode;
	
    @Override
	public final void onAnimationFinished() {
		View singleTabView = getCurrentTabView();
        int tabIndex = getCurrentTabIndex();
        // Saves nothing on a related page or when the current view is not a PicViewTab.
        if (!(pictures.isRelatedPage(tabIndex)) && (singleTabView instanceof PicViewTab)) {
            Bitmap bmp = ((PicViewTab)singleTabView).getBitmap();
            ImageItem item = pictures.getItem(tabIndex);
            if (null != item) {
            	ImageSaver is = ImageSaver.getInstance();
            	String url = item.url;
            	// The file name is the picture URL passed through StringCodec.encode, so the same
            	// URL always gives the same name.
            	String picName = StringCodec.encode(url);
            	is.statCode = 1;
            	// The save runs as a posted BitmapSaveTask, not inline.
            	TaskScheduler.post(1, new BitmapSaveTask(is, bmp, picName));
            	HomeStatReporter.getInstance();
				HomeStatReporter.reportArticleFunction(1, 4);
            }
        }
    }
}
