/*
 * Forwards each native comment-send result to handleCommentResult of the handler behind the bridge
 * it was created for.
 */
package com.uc.framework.ui.widget.comment;

final class ForwardingCallback
		implements CommentResultCallback
{
	ForwardingCallback( CommentInputBridge owner )
	{
		this.owner = owner;
	}

	@Override
	public final void onResult( int windowId, String commentId, int status, String articleId, String pageUrl )
	{
		this.owner.owner.handleCommentResult( windowId, status, articleId, pageUrl );
	}

	final CommentInputBridge owner;
}
