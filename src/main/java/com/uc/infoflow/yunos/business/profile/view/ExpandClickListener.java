/*
 * Opens or closes an ExpandableInfoView when its arrow is clicked. It flips the owner's expanded
 * flag, runs the container's height animator from the collapsed height to the expanded height or
 * back, and turns the arrow through 180 degrees. Only the expanding click reports action 58 to the
 * owner's dispatcher.
 */
package com.uc.infoflow.yunos.business.profile.view;

import android.view.View;

import com.uc.framework.ui.widget.ExpandableLinearLayout;

final class ExpandClickListener implements View.OnClickListener {
	final ExpandableInfoView owner;
	
	ExpandClickListener(ExpandableInfoView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.expanded = !owner.expanded;
		if (owner.expanded) {
			ExpandableLinearLayout container = owner.expandableContainer;
			container.heightAnimator.setIntValues(container.collapsedHeight, container.expandedHeight);
			container.heightAnimator.start();
			
            owner.arrowView.startAnimation(ExpandableInfoView.createRotateAnimation(0, 180));
            owner.dispatcher.handleAction(58, null, null);
		} else {
			ExpandableLinearLayout container = owner.expandableContainer;
			container.heightAnimator.setIntValues(container.expandedHeight, container.collapsedHeight);
			container.heightAnimator.start();
			owner.arrowView.startAnimation(ExpandableInfoView.createRotateAnimation(180, 0));
		}
	}
}
