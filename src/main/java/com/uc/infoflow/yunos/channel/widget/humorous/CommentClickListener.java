/*
 * Click handler for the comment view's content area; each tap sends action 116 to the owner's
 * ActionListener with null arguments.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {

    CommentClickListener(HumorousCommentView humorousCommentView) {
        this.owner = humorousCommentView;
    }

    final HumorousCommentView owner;

	@Override
	public final void onClick(View v) {
		owner.listener.handleAction(116 , null , null);

	}
}
