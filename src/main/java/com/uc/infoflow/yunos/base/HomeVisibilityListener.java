/*
 * Callbacks for the home page being shown or hidden. EnterHomeTask tries to enter home when it is
 * shown.
 */
package com.uc.infoflow.yunos.base;

public interface HomeVisibilityListener {

	void onHomeShown ();

	void onHomeHidden ();
}
