/*
 * Supplies the content of PersonalArticleView's bottom button: an ArrowTextView labelled
 * wemedia_article_more, laid out to fill the whole button.
 */
package com.uc.infoflow.yunos.business.profile.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.ContentButton;
import com.uc.infoflow.yunos.R;

final class MoreButton extends ContentButton {
	final PersonalArticleView owner;
	
	MoreButton(PersonalArticleView owner, Context context) {
		super(context, true);
		this.owner = owner;
	}

	@Override
	public final View createContent() {
		// PersonalArticleView casts getContent() to ArrowTextView to relabel the button, so the
		// content must stay this type.
		ArrowTextView v = new ArrowTextView(getContext());
		v.setText(ResourceUtil.getString(R.string.wemedia_article_more));
		return v;
	}

	@Override
	public final FrameLayout.LayoutParams createContentLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}
}
