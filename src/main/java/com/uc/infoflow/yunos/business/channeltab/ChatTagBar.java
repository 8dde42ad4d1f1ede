package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.subscribe.model.MenuInfo;
import com.uc.infoflow.yunos.business.adapter.CardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bar of tag items built from MenuInfo entries, optionally led by an action button that can show
 * an unread dot. With no tags, the action button fills the whole row.
 */
public final class ChatTagBar extends LinearLayout implements View.OnClickListener {
    /**
     * UnreadDotImageView places the dot as if the button were this wide.
     */
    static final int ICON_SIZE = ResourceUtil.dpToPxInt(50.0f);
    ActionListener callback;
    private View divider;
    private LinearLayout contentLayout;
    ImageView actionButton;
    private List dividers;
    private List tagItems;
    boolean unread;

    public ChatTagBar(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.divider = new View(this.mContext);
        addView(this.divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        this.contentLayout = new LinearLayout(this.mContext);
        this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        this.actionButton = new UnreadDotImageView(this, this.mContext);
        this.actionButton.setScaleType(ImageView.ScaleType.CENTER);
        this.actionButton.setClickable(true);
        this.actionButton.setOnClickListener(this);
        this.dividers = new ArrayList();
        // Starts with no tags, so the action button alone fills the row.
        setTags(false, null);
        applyTheme();
    }

    /**
     * show decides whether the action button comes before the tags. It is ignored for a null or
     * empty list, which always shows the full-width button. Entries without a name are skipped,
     * but index keeps the list position, so indexes can have gaps.
     */
    public final void setTags(boolean show, List menuInfoList) {
        if (menuInfoList == null || menuInfoList.isEmpty()) {
            layoutTags(show, null);
            return;
        }
        List itemViews = new ArrayList();
        for (int i = 0; i < menuInfoList.size(); i++) {
            TagItemView itemView;
            MenuInfo info = (MenuInfo) menuInfoList.get(i);
            info.index = i;
            if (info == null || StringUtils.isEmpty(info.name)) {
                itemView = null;
            } else {
                itemView = new TagItemView(this, this.mContext, info);
            }
            if (itemView != null) {
                itemView.setOnClickListener(this);
                itemViews.add(itemView);
            }
        }
        layoutTags(show, itemViews);
    }

    private void layoutTags(boolean showIcon, List items) {
        // Old views and dividers are cleared first so repeated calls never stack children.
        this.contentLayout.removeAllViews();
        this.dividers.clear();
        this.tagItems = items;
        if (this.tagItems == null || this.tagItems.isEmpty()) {
            this.contentLayout.addView(this.actionButton, -1, -1);
            return;
        }
        if (showIcon) {
            this.contentLayout.addView(this.actionButton, ICON_SIZE, -1);
        }
        // Items split the width equally and dividers are 1px wide. The same LayoutParams objects
        // are shared by every item and every divider.
        LayoutParams itemParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        LayoutParams dividerParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        Iterator iterator = this.tagItems.iterator();
        while (iterator.hasNext()) {
            // Each item gets a divider before it, the first included, which separates it from the
            // action button or the left edge.
            View mViewDivider = new View(this.mContext);
            this.dividers.add(mViewDivider);
            this.contentLayout.addView(mViewDivider, dividerParams);
            this.contentLayout.addView((TagItemView) iterator.next(), itemParams);
        }
        applyItemTheme();
    }

    public final void applyTheme() {
        this.divider.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_light_grey"));
        this.actionButton.setImageDrawable(ResourceUtil.getDrawable("chat_icon.png"));
        this.actionButton.setBackgroundDrawable(CardUtils.placeholderDrawable());
        applyItemTheme();
    }

    private void applyItemTheme() {
        if (this.tagItems != null && !this.tagItems.isEmpty()) {
            Iterator iterator = this.tagItems.iterator();
            while (iterator.hasNext()) {
                ((TagItemView) iterator.next()).applyTheme();
            }
            iterator = this.dividers.iterator();
            while (iterator.hasNext()) {
                ((View) iterator.next()).setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_light_grey"));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (this.callback != null) {
            if (v == this.actionButton) {
                // Stays unclickable for 200ms so repeat taps are ignored. ActionResetRunnable then
                // re-enables it.
                this.actionButton.setClickable(false);
                TaskScheduler.postDelayed(2, new ActionResetRunnable(this), 200);
            } else if (v instanceof TagItemView) {
                TagItemView tagItem = (TagItemView) v;
                int[] loc = new int[2];
                tagItem.getLocationInWindow(loc);
                Rect rect = new Rect();
                // The anchor spans the item's width and the bar's full height, starting at the
                // item's window position.
                rect.set(loc[0], loc[1], loc[0] + tagItem.getWidth(), loc[1] + getHeight());
                EventBundle bundle = EventBundle.obtain();
                bundle.put(MenuIds.KEY_MENU_INFO, tagItem.tag);
                bundle.put(MenuIds.KEY_ANCHOR_RECT, rect);
                this.callback.handleAction(20, bundle, null);
                // The bundle is recycled right after handleAction returns, so the callback must
                // not keep it.
                bundle.recycle();
            }
        }
    }
}
