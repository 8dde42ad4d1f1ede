/*
 * Builds the window where a share comment is written, above the content panel and a send button.
 * The comment and the panel's shared text together get 140 characters, counted by string length;
 * afterTextChanged recomputes what is left on every edit and hands it to the panel. The send
 * button and taps on the attached picture go to the listener. release must run before the window
 * goes away, to cancel the queued focus and keyboard runnables and hide the keyboard.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.uc.framework.BaseWindow;
import com.uc.framework.InputMethodUtils;
import com.uc.framework.WindowEventListener;
import com.uc.infoflow.yunos.R;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;

/**
 * The window where a share to Weibo is written: the comment (at most 140 words with the shared
 * text), the content panel and a send button. A tap on the picture opens its preview.
 */
final class ShareEditor extends BaseWindow implements TextWatcher, View.OnClickListener {
    static final int WORD_LIMIT = 140;

    /** Tracks the keyboard's height from the layouts of the window it covers. */
    static final class KeyboardState implements ViewTreeObserver.OnGlobalLayoutListener {
        final View root;
        int keyboardHeight;

        KeyboardState(View root) {
            this.root = root;
        }

        @Override
        public final void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // Height of the whole root view minus the bottom of the visible frame: a root of 1920
            // with the visible frame ending at 1200 gives 720. The max keeps the value at 0 when
            // the frame reaches past the root.
            keyboardHeight = Math.max(0, root.getRootView().getHeight() - visible.bottom);
        }
    }

    ShareEditorListener listener;
    ShareTarget shareTarget;
    final EditText commentInput;
    final ShareContentPanel contentPanel;
    final Button sendButton;
    final KeyboardState keyboardState;
    final Runnable fillCommentRunnable = new Runnable() {
        @Override
        public void run() {
            commentInput.requestFocus();
            // Puts the caret after any text already in the comment.
            commentInput.setSelection(commentInput.getText().length());
        }
    };
    final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodUtils.showInput(getContext(), commentInput);
        }
    };

    ShareEditor(Context context, WindowEventListener callback) {
        super(context, callback);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        commentInput = new EditText(context);
        // afterTextChanged reads contentPanel, so no text may be set on the comment before
        // contentPanel is created two lines below.
        commentInput.addTextChangedListener(this);
        column.addView(commentInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentPanel = new ShareContentPanel(context);
        // The picture's image view shares this click listener, and onClick treats any view other
        // than the send button as a picture tap.
        contentPanel.imageAttachment.imageView.setOnClickListener(this);
        column.addView(contentPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        sendButton = new Button(context);
        sendButton.setText(ThemePackage.getString(R.string.share_title));
        sendButton.setOnClickListener(this);
        column.addView(sendButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        baseLayer.addView(column, getContentLayoutParams());
        keyboardState = new KeyboardState(this);
        // Starts the counter at the full 140, since the comment is empty and no shared text is
        // counted yet.
        contentPanel.setWordsLeft(WORD_LIMIT);
    }

    final ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        // The tracker only updates its height once it has been added to a ViewTreeObserver.
        return keyboardState;
    }

    final void release() {
        // Cancels queued focus and keyboard runnables so they can't run after the window is
        // released.
        removeCallbacks(fillCommentRunnable);
        removeCallbacks(showKeyboardRunnable);
        InputMethodUtils.hideSoftInput(getContext(), commentInput);
    }

    @Override
    public final void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == sendButton) {
            listener.sendShare();
        } else {
            ShareThumbnailView image = contentPanel.imageAttachment;
            // The picture counts as deletable while its delete button is visible.
            listener.showImagePreview(image.imagePath, image.deleteButton.getVisibility() == VISIBLE);
        }
    }

    @Override
    public final void onAction(int actionId) {
        if (actionId == ACTION_TITLE_BAR_BACK && listener != null) {
            listener.onDismiss(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** The comment and the shared text share the 140 words. */
    @Override
    public final void afterTextChanged(Editable s) {
        // The shared text only counts while the panel has content. With a 30-character comment and
        // 50 characters of content, used is 80 and 60 are left; with 100 and 50, left is -10 and
        // the panel marks the share as over the limit.
        int used = s.length() + (contentPanel.hasContent ? contentPanel.contentText.length() : 0);
        contentPanel.setWordsLeft(WORD_LIMIT - used);
    }
}
