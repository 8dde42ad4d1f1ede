package com.uc.framework.ui.widget.comment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

/**
 * The comment bar at the bottom of a window: an edit field, an emoticon key with its panel, and a
 * send key. Its listener sends the text and keeps the draft. With hideWhenClosed the bar is seen
 * only while its input is open, and closing it removes it.
 */
public final class CommentInputBar extends LinearLayout implements View.OnClickListener, EmoticonListener, EventListener {
    /** The bar's own field takes touches and text directly (no focus proxy first). */
    private static final boolean INLINE_EDIT = true;

    /** The edit field; inputField and commentEditText are the same object. */
    public final CursorEditText inputField;
    public final CursorEditText commentEditText;
    /** Set by the owner: an edit field beside the bar that may take the focus first. */
    public EditText focusProxy;
    /** The emoticon panel under the row. */
    public final EmoticonPanel extraPanel;
    /** Opens the input when run. */
    public final Runnable delayedShowRunnable;
    public CommentInputListener listener;
    public String entrySource;
    public String sourceType;
    public String sourceUrl;
    public String replyId;
    /** The hint of a plain comment (not a reply), put back after a comment is posted. */
    public String defaultHint;
    public int windowId;
    /** 0 for no limit. */
    public int maxLength;

    private final boolean hideWhenClosed;
    private final LinearLayout row;
    private final ImageView emoticonKey;
    private final TextView sendKey;
    private boolean showing;

    /** themeType is the page's style for the bar (its margins are the listener's business). */
    public CommentInputBar(Context context, int themeType, boolean hideWhenClosed) {
        super(context);
        this.hideWhenClosed = hideWhenClosed;
        setOrientation(VERTICAL);
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResourceUtil.dpToPx(8);
        row.setPadding(padding, 0, padding, 0);
        inputField = new CursorEditText(this, context);
        commentEditText = inputField;
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.commen_textsize_14dp));
        inputField.setMaxLines(3);
        inputField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field closes the input unless the emoticon panel took over.
                if (!hasFocus && showing && extraPanel.getVisibility() != VISIBLE) {
                    dismiss();
                }
            }
        });
        row.addView(inputField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        emoticonKey = new ImageView(context);
        emoticonKey.setOnClickListener(this);
        int keySize = (int) ResourceUtil.getDimension(R.dimen.chat_input_emotion_height);
        row.addView(emoticonKey, new LayoutParams(keySize, keySize));
        sendKey = new TextView(context);
        sendKey.setText(ResourceUtil.getString(R.string.wemedia_private_message_send));
        sendKey.setGravity(Gravity.CENTER);
        sendKey.setPadding(padding, 0, 0, 0);
        sendKey.setOnClickListener(this);
        row.addView(sendKey, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_toolbar_height)));
        extraPanel = new EmoticonPanel(context);
        extraPanel.listener = this;
        extraPanel.setVisibility(GONE);
        addView(extraPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        delayedShowRunnable = new ShowInputRunnable(this);
        if (hideWhenClosed) {
            setVisibility(GONE);
        }
        setHint(ResourceUtil.getString(R.string.chat_inputview_comment_hint), true);
        applyTheme();
    }

    public static boolean isInlineEditEnabled() {
        return INLINE_EDIT;
    }

    /** Opens the input: the bar is shown, its field takes the focus and the keyboard comes up. */
    public final void show() {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.showView();
            listener.updateMargin();
        }
        inputField.requestFocus();
        if (listener == null || listener.isActive()) {
            setInputActive(true, inputField, false);
        }
        setShowing(true);
    }

    public final boolean isShowing() {
        return showing;
    }

    /**
     * Closes the input and keeps the draft; a bar that is seen only while open is removed with
     * it.
     */
    public final void dismiss() {
        setInputActive(false, inputField, false);
        setShowing(false);
        String text = inputField.getText().toString();
        if (listener != null) {
            if (hideWhenClosed) {
                listener.dismiss(text, replyId);
            } else {
                listener.saveState(windowId, text, replyId);
                listener.resetMargin();
            }
        }
    }

    /**
     * Brings the keyboard up for field (or takes it down), and shows or hides the emoticon panel.
     */
    public final void setInputActive(boolean active, android.widget.EditText field, boolean showPanel) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (active) {
            imm.showSoftInput(field, 0);
        } else {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
        extraPanel.setVisibility(showPanel ? VISIBLE : GONE);
    }

    /** A tap on the closed bar opens its input. */
    public final void onBarClicked() {
        if (!showing) {
            show();
        }
    }

    /** Puts text (with its emoticons) in the field, the cursor at its end, for the given reply. */
    public final void setInput(String text, String replyId) {
        this.replyId = replyId;
        inputField.setText(text == null ? "" : EmoticonHelper.toSpannable(text));
        inputField.setSelection(inputField.getText().length());
    }

    /** isComment: the hint of a plain comment, kept as the default; else a reply's hint. */
    public final void setHint(String hint, boolean isComment) {
        if (isComment) {
            defaultHint = hint;
        }
        inputField.setHint(hint);
    }

    private void setShowing(boolean value) {
        showing = value;
        // The overlay beside the bar takes the window's height only while the input is open.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).requestLayout();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == sendKey) {
            String text = inputField.getText().toString().trim();
            if (TextUtils.isEmpty(text) || listener == null) {
                return;
            }
            if (listener.send(text, true, sourceUrl, sourceType, replyId)) {
                inputField.setText("");
                dismiss();
            }
        } else if (v == emoticonKey) {
            boolean open = extraPanel.getVisibility() != VISIBLE;
            if (!showing) {
                show();
            }
            setInputActive(!open, inputField, open);
        }
    }

    @Override
    public final void onEmoticonSelected(String key) {
        int start = Math.max(inputField.getSelectionStart(), 0);
        Editable text = inputField.getText();
        if (maxLength > 0 && text.length() + key.length() > maxLength) {
            return;
        }
        text.insert(start, key);
        inputField.setText(EmoticonHelper.toSpannable(text.toString()));
        inputField.setSelection(start + key.length());
    }

    @Override
    public final void onDeleteClicked() {
        inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    private void applyTheme() {
        ThemePackage theme = ThemeManager.getInstance().theme;
        row.setBackgroundColor(theme.getColor("default_background_color"));
        extraPanel.setBackgroundColor(theme.getColor("default_light_grey"));
        inputField.setTextColor(theme.getColor("default_black"));
        inputField.setHintTextColor(theme.getColor("default_grey"));
        sendKey.setTextColor(theme.getColor("default_yellow"));
        emoticonKey.setImageDrawable(theme.getDrawable("e_01smile.png"));
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.THEME_CHANGED) {
            applyTheme();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyTheme();
        EventCenter.getInstance().addListener(this, EventIds.THEME_CHANGED);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventCenter.getInstance().removeListener(this, EventIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }
}
