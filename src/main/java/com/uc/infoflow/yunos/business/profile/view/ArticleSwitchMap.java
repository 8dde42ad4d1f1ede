/*
 * Holds two lookup tables that turn ItemKind and ScrollMode constants into small case numbers for
 * the switches in PersonalArticleView.handleEvent. Each table is indexed by the constant minus
 * one, so every constant must lie in 1..array length. An entry that is never assigned stays 0 and
 * matches no case there. If a referenced constant cannot be resolved at run time, the
 * NoSuchFieldError is caught and that entry also stays 0.
 */
package com.uc.infoflow.yunos.business.profile.view;

import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_CENTER;
import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_FIXED;
import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_LEFT;
import static com.uc.infoflow.yunos.business.channeltab.ScrollMode.SCROLL_RIGHT;

import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.channeltab.ScrollMode;

final class ArticleSwitchMap {
	static final int[] loadStateMap;
	static final int[] viewStateMap;
	
	static {
		loadStateMap = new int[ItemKind.getModes().length];
		try {
			loadStateMap[ItemKind.MODE_ONE - 1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			loadStateMap[ItemKind.MODE_THREE - 1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			loadStateMap[ItemKind.MODE_FOUR - 1] = 3;
		} catch (NoSuchFieldError e) {}
		
		viewStateMap = new int[ScrollMode.values().length];
		try {
			viewStateMap[SCROLL_RIGHT - 1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			viewStateMap[SCROLL_CENTER - 1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			viewStateMap[SCROLL_LEFT - 1] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			viewStateMap[SCROLL_FIXED - 1] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
