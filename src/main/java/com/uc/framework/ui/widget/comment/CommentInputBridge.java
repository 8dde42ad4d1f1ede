/*
 * Links one comment input bar to its window and to the CommentInputHandler that built it. Each
 * callback from the bar does one of three things: it stores the draft in the handler, changes the
 * container's visibility or margin, or sends the typed text. Sending first checks the login. With
 * directSend the comment is posted natively, and results come back through ForwardingCallback to
 * handleCommentResult. Without it, the escaped text is handed to the page by calling
 * window.notifyChatInput through the window's WebView. All fields are fixed when showCommentInput
 * creates the bridge, and the container and its params are shared with that method.
 */
package com.uc.framework.ui.widget.comment;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.common.net.http.comment.StatSigner;
import com.uc.common.net.http.comment.params.StatBase;
import com.uc.common.net.http.comment.request.CommentRequest;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.CommentStatsHolder;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.base.stat.LoginStatHolder;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.webcontent.comment.CommentWebStat;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentInputBridge
		implements CommentInputListener
{
	final CommentInputHandler owner;
	final BaseWindow window;
	final FrameLayout container;
	final RelativeLayout.LayoutParams containerParams;
	final int themeType;
	final boolean directSend;
	final int windowId;
	final boolean closeOnSend;

	CommentInputBridge( CommentInputHandler owner, BaseWindow window, FrameLayout container, RelativeLayout.LayoutParams containerParams, int themeType, boolean directSend, int windowId, boolean closeOnSend )
		{this.owner = owner;
	 this.window = window;
	 this.container = container;
	 this.containerParams = containerParams;
	 this.themeType = themeType;
	 this.directSend = directSend;
	 this.windowId = windowId;
	 this.closeOnSend = closeOnSend;
	}

	@Override
	public final boolean isActive()
	{
		// The bar counts as active only while its own window is the window manager's current
		// window.
		return this.owner.windowManager.getCurrentWindow() == this.window;
	}

	@Override
	public final void saveState( int windowId, String text, String replyId )
	{
		this.owner.saveCommentState( windowId, text, replyId );
	}

	@Override
	public final void resetMargin()
	{if ( this.window instanceof InfoFlowWebWindow )
	{
		this.containerParams.bottomMargin = 0;
		this.container.setLayoutParams( this.containerParams );
	}
	}

	@Override
	public final boolean send( String inputText, boolean reportStat, String pageUrl, String sourceType, String replyId )
	{
		// With reportStat the comment stats status is set to "2" before the login check. A failed
		// login check sets it to "3" whether or not reportStat is set.
		if ( reportStat )
			CommentStatsHolder.getCommentStats().setStatus( "2" );
		if ( ! AccountManager2.getInstance().isLoggedIn() )
		{
			if ( reportStat )
				CommentWebStat.reportStatus( pageUrl, sourceType, "login", "" );
			// Only theme 1 starts the login flow. Other themes just return false, and nothing is
			// saved or removed.
			if ( this.themeType == 1 )
			{
				HomeStatReporter.getInstance();
				HomeStatReporter.reportLoginAppear( 2 );
				LoginStatHolder.getLoginStat().mFrom = 2;
				owner.sendCommand( MessageIds.MSG_LOGIN, 0, 5, null );
			}
			CommentStatsHolder.getCommentStats().setStatus( "3" );
			return false;
		}
		String escapedText;
		if ( StringUtils.isEmpty( inputText ) )
			escapedText = "";
		else
		{
			// Characters are escaped in JavaScript string style so the text can sit inside the
			// JSON string built below. For example a"b becomes a\"b and a line break becomes \n.
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < inputText.length(); ++i)
			{
				char c = inputText.charAt( i );
				switch ( c )
				{
				case '\\':
					buf.append( "\\\\" );
					break;
				case '/':
					buf.append( "\\/" );
					break;
				case '\'':
					buf.append( "\\'" );
					break;
				case '"':
					buf.append( "\\\"" );
					break;
				case '\b':
					buf.append( "\\b" );
					break;
				case '\f':
					buf.append( "\\f" );
					break;
				case '\n':
					buf.append( "\\n" );
					break;
				case '\r':
					buf.append( "\\r" );
					break;
				case '\t':
					buf.append( "\\t" );
					break;
				default:
					buf.append( c );
				}
			}
			escapedText = buf.toString();
		}
		// Uri.encode leaves the single quote as it is, so it is replaced by %27 to keep the text
		// from ending the quoted argument of the javascript: URL. For example it's becomes it\'s
		// after escaping and then it%5C%27s.
		String e = Uri.encode( escapedText ).replace( "\'", "%27" );

		// Stored on the handler so that handleCommentResult can put the text and reply target back
		// into the bar when sending fails.
		this.owner.inputText = inputText;
		this.owner.replyId = replyId;
		String jsonStr = "";
		if ( this.directSend )
		{
			// The draft is saved before sending, so it survives when closeOnSend removes the
			// container below.
			this.owner.saveCommentState( this.windowId, inputText, replyId );
			CommentSender sender = CommentSender.getInstance();
			BaseWindow targetWindow = this.window;
			ForwardingCallback callback = new ForwardingCallback( this );
			// When the text is empty, the window is null, the URL is empty or no account is logged
			// in, nothing is posted, yet the method still returns true.
			if ( ! StringUtils.isEmpty( inputText ) && targetWindow != null )
			{
				String currentUrl = CommentSender.getCurrentUrl( targetWindow );
				if ( ! StringUtils.isEmpty( currentUrl ) )
				{
					AccountInfo account = AccountManager2.getInstance().getCurrentAccount();
					if ( account != null )
					{
						int mode = CommentSender.getArticleType( targetWindow, currentUrl );
						// Modes 1 to 3 submit a signed CommentRequest. Any other mode goes through
						// CommentSender.sendComment.
						if ( mode == 3 || mode == 2 || mode == 1 )
						{
							String url = CommentSender.getArticleId( targetWindow, currentUrl );
							// An empty article id only shows a toast, and no request is made.
							if ( StringUtils.isEmpty( url ) )
								ToastManager.getInstance().showToast( ResourceUtil.getString( R.string.comment_send_fail_not_support ), 1 );
							else
							{
								StatBase params = new StatBase();
								params.put( "parent", replyId != null ? replyId : "" );
								params.put( "faceimg", account.avatarUrl );
								params.put( "username", account.nickname );
								String uid = account.mUid;
								CommentSendCallback sendCallback = new CommentSendCallback( sender, url, inputText, mode, targetWindow, replyId, callback, currentUrl );
								// The signed params are used both for the request constructor and
								// for request.params.
								StatBase signedParams = StatSigner.sign( params );
								CommentRequest request = new CommentRequest( sendCallback, signedParams );
								request.url = url;
								request.content = inputText;
								request.uid = uid;
								request.params = signedParams;
								RequestManager.getInstance().submit( request );
							}
						} else
							CommentSender.sendComment( targetWindow, account, inputText, replyId );
					}
				}
			}
		} else
		{
			JSONObject payload = new JSONObject();
			try
			{
				// A placeholder goes through JSONObject and is then replaced by the already
				// escaped and encoded text, so JSONObject does not escape it a second time. For
				// example "hi there" ends as
				// javascript:window.notifyChatInput('{"inputString":"hi%20there"}').
				payload.put( "inputString", "<input>" );
			}
			catch ( JSONException je )
			{
				AssertHelper.reportError();
			}
			jsonStr = payload.toString();
			jsonStr = jsonStr.replace( "<input>", e );
			jsonStr = "javascript:window.notifyChatInput('" + jsonStr + "')";
		}
		// The container is removed before the script is loaded, in both the direct and the
		// page-side path.
		if ( this.closeOnSend )
			CommentInputHandler.removeCommentContainer( this.window );
		// jsonStr is non-empty only when directSend is off, so direct sends never call the page.
		if ( ! StringUtils.isEmpty( jsonStr ) )
		{
			WebView web = null;
			if ( this.window instanceof InfoFlowWebWindow )
				web = ( (InfoFlowWebWindow)this.window ).webContainer.webView;
			else if ( this.window instanceof WebCommentWindow )
				web = ( (WebCommentWindow)this.window ).getWebView();
			if ( web != null )
				web.loadUrl( jsonStr );
		}
		// "succ" is reported even when the direct path posted nothing.
		if ( reportStat )
			CommentWebStat.reportStatus( pageUrl, sourceType, "succ", "" );
		return true;
	}

	@Override
	public final void refreshMargin()
	{if ( this.window instanceof InfoFlowWebWindow )
		updateMargin();
	}

	@Override
	public final void updateMargin()
	{
		// Both branches give the same result: while the container is attached, bottomMargin
		// becomes 0. The params are not applied again here, unlike in resetMargin.
		boolean toolbarVisible = false;
		if ( this.window instanceof InfoFlowWebWindow )
			toolbarVisible = ( (InfoFlowWebWindow)this.window ).isToolbarVisible();
		if ( toolbarVisible )
		{
			if ( this.container.getParent() != null )
				this.containerParams.bottomMargin = 0;
		} else if ( this.container.getParent() != null )
			this.containerParams.bottomMargin = 0;
	}

	@Override
	public final void dismiss( String inputText, String reCommentId )
	{
		// The draft is saved under the bridge's window id before the container is removed, so
		// reopening the bar can restore it.
		this.owner.saveCommentState( this.windowId, inputText, reCommentId );
		CommentInputHandler.removeCommentContainer( this.window );
	}

	@Override
	public final void hideView( String text, String reCommentId )
	{
		// The container stays in the overlay but GONE. A later show request from the page discards
		// a hidden container and builds a new one.
		this.owner.saveCommentState( this.windowId, text, reCommentId );
		View view = CommentInputHandler.findCommentContainer( this.window );
		if ( view != null )
			view.setVisibility( View.GONE );
	}

	@Override
	public final void showView()
	{
		View view = CommentInputHandler.findCommentContainer( this.window );
		if ( view != null )
			view.setVisibility( View.VISIBLE );
	}
}
