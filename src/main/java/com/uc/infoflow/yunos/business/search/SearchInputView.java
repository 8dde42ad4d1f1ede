/*
 * A search input widget: a horizontal row holding a candidate text field and an action button,
 * above a one-pixel divider. Text changes arrive through onTextUpdated. That method switches the
 * button between search and cancel mode and shows or hides a clear icon on the field's right. It
 * also sends onSearchCommit once per return to cancel mode. Package-visible fields are shared with
 * helpers: ClearTouchListener uses showClear, touchingClear and clearBounds (kept by onLayout),
 * and SearchClickListener uses mode and inputText. The IME action key follows the same mode rules
 * as the button.
 */
package com.uc.infoflow.yunos.business.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.CandidateCallback;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.EditTextCandidate;
import com.uc.framework.ui.widget.IconDrawable;
import com.uc.framework.ui.widget.TextCallback;
import com.uc.infoflow.yunos.R;

public final class SearchInputView extends LinearLayout implements TextView.OnEditorActionListener, CandidateCallback, TextCallback {
    IconDrawable clearIconStyle;
    /**
     * Hit area of the clear icon, recomputed on each layout once the clear icon style exists.
     */
    Rect clearBounds;
    EditTextCandidate candidateInput;
    EditText editText;
    private Button actionButton;
    private LinearLayout inputRow;
    SearchCallback listener;
    String channelId;
    private View divider;
    /**
     * Trimmed text from the last update or button search; starts empty.
     */
    String inputText = "";
    private IconDrawable searchIconStyle;
    /**
     * Mirrors whether inputText is non-empty and so whether the clear icon is shown.
     */
    boolean showClear = false;
    /**
     * Set when a touch goes down on the clear icon and reset on the matching up.
     */
    boolean touchingClear = false;
    /**
     * Armed by every switch to cancel mode and disarmed by the first non-empty text after it,
     * limiting onSearchCommit to one call per such run.
     */
    private boolean searchPending = true;
    /**
     * Set only by applyMode, normally to MODE_SEARCH or MODE_CANCEL.
     */
    int mode;

