/*
 * Holds a left margin, a top margin and a radius, tied to one InterestSelectView.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class CirclePosition {
	final InterestSelectView guide;
	int leftMargin;
	float radius;
	int topMargin;

	CirclePosition(InterestSelectView interestSelectView) {
		this.guide = interestSelectView;
	}
}
