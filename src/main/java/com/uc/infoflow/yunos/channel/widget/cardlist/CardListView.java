/*
 * Shows a list of feed cards that can switch between three contents: its own items, a guide list,
 * or a single prompt image. Two adapters back it. ItemAdapter renders card lists, and
 * PromptAdapter renders the one image. showList and showPrompt replace the adapter and record
 * which mode is active in showingPrompt, so refreshAdapter can rebuild the same mode. showItems,
 * showGuide and setLoading only forward to the current adapter and then notify it of the change.
 */
package com.uc.infoflow.yunos.channel.widget.cardlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.model.data.content.ArticleData;
import com.uc.feed.model.data.content.SpecialMember;
import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.core.model.article.EmptyCardItem;
import com.uc.feed.sdk.core.model.article.GuideCard;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

import java.util.ArrayList;
import java.util.List;

public final class CardListView extends ItemView {
    /**
     * True between showPrompt and the next showList; refreshAdapter reads it to restore the right
     * mode.
     */
    private boolean showingPrompt;
    /**
     * Built once: a guide card followed by ten empty cards.
     */
    private List guideItems;
    final ActionListener eventHandler;
    /**
     * Starts as ten EmptyCardItem placeholders until bindItems replaces it.
     */
    private List items;
    private CardListBaseAdapter adapter;

    public CardListView(Context context, ActionListener actionListener) {
        super(context, actionListener);
        this.eventHandler = actionListener;
        // footerView comes from ItemView; it is taken off so no footer row follows the cards.
        if (footerView != null) {
            removeFooterView(footerView);
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Fills the list only if it is empty, so the view first shows ten blank cards.
        if (this.items.size() == 0) {
            int i = 0;
            while (i < 10) {
                EmptyCardItem emptyItem = new EmptyCardItem();
                this.items.add(emptyItem);
                i += 1;
            }
        }
        buildGuideItems();
        // The ItemAdapter has no items until showItems below calls setItems.
        this.adapter = new ItemAdapter(this);
        setAdapter(this.adapter);
        showItems();
        // Pressed rows get no highlight.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void setLoading(boolean loading) {
        // Under PromptAdapter the flag is dropped, because that adapter ignores setLoading.
        this.adapter.setLoading(loading);
        this.adapter.notifyDataSetChanged();
    }

    public final void showGuide() {
        // The list is handed over as is, not copied, so later changes to guideItems show up at the
        // next notify.
        this.adapter.setItems(this.guideItems);
        this.adapter.notifyDataSetChanged();
    }

    public final void showItems() {
        this.adapter.setItems(this.items);
        this.adapter.notifyDataSetChanged();
    }

    /** Shows a card's sub items in place of the list's own, each as the item of its kind. */
    public final void bindItems(List members) {
        List list = new ArrayList();
        for (Object member : members) {
            // Each member must be either ArticleData or SpecialMember. Any other type fails the
            // cast to SpecialMember and throws ClassCastException.
            list.add(member instanceof ArticleData ? new ArticleItem((ArticleData) member)
                    : new ContentItem((SpecialMember) member));
        }
        // Replaces the stored list, so later showItems and refreshAdapter calls show these members
        // and not the placeholders.
        this.items = list;
        showItems();
    }

    private void buildGuideItems() {
        if (this.guideItems == null) {
            this.guideItems = new ArrayList();
        } else if (this.guideItems.size() > 0) {
            return;
        }
        GuideCard guideCard = new GuideCard();
        guideCard.imageName = "infoflow_userguide_1.png";
        guideCard.title = ResourceUtil.getString(R.string.infoflow_user_guide_card_title);
        guideCard.subtitle = ResourceUtil.getString(R.string.infoflow_feature_name);
        this.guideItems.add(guideCard);
        int i = 0;
        while (i < 10) {
            EmptyCardItem emptyItem = new EmptyCardItem();
            this.guideItems.add(emptyItem);
            i += 1;
        }
    }

    @Override
    public final void refreshAdapter() {
        super.refreshAdapter();
        // Rebuilds whichever mode was active; list mode also needs showItems because showList
        // installs an empty ItemAdapter.
        if (this.showingPrompt) {
            showPrompt();
            return;
        }
        showList();
        showItems();
    }

    @Override
    public final void showPrompt() {
        super.showPrompt();
        // The new PromptAdapter ignores setItems, so showItems and showGuide have no visible
        // effect until showList runs.
        this.adapter = new PromptAdapter(this, (byte) 0);
        setAdapter(this.adapter);
        this.showingPrompt = true;
    }

    @Override
    public final void showList() {
        super.showList();
        // A fresh ItemAdapter starts with no items and with loading off, so the caller must set
        // its items again, as refreshAdapter does.
        this.adapter = new ItemAdapter(this);
        setAdapter(this.adapter);
        this.showingPrompt = false;
    }
}