    public SearchInputView(Context context, SearchCallback listener, String channelId) {
        super(context);
        this.listener = listener;
        this.channelId = channelId;
        clearBounds = new Rect();
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.VERTICAL);
        inputRow = new LinearLayout(getContext());
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        candidateInput = new EditTextCandidate(getContext());
        candidateInput.setFadingEdgeLength(0);
        // Zero base width with weight 1 lets the field take all width the wrap-content button
        // leaves.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        inputRow.addView(candidateInput, params);
        float textSize = ResourceUtil.getDimension(R.dimen.wemedia_search_hint_textsize);
        candidateInput.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        candidateInput.candidateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        candidateInput.completionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        candidateInput.candidateListener = this;
        actionButton = new Button(getContext());
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.wemedia_search_hint_textsize));
        actionButton.setBackgroundDrawable(null);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        buttonParam.rightMargin = (int) ResourceUtil.getDimension(R.dimen.wemedia_search_cancel_padding_right);
        inputRow.addView(actionButton, buttonParam);
        actionButton.setOnClickListener(new SearchClickListener(this));
        this.editText = candidateInput.editText;
        this.editText.setOnEditorActionListener(this);
        if (this.editText != null) {
            this.editText.setOnEditorActionListener(this);
            editText.textCallback = this;
            editText.mType = 1;
            this.editText.notifyTextChange = true;
        }
        // Touches on the edit text go to ClearTouchListener, which empties the field when the
        // clear icon is tapped.
        this.editText.setOnTouchListener(new ClearTouchListener(this));
        this.addView(inputRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider = new View(getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = dividerParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.wemedia_search_cancel_padding_right);
        addView(divider, dividerParams);
        // applyMode needs actionButton and editText to exist; starting in cancel mode also arms
        // searchPending.
        applyMode(Mode.MODE_CANCEL);
        applyTheme();
    }

    /**
     * Recolors text, hint, button and divider from the current theme, then rebuilds both side
     * icons.
     */
    public final void applyTheme() {
        int color = ThemeManager.getInstance().currentTheme.getColor("default_black");
        candidateInput.editText.setTextColor(color);
        candidateInput.completionView.setTextColor(color);
        color = ThemeManager.getInstance().currentTheme.getColor("default_grey");
        // The text is cleared while the hint color changes and put back afterwards
        String currentText = candidateInput.editText.getText().toString();
        boolean hadText = false;
        if (currentText.length() > 0) {
            candidateInput.editText.setText("");
            hadText = true;
        }
        candidateInput.editText.setHintTextColor(color);
        if (hadText) {
            candidateInput.editText.setText(currentText);
        }
        // This is the cancel-mode color; theming while in search mode shows it until applyMode
        // runs again on the next text update.
        actionButton.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        divider.setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_light_grey"));
        updateClearIcon();
        Drawable searchIcon = ResourceUtil.getDrawable("wemedia_search_icon.png");
        // The search icon style is built once from dimensions; later calls only swap its drawable.
        if (searchIconStyle == null) {
            ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
            IconDrawable iconStyle = new IconDrawable();
            iconStyle.leftPadding = (int) ThemePackage.getDimension(R.dimen.wemedia_search_input_view_engine_icon_left);
            iconStyle.rightPadding = (int) ThemePackage.getDimension(R.dimen.wemedia_search_input_view_engine_icon_right);
            iconStyle.height = (int) ThemePackage.getDimension(R.dimen.address_bar_height);
            iconStyle.iconHeight = iconStyle.iconWidth = (int) ResourceUtil.getDimension(R.dimen.wemedia_search_icon_height);
            searchIconStyle = iconStyle;
        }
        searchIconStyle.setIcon(searchIcon);
        IconDrawable leftIcon = searchIconStyle;
        // Index 2 holds the current right-side drawable, so the clear icon set by updateClearIcon
        // is kept while the left icon is replaced.
        Drawable[] iconList = candidateInput.compoundDrawables;
        candidateInput.setSideIcons(leftIcon, iconList[2]);
    }

    /**
     * Search mode gives the search label, yellow text and the IME search action. Cancel mode gives
     * the cancel label, black text and the IME go action, and re-arms searchPending. Any other
     * value only stores mode.
     */
    private void applyMode(int active) {
        switch (active) {
            case Mode.MODE_SEARCH:
                this.actionButton.setText(ResourceUtil.getString(R.string.wemedia_search_button_search));
                this.editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                this.actionButton.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_yellow"));
                break;
            case Mode.MODE_CANCEL:
                this.actionButton.setText(ResourceUtil.getString(R.string.wemedia_search_button_cancel));
                this.editText.setImeOptions(EditorInfo.IME_ACTION_GO);
                this.actionButton.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
                this.searchPending = true;
                break;
        }
        this.mode = active;
    }

    /**
     * The clear style's padding and height are fixed at first call, while its icon size follows
     * the drawable each time it is shown. With showClear false the right side icon becomes null
     * and disappears.
     */
    final void updateClearIcon() {
        if (clearIconStyle == null) {
            ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
            IconDrawable iconStyle = new IconDrawable();
            iconStyle.rightPadding = (int) ThemePackage.getDimension(R.dimen.wemedia_search_input_view_engine_icon_left);
            iconStyle.height = (int) ThemePackage.getDimension(R.dimen.address_bar_height);
            clearIconStyle = iconStyle;
        }
        Drawable icon = null;
        if (showClear) {
            icon = ResourceUtil.getDrawable("infoflow_delete.png");
        }
        if (icon != null) {
            clearIconStyle.iconWidth = icon.getIntrinsicWidth();
            clearIconStyle.iconHeight = icon.getIntrinsicHeight();
        }
        clearIconStyle.setIcon(icon);
        Drawable[] drawableList = candidateInput.compoundDrawables;
        if (drawableList != null) {
            // The styled wrapper, not the raw drawable, goes on the right side; null stays null.
            icon = icon != null ? clearIconStyle : icon;
            candidateInput.setSideIcons(drawableList[0], icon);
        }
    }

    /**
     * Example: typing " cat " into an empty field gives inputText "cat" and search mode. showClear
     * turns true and the icon appears, and onSearchCommit fires once. Further letters fire no
     * commit until the text is emptied back to cancel mode.
     */
    @Override
    public final void onTextUpdated(String text) {
        this.inputText = text.toString().trim();
        applyMode(StringUtils.isEmpty(this.inputText) ? Mode.MODE_CANCEL : Mode.MODE_SEARCH);
        // The icon is redrawn only when emptiness changes, not on every keystroke.
        if (StringUtils.isNotEmpty(this.inputText) != this.showClear) {
            this.showClear = StringUtils.isNotEmpty(this.inputText);
            updateClearIcon();
        }
        if (StringUtils.isNotEmpty(this.inputText) && this.searchPending) {
            searchPending = false;
            listener.onSearchCommit(this.inputText, this.channelId);
        }
    }

    /**
     * actionId 0 is IME_ACTION_UNSPECIFIED, as from an Enter key. Search uses the stored trimmed
     * inputText, not a fresh read of the field. Returns false only when a matched action finds no
     * listener; every other action is reported handled.
     */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == 0) {
            if (listener == null)
                return false;
            if (mode == Mode.MODE_SEARCH) {
                listener.search(this.inputText, this.channelId);
                hideKeyboard();
            } else if (mode == Mode.MODE_CANCEL) {
                listener.onSearchExit(this.inputText, this.channelId);
            }
        }
        return true;
    }

    /**
     * The hit area spans the field's height and extends left from its right edge by the right
     * padding and icon width, moved right by the style's left padding. Example: right 600, padding
     * 20, width 48, left padding 0 gives left 532.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (clearIconStyle != null) {
            clearBounds.right = candidateInput.getRight();
            clearBounds.left = clearBounds.right - candidateInput.getPaddingRight() - clearIconStyle.getBounds().width() + clearIconStyle.leftPadding;
            clearBounds.top = 0;
            clearBounds.bottom = candidateInput.getBottom();
        }
    }

    public final void setText(String text) {
        candidateInput.setText(text, true);
    }

    public final void hideKeyboard() {
        ((InputMethodManager) this.mContext.getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
        this.candidateInput.clearFocus();
    }

    /**
     * Searches with the committed text as given; it is neither trimmed nor stored in inputText.
     */
    @Override
    public final void onTextCommitted(String text) {
        if (listener != null)
            listener.search(text, this.channelId);
    }

    /**
     * A null title is ignored, so the current hint stays.
     */
    public final void setHint(String title) {
        if (candidateInput != null) {
            if (title != null) {
                candidateInput.editText.setHint(title);
            }
        }
    }
}
