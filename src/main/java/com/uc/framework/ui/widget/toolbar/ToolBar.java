/*
 * Hosts a row of toolbar items taken from a ToolBarItemList and lays them out by item count, width
 * and weight. Item clicks go to the ToolBarListener, long clicks are consumed, and each touch
 * event first clears every item's highlight. THEME_CHANGED and REDRAW events from EventCenter
 * trigger refreshTheme or a plain redraw. The show and hide animations switch visibility at their
 * start and end.
 */
package com.uc.framework.ui.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.uc.framework.NotificationIds;
import com.uc.framework.notification.NotificationListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.BaseLayout;

import java.util.List;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.Event;

public class ToolBar extends BaseLayout implements View.OnClickListener,
	View.OnLongClickListener, Animation.AnimationListener, NotificationListener {
    protected Animation showAnimation;
    protected Animation hideAnimation;
    protected boolean pendingRefresh;
    private boolean layoutSuppressed;
    public ToolBarItemList itemList;
    protected ToolBarListener listener;
    protected String backgroundName;
    private Rect tempRect;
    private boolean touchEnabled;

    /**
     * Every public constructor ends here: it registers for theme and redraw events and stores the
     * background resource name that refreshTheme loads. setWillNotDraw(false) lets this layout
     * draw its own content.
     */
    private ToolBar(Context context, boolean hasForbiddenItem, String background) {
	super(context);
	showAnimation = null;
	hideAnimation = null;
	tempRect = new Rect();
	touchEnabled = true;
	EventCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
	EventCenter.getInstance().register(this, NotificationIds.REDRAW);
	backgroundName = background;
	pendingRefresh = false;
	setWillNotDraw(false);
	toolBarMode = true;
    }

    public ToolBar(Context context) {
	this(context, (byte) 0);
    }

    /**
     * The byte argument is ignored, and the default toolbar background image is used.
     */
    public ToolBar(Context context, byte unused) {
	this(context, false, "toolbar_bg.fixed.9.png");
    }

    /**
     * Clearing backgroundName stops refreshTheme from replacing the custom drawable with a theme
     * one.
     */
    public final void setCustomBackground(Drawable drawable) {
	setBackgroundDrawable(drawable);
	backgroundName = null;
    }

    /**
     * Reloads the named background if there is one, then item icons and colors, then notifies the
     * observer and redraws.
     */
    public void refreshTheme() {
	if (backgroundName != null) {
	    ThemeManager tthemeManager = ThemeManager.getInstance();
	    if (tthemeManager != null) {
		ThemePackage tthemePackage = tthemeManager.theme;
		if (tthemePackage != null) {
		    setBackgroundDrawable(tthemePackage
			    .getDrawable(backgroundName));
		}
	    }
	}
	if (itemList != null)
	    itemList.refreshTheme();
	if (themeObserver != null)
	    themeObserver.onThemeChanged();
	invalidate();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
	// While touch is disabled, every event is consumed here and never reaches the items.
	if (!touchEnabled)
	    return true;
	// Highlights are cleared on every event, including the down event, before the items receive
	// it.
	if (itemList != null) {
	    List<ToolBarItem> items = itemList.items;
	    int count = items.size();
	    for (int i = 0; i < count; i++) {
		ToolBarItem item = items.get(i);
		item.setHighlight(false);
	    }
	}
	return super.dispatchTouchEvent(ev);
    }

    protected void dispatchDraw(Canvas canvas) {
	super.dispatchDraw(canvas);
    }

    public final void setItemList(ToolBarItemList itemlist) {
	boolean bnewlist;
	// A different list object, or the same list with added items, is rebuilt from scratch; an
	// unchanged list only gets its listeners and theme applied again. An empty list hides the bar
	// with GONE. Passing null only clears the field and leaves the current children and visibility
	// as they are.
	if (itemList != itemlist) {
	    bnewlist = true;
	} else {
	    bnewlist = false;
	}
	itemList = itemlist;
	if (itemList != null) {
	    itemList.setItemClickListener(this);
	    itemList.setItemLongClickListener(this);
	    if (itemlist.getCount() == 0)
		setVisibility(GONE);
	    else
		setVisibility(VISIBLE);
	    if (itemList != null) {
		if ((itemList != null && itemList.isDirty()) || bnewlist) {
		    removeAllViews();
		    layoutItems();
		}

		refreshTheme();
	    }
	}
    }

    public final void setListener(ToolBarListener listener) {
	this.listener = listener;
    }

    public void onClick(View v) {
	if (listener != null) {
	    if (v instanceof ToolBarItem) {
		ToolBarItem item = (ToolBarItem) v;
		listener.onToolBarItemClick(item);
	    }
	}
    }

    /**
     * Consumes every long press without acting on it.
     */
    public boolean onLongClick(View v) {
	return true;
    }

    @Override
    public final void onNotification(Event event) {
	if (event.id == NotificationIds.THEME_CHANGED) {
	    refreshTheme();
	} else if (event.id == NotificationIds.REDRAW)
	    invalidate();
    }

    /**
     * The show animation makes the bar visible as soon as it starts. The hide animation sets
     * INVISIBLE, which keeps the bar's space, only when it ends.
     */
    public void onAnimationStart(Animation animation) {
	if (animation != null && animation == showAnimation)
	    setVisibility(VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
	if (animation != null && animation == hideAnimation)
	    setVisibility(INVISIBLE);
	clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * While layoutSuppressed is true, layout requests are dropped.
     */
    public void requestLayout() {
	if (!layoutSuppressed)
	    super.requestLayout();
    }

    // One item sits after two spacers, two items get a spacer between them,
    // more items are laid out by their own width or weight.
    public void layoutItems() {
	ViewParent parent;
	// Existing children are not removed here; setItemList calls removeAllViews before calling
	// this.
	if (itemList != null) {
	    List<? extends ToolBarItem> items = itemList.getItems();
	    // Each item is first detached from any previous parent, because a view can have only one
	    // parent and addView would otherwise throw. With one item, two empty weighted views come
	    // first, so the item fills the right third of the bar.
	    if (items.size() == 1) {
		ToolBarItem item = items.get(0);
		parent = item.getParent();
		if (parent != null)
		    ((ViewGroup) parent).removeView(item);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.weight = 1f;
		for (int i = 0; i < 2; i++) {
		    View view = new View(getContext());
		    addView(view, params);
		}
		addView(item, params);
	    } else if (items.size() == 2) {
		ToolBarItem l = items.get(0);
		parent = l.getParent();
		if (parent != null)
		    ((ViewGroup) parent).removeView(l);
		ToolBarItem r = items.get(1);
		parent = r.getParent();
		if (parent != null)
		    ((ViewGroup) parent).removeView(r);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The left item, the empty spacer and the right item each have weight 1, so the two items
		// take the outer thirds.
		params.weight = 1f;
		addView(l, params);
		View view = new View(getContext());
		addView(view, params);
		addView(r, params);
	    } else if (items.size() > 2) {
		for (ToolBarItem item : items) {
		    parent = item.getParent();
		    if (parent != null)
			((ViewGroup) parent).removeView(item);
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		    // Width rules apply in this order: a positive mWidth is used as pixels, then
		    // wrapContent, otherwise weight, where 0 counts as 1.
		    if (item.mWidth > 0) {
			params.width = item.mWidth;
		    } else if (item.wrapContent) {
			params.width = LayoutParams.WRAP_CONTENT;
		    } else {
			if (item.weight == 0)
			    params.weight = 1f;
			else
			    params.weight = (float) item.weight;
		    }
		    addView(item, params);
		}
	    }
	    // This runs even for an empty list, so the list is never left dirty after a layout pass.
	    itemList.clearDirty();
	}

    }
}
