/*
 * Builds a feedback window with a submit button in the title bar and, below it, a fixed-height
 * content box over a single-line contact box in a scrolling column. The button starts disabled and
 * grey. SubmitEnableWatcher and onInputFilled turn it on and yellow together. A tap goes to
 * SubmitClickListener, which reads contentEdit and contactEdit straight from this window, so those
 * package-private fields must stay set after construction.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.titlebar.DefaultTitleBar;
import com.uc.infoflow.yunos.R;

public final class SubscribeListView extends com.uc.framework.BaseWindow {
    /**
     * Read and cleared by SubmitClickListener, and watched by SubmitEnableWatcher.
     */
    EditText contentEdit;
    /**
     * Read by SubmitClickListener, which accepts it empty, as an e-mail address or as a mobile
     * number.
     */
    EditText contactEdit;
    /**
     * Only the constructor disables it; the watcher and onInputFilled enable it.
     */
    Button submitButton;
    private LinearLayout container;

    public SubscribeListView(Context context, WindowEventListener listener, String title) {
        super(context, listener, com.uc.framework.WindowLayerMode.DEFAULT);
        submitButton = new Button(context);
        submitButton.setText(ResourceUtil.getString(R.string.setting_submit_feedback));
        // The dimension is cast to int, dropping any fraction of a pixel, and applied as raw
        // pixels.
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.setting_item_text_size_2));
        submitButton.setEnabled(false);
        submitButton.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));
        // With no background, the button shows only as text on the title bar.
        submitButton.setBackgroundDrawable(null);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        setTitle(title);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The button sits at the
        // right edge of the title bar, centred vertically.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The margin keeps the button off the bar's right edge. The next line assumes the base
        // window's title bar is a DefaultTitleBar, or the cast fails.
        params.rightMargin = (int) ResourceUtil.getDimension(R.dimen.setting_feedback_submit_button_right_margin);
        ((DefaultTitleBar) titleBar).addView(submitButton, params);
        contentEdit = new EditText(context);
        contentEdit.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_light_grey"));
        contentEdit.setHint(ResourceUtil.getString(R.string.setting_feedback_hint));
        contentEdit.setHintTextColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));
        contentEdit.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
        // Text in the fixed-height content box starts at the top and not in
        // the middle.
        contentEdit.setGravity(Gravity.TOP);
        contentEdit.setPadding((int) ResourceUtil.getDimension(R.dimen.setting_feedback_edittext_edge_padding),
                (int) ResourceUtil.getDimension(R.dimen.setting_feedback_edittext_top_padding),
                (int) ResourceUtil.getDimension(R.dimen.setting_feedback_edittext_edge_padding),
                (int) ResourceUtil.getDimension(R.dimen.setting_feedback_edittext_top_padding));
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.setting_item_text_size_2));
        contentEdit.addTextChangedListener(new SubmitEnableWatcher(this));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // Both boxes have fixed heights from resources, and the order of the
        // addView calls sets their vertical order.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ResourceUtil.getDimension(R.dimen.setting_feedback_edittext_height));
        // Added first, so the content box sits above the contact box.
        container.addView(contentEdit, params2);
        SettingDivider.create(getContext(), container);
        contactEdit = new EditText(context);
        contactEdit.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_light_grey"));
        contactEdit.setHint(ResourceUtil.getString(R.string.setting_feedback_contact_info_hint));
        contactEdit.setHintTextColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));
        contactEdit.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
        // One line only, unlike the content box, and with no vertical padding, so its height comes
        // from setting_contact_edittext_height alone.
        contactEdit.setSingleLine();
        contactEdit.setPadding((int) ResourceUtil.getDimension(R.dimen.setting_feedback_edittext_edge_padding), 0,
                (int) ResourceUtil.getDimension(R.dimen.setting_feedback_edittext_edge_padding), 0);
        contactEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.setting_item_text_size_2));
        // Asks for an e-mail keyboard, while a phone number still types in as plain text.
        contactEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        contactEdit.addTextChangedListener(new NonEmptyTextWatcher(this));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ResourceUtil.getDimension(R.dimen.setting_contact_edittext_height));
        container.addView(contactEdit, params3);
        ScrollView scrollView = new ScrollView(getContext());
        // -1 is MATCH_PARENT for both width and height.
        scrollView.addView(container, -1, -1);
        // The scroll view lets the column of two fixed-height boxes scroll when it is taller than
        // the window's content area.
        contentContainer.addView(scrollView, getContentLayoutParams());
    }

    /** A contact typed in makes the form sendable, as content typed in does. */
    final void onInputFilled() {
        // Same effect as SubmitEnableWatcher.afterTextChanged: enabled state and yellow colour are
        // always set together.
        submitButton.setEnabled(true);
        submitButton.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_yellow"));
    }
}
