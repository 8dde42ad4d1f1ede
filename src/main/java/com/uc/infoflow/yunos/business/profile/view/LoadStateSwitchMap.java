/*
 * Maps ItemKind constants, indexed by value minus one, to the case numbers used in
 * PersonalArticleWindow.onData. Entries that are unset or unresolvable stay 0 and match no case.
 */
package com.uc.infoflow.yunos.business.profile.view;

import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;

final class LoadStateSwitchMap {
	static final int[] loadStateMap = new int[ItemKind.getModes().length];
	
	static {
		try {
			loadStateMap[ItemKind.MODE_THREE - 1] = 1; //LOAD_ERROR
		} catch (NoSuchFieldError e) {}
		try {
			loadStateMap[ItemKind.MODE_ONE - 1] = 2; //LOAD_SUCCESS
		} catch (NoSuchFieldError e) {}
		try {
			loadStateMap[ItemKind.MODE_FOUR - 1] = 3; //LOADING
		} catch (NoSuchFieldError e) {}
	}
}
