/*
 * Base for cards that keep their views in one vertical container and may show a download button
 * and a list of sub-items. addToContainer inserts each new view just above the sub-item list when
 * it exists, so the list stays last. For ContentItem data, bindCard sets up the shared download
 * button: its visibility, item key and text, click listener, DownloadManager registration, and
 * current state and progress. It then shows, rebinds or hides the sub-item list. hasValidIds
 * decides whether the download part is active.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.download.DownloadListener;
import com.uc.infoflow.yunos.base.download.DownloadManager;
import com.uc.infoflow.yunos.base.download.DownloadStateUtils;
import com.uc.infoflow.yunos.base.download.DownloadTask;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.download.ButtonClickListener;
import com.uc.infoflow.yunos.channel.widget.download.DownloadButton;
import com.uc.infoflow.yunos.channel.widget.cardlist.CardListView;

public abstract class BaseCardWidget extends BaseCard {
    /**
     * Created lazily by getDownloadButton or bindCard and reused across binds.
     */
    protected DownloadButton downloadButton;
    /**
     * Created on the first bind that has sub-items; later binds only show or hide it.
     */
    protected CardListView listView;
    private LinearLayout container;
    /** Whether the card takes the list's default row style; cards that style their own rows clear it. */
    protected boolean defaultStyleEnabled = true;
    /** Holds the download button where the card places it (addHolderView). */
    protected View holderView;

    public BaseCardWidget(Context context) {
        super(context);
    }

    private void ensureContainer() {
        // Created once, as a full-width child of this card.
        if (this.container == null) {
            this.container = new LinearLayout(getContext());
            this.container.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            addView(this.container, layoutParams);
        }
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();
        if (this.downloadButton != null) {
            this.downloadButton.applyTheme();
        }
        if (this.listView != null) {
            this.listView.refreshTheme();
        }
    }

    @Override
    public void initViews(Context context) {
        // The base setup runs before the addHolderView hook.
        super.initViews(context);
        addHolderView();
    }

    /** Runs once the content is built; a card that shows its download button places holderView. */
    protected void addHolderView() {
    }

    /** The card's content, put in the card's container. */
    public final void setContent(View view) {
        addToContainer(view);
    }

    public final void addCardView(View view, ViewGroup.LayoutParams params) {
        if (view != null) {
            // The params are set before adding, so addToContainer keeps them instead of applying
            // its default.
            view.setLayoutParams(params);
            addToContainer(view);
        }
    }

    public final void addToContainer(View view) {
        if (view != null) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            ensureContainer();
            // Example: container holds [row, list]; adding a bar gives index 1 and [row, bar,
            // list]. With no list the index is childCount, so the view is appended.
            int index = this.listView != null ? this.container.indexOfChild(this.listView) : this.container.getChildCount();
            this.container.addView(view, index);
        }
    }

    @Override
    public void bindCard(int position, ArticleBase item) {
        // Items that are not ContentItem leave the button and list untouched.
        if (item instanceof ContentItem) {
            ContentItem contentItem = (ContentItem) item;
            // Reads the card's stored article, not the item argument.
            boolean hasValidIds = hasValidIds();
            if (this.downloadButton == null) {
                this.downloadButton = new DownloadButton(getContext());
            }
            if (hasValidIds) {
                DownloadButton button = this.downloadButton;
                DownloadManager manager = DownloadManager.getInstance();
                DownloadTask task = manager.findTask(contentItem.getInfo().itemKey);
                // When a task exists for this item key, its state is converted to a button state
                // and stored in taskMap under the task's uniqueKey.
                if (task != null) {
                    manager.taskMap.put(task.uniqueKey, DownloadStateUtils.toButtonState(task.state));
                }
                button.setVisibility(View.VISIBLE);
            } else {
                this.downloadButton.setVisibility(View.GONE);
            }
            DownloadButton dButton = this.downloadButton;
            dButton.itemKey = contentItem.getInfo().itemKey;
            dButton.customButtonText = contentItem.getInfo().buttonText;
            // The click listener is built once per button and reused; it is reattached on every
            // bind.
            if (dButton.clickListener == null) {
                dButton.clickListener = new ButtonClickListener(dButton, this);
            }
            dButton.setOnClickListener(dButton.clickListener);

            // With valid ids the button's status listener is added to DownloadManager; otherwise,
            // if indexOf finds that listener, the entry at that index is taken out of pendingList.
            if (hasValidIds) {
                DownloadManager.getInstance().addListener(dButton.getStatusListener());
            } else {
                DownloadManager downloadManager = DownloadManager.getInstance();
                DownloadListener listener = dButton.getStatusListener();
                if (listener != null) {
                    int i = downloadManager.indexOf(listener);
                    if (i >= 0) {
                        downloadManager.pendingList.remove(i);
                    }
                }
            }

            DownloadTask task = DownloadManager.getInstance().findTask(dButton.itemKey);
            Pair<Integer, Float> status = null;
            if (task != null) {
                status = Pair.create(DownloadStateUtils.toButtonState(task.state), (float) task.progress);
            }
            // No task means default button text and zero progress; otherwise the task's state and
            // progress (as a float) drive updateStatus.
            if (status == null) {
                dButton.setText(dButton.getButtonText());
                dButton.setProgress(0.0f);
            } else {
                dButton.updateStatus(status.first, status.second);
            }
            boolean hasSubList = (contentItem != null && contentItem.getInfo().subItems != null &&
                    contentItem.getInfo().subItems.size() > 0) ? true : false;
            if (hasSubList) {
                // The list is built on first need; a later bind makes it visible again, since a
                // bind without sub-items may have hidden it, and rebinds it.
                if (this.listView == null) {
                    initListView();
                    this.listView.bindItems(contentItem.getInfo().subItems);
                } else {
                    this.listView.setVisibility(View.VISIBLE);
                    this.listView.bindItems(contentItem.getInfo().subItems);
                }
            } else {
                if (this.listView != null) {
                    this.listView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final DownloadButton getDownloadButton() {
        if (this.downloadButton == null) {
            this.downloadButton = new DownloadButton(getContext());
        }
        return this.downloadButton;
    }

    public final boolean hasValidIds() {
        // False when the article is not a ContentItem, or when either key is empty, e.g. an item
        // with an itemKey but no extraKey.
        if (!(this.article instanceof ContentItem)) {
            return false;
        }
        ContentItem contentItem = (ContentItem) this.article;
        String str = contentItem.getInfo().itemKey;
        String str2 = contentItem.getInfo().extraKey;
        return StringUtils.isNotEmpty(str) && StringUtils.isNotEmpty(str2);
    }

    protected void initListView() {
        int horizontalPad = 0;
        ensureContainer();
        // Example: if the container has no left padding, the list gets pad on all four sides; if
        // it is padded, the list gets pad only top and bottom.
        boolean noPadding = container.getPaddingLeft() == 0;
        int pad = (int) ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_5);
        // Horizontal padding only when the container itself has none
        if (noPadding) {
            horizontalPad = pad;
        }
        this.listView = new CardListView(getContext(), this);
        this.listView.setPadding(horizontalPad, pad, horizontalPad, pad);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Added with addView directly at the end, so it becomes the last child and later
        // addToContainer calls insert above it.
        this.container.addView(this.listView, layoutParams);
    }
}
