/*
 * Shows a titled panel with up to two article previews for one wmId and a bottom "more" button. As
 * load results arrive through handleEvent, it switches among a loading spinner, an empty/error
 * text and the article list. The state field, which holds ScrollMode constants, records which of
 * these is showing: SCROLL_FIXED at first, SCROLL_LEFT while loading, SCROLL_CENTER with the empty
 * text and SCROLL_RIGHT with the list. The spinner, empty text and list are created lazily inside
 * one FrameLayout on first use. Tapping an article sends its URL and index to the dispatcher.
 */
package com.uc.infoflow.yunos.business.profile.view;

import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_CENTER;
import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_FIXED;
import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_LEFT;
import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_RIGHT;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ContentButton;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.subscribe.model.PushMessage2;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.adapter.ImageLoader;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.wemedia.cache.BaseLoadRequest;
import com.uc.infoflow.yunos.business.channeltab.LoadingView;
import com.uc.infoflow.yunos.business.menu.popup.item.LineItem;
import com.uc.infoflow.yunos.business.menu.popup.item.TitleImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PersonalArticleView extends LinearLayout implements View.OnClickListener {
	/**
	 * This field is read only through ArticleSwitchMap.viewStateMap. Setting it to a ScrollMode
	 * constant with no table entry makes handleEvent ignore every later event.
	 */
	private int state = SCROLL_FIXED;
	private final ImageLoader imageLoader = new ImageLoader();
	private ActionListener dispatcher;
	private String wmId;
	private FrameLayout contentContainer;
	private LoadingView loadingView;
	private LinearLayout listContainer;
	private TextView emptyView;
	private TextView titleView;
	ContentButton moreButton;
	
	public PersonalArticleView(Context context, String wmId, ActionListener dispatcher) {
		super(context);
		this.dispatcher = dispatcher;
		this.wmId  = wmId;
		
		setOrientation(LinearLayout.VERTICAL);
		
		titleView = new TextView(mContext);
		titleView.setText(ResourceUtil.getString(R.string.wemedia_personal_article_title));
		titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		titleView.setPadding((int)DensityUtil.dpToPx(mContext, 15), 0, 0, 0);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(mContext, 15));
		addView(titleView, createMatchWidthParams());
		
		contentContainer = new FrameLayout(mContext);
		addView(contentContainer, createMatchWidthParams());
		
		moreButton = new MoreButton(this, mContext);
		moreButton.setId(3);
		addView(moreButton, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(mContext, 44)));
		
		setPadding(0, (int)DensityUtil.dpToPx(mContext, 20), 0, 0);
		onThemeChanged();
	}

	/**
	 * Picks a branch from the current state and the request's load code. In every state, a
	 * successful result shows articles only when request.append is set. While the list or the
	 * empty text is showing, error and loading codes are ignored. In SCROLL_RIGHT an empty result
	 * replaces the list with the empty text, and in SCROLL_CENTER a non-empty result replaces the
	 * empty text with the list.
	 */
	public final void handleEvent(Invoker2 invoker, BaseLoadRequest request) {
		switch (ArticleSwitchMap.viewStateMap[state - 1]) {
		case 1: //SCROLL_RIGHT
			switch (ArticleSwitchMap.loadStateMap[request.code - 1]) {
			case 1: //LOAD_SUCCESS
				if (request.append) {
					List messages = collectArticles(invoker);
					if (messages.isEmpty()) {
						getListContainer().setVisibility(GONE);
						showEmptyError();
					} else {
						showArticles(messages);
					}
				}
				break;
			}
			break;
			
		case 2: //SCROLL_CENTER
			switch (ArticleSwitchMap.loadStateMap[request.code - 1]) {
			case 1: //LOAD_SUCCESS
				if (request.append) {
					List messages = collectArticles(invoker);
					if (!messages.isEmpty()) {
						getEmptyView().setVisibility(GONE);
						// This call must come before showArticles, because the list may never have
						// been created if this state was reached through an error.
						showMoreLink();
						showArticles(messages);
					}
				}
				break;
			}
			break;
			
		case 3: //SCROLL_LEFT
			switch (ArticleSwitchMap.loadStateMap[request.code - 1]) {
			case 1: //LOAD_SUCCESS
				hideLoading();
				loadArticles(invoker, request);
				break;
				
			case 2: //LOAD_ERROR
				hideLoading();
				showEmptyError();
				break;
				
			case 3: //LOADING
			}
			break;
			
		case 4: //SCROLL_FIXED
			switch (ArticleSwitchMap.loadStateMap[request.code - 1]) {
			case 1: //LOAD_SUCCESS
				loadArticles(invoker, request);
				break;
				
			case 2: //LOAD_ERROR
				showEmptyError();
				break;
				
			case 3: //LOADING
				getLoadingView().startLoading();
				getLoadingView().setVisibility(VISIBLE);
				// Moving to SCROLL_LEFT makes the next success or error also hide this spinner.
				state = SCROLL_LEFT;
				break;
			}
			break;
		}
	}
	
	/**
	 * Walks every NotifyInfo the helper holds for wmId, by index 0..count-1. It keeps each
	 * PushMessage2 whose displayType is 0, 1 or 2, in the original order; a count of 0 gives an
	 * empty list. For example, displayTypes 1, 5 and 2 in one info yield two messages.
	 */
	private List collectArticles(Invoker2 helper) {
		List messages = new ArrayList();
		
		int count = helper.count(wmId);
		for (int i = 0; i < count; i++) {
			NotifyInfo info = (NotifyInfo) helper.invoke(i, wmId);
			for (PushMessage2 msg : (List<PushMessage2>) info.messages) {
				if (msg.displayType >= 0 && msg.displayType <= 2) {
					messages.add(msg);
				}
			}
		}
		
		return messages;
	}
	
	/**
	 * Shared by the SCROLL_LEFT and SCROLL_FIXED success paths. Without append nothing changes. An
	 * empty list leads to the empty text and SCROLL_CENTER; otherwise the list is shown and the
	 * state becomes SCROLL_RIGHT.
	 */
	private void loadArticles(Invoker2 invoker, BaseLoadRequest request) {
		if (request.append) {
			List messages = collectArticles(invoker);
			if (messages.isEmpty()) {
				showEmptyError();
			} else {
				// showMoreLink creates listContainer, which showArticles then reads without a null
				// check.
				showMoreLink();
				showArticles(messages);
			}
		}
	}

	/**
	 * Rebuilds the list from at most the first two messages, with a LineItem divider before the
	 * second one. For example, five messages give item 0, one divider and item 1. Each item keeps
	 * its message as its tag and its index as its id, which onClick reads back. listContainer must
	 * already exist.
	 */
	private void showArticles(List messages) {
		listContainer.removeAllViews();
		int index = 0;
		Iterator iterator = messages.iterator();
		while (iterator.hasNext()) {
			PushMessage2 msg = (PushMessage2) iterator.next();
			if (index >= 2) {
				break;
			}
			if (index > 0) {
				listContainer.addView(new LineItem(mContext), createMatchWidthParams());
			}
			
			TitleImageItem view = new TitleImageItem(mContext);
			view.setTitle(msg.articleTitle);
			imageLoader.display(msg.articlePicUrl, view.imageView, view.getImageWidth());
			view.setClickable(true);
			view.setTag(msg);
			view.setId(index);
			view.setOnClickListener(this);
			
			listContainer.addView(view, createMatchWidthParams());
			index++;
		}
	}
	
	private static LinearLayout.LayoutParams createMatchWidthParams() {
		return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * The spinner and the empty text get a fixed 170dp height inside contentContainer, while the
	 * list wraps its content.
	 */
	private ViewGroup.LayoutParams createPanelParams() {
		return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int)DensityUtil.dpToPx(mContext, 170));
	}

	/**
	 * Shows the empty text, enters SCROLL_CENTER and gives the more button the error label. It
	 * does not hide the list; callers do that when needed.
	 */
	private void showEmptyError() {
		getEmptyView().setVisibility(VISIBLE);
		state = SCROLL_CENTER;
		ArrowTextView text = (ArrowTextView) moreButton.getContent();
		text.setText(ResourceUtil.getString(R.string.wemedia_personal_error_article_more));
	}

	/**
	 * Does the reverse of showEmptyError: it shows the list, creating it if needed, enters
	 * SCROLL_RIGHT and restores the normal label. It does not hide the empty text.
	 */
	private void showMoreLink() {
		getListContainer().setVisibility(VISIBLE);
		state = SCROLL_RIGHT;
		ArrowTextView text = (ArrowTextView) moreButton.getContent();
		text.setText(ResourceUtil.getString(R.string.wemedia_article_more));
	}

	private void hideLoading() {
		getLoadingView().setVisibility(GONE);
		getLoadingView().stopLoading();
	}
	
	private LoadingView getLoadingView() {
		if (loadingView == null) {
			loadingView = new LoadingView(mContext);
			contentContainer.addView(loadingView, createPanelParams());
		}
		return loadingView;
	}
	
	private View getListContainer() {
		if (listContainer == null) {
			listContainer = new LinearLayout(mContext);
			listContainer.setOrientation(LinearLayout.VERTICAL);
			contentContainer.addView(listContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		return listContainer;
	}

	/**
	 * Colours are applied when the view is built, because onThemeChanged only re-colours the empty
	 * view once it exists.
	 */
	private TextView getEmptyView() {
		if (emptyView == null) {
			emptyView = new TextView(mContext);
			float padding = DensityUtil.dpToPx(mContext, 17);
			emptyView.setText(ResourceUtil.getString(R.string.wemedia_personal_article_empty_title));
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding);
			contentContainer.addView(emptyView, createPanelParams());
			applyEmptyTextTheme();
		}
		return emptyView;
	}
	
	private void applyEmptyTextTheme() {
		emptyView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
		emptyView.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_white"));
	}
	
	/**
	 * Also called from the constructor, when only titleView exists yet. The empty view gets its
	 * colours when it is built.
	 */
	public final void onThemeChanged() {
		if (emptyView != null) {
			applyEmptyTextTheme();
		}
		if (moreButton != null) {
			moreButton.getContent();
		}
		if (titleView != null) {
			titleView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
		}
	}

	@Override
	public final void onClick(View v) {
	    // Only article items react. The URL, the item index (0 or 1, from showArticles) and 75 go
	    // into an EventBundle for action 14, and the bundle is recycled once handleAction returns.
	    if (v instanceof TitleImageItem) {
            PushMessage2 message = (PushMessage2)v.getTag();
            String url = message.articleUrl;
            
            EventBundle data = EventBundle.obtain();
            data.put(MenuIds.MENU_ID_6, url);
            data.put(MenuIds.MENU_ID_7, v.getId());
            data.put(MenuIds.MENU_ID_20, 75);
            dispatcher.handleAction(14, data, null);
            data.recycle();
	    }
	}
}
