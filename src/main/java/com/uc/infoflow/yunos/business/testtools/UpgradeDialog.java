/*
 * Builds its content from an UpgradeTextProvider once in the constructor: title, branch tips and
 * an HTML-rendered body stacked in a column, with a yes/no row as the footer. The static buttons
 * helper is shared with PushSettingDialog, and each of its buttons reports its id to the dialog's
 * cancelListener, set by setDialogListener, before the dialog decides whether to close.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.ui.widget.dialog.CancelListener;
import com.uc.framework.ui.widget.dialog.DialogImpl;

/**
 * Offers a test build: its title, branch and change log, with a button to take it and one to
 * leave it. The listener hears which; the dialog closes unless the listener keeps it.
 */
final class UpgradeDialog extends DialogImpl {
    UpgradeDialog(Context context, UpgradeTextProvider texts) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Sixteen dp are converted to pixels for the padding; at density 2.0 that is 32 px on each
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(texts.getTitle());
        title.setTextSize(18);
        content.addView(title);
        TextView branch = new TextView(context);
        branch.setText(texts.getBranchTips());
        content.addView(branch);
        TextView body = new TextView(context);
        // Html.fromHtml turns simple tags in the body, such as line breaks or bold, into styled
        // text.
        body.setText(Html.fromHtml(texts.getBody()));
        content.addView(body);
        setContent(content);
        setFooter(buttons(this, context, texts.getPositiveText(), texts.getNegativeText()));
        onThemeChanged();
    }

    final void setDialogListener(CancelListener listener) {
        cancelListener = listener;
    }

    /** A row of a yes and a no button telling the dialog's listener. */
    static View buttons(final DialogImpl dialog, Context context, String yes, String no) {
        LinearLayout row = new LinearLayout(context);
        // No is placed first, on the left, and yes second; texts and ids pair up by index.
        String[] texts = {no, yes};
        final int[] ids = {ID_BUTTON_NO, ID_BUTTON_YES};
        for (int i = 0; i < 2; i++) {
            // Copied into a final local so that each anonymous listener keeps its own button id.
            final int id = ids[i];
            Button button = new Button(context);
            button.setText(texts[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after the row was built still
                    // hears the click. It returns true to keep the dialog open; false, or no
                    // listener at all, closes it.
                    if (dialog.cancelListener == null || !dialog.cancelListener.onButtonClick(id)) {
                        dialog.dismiss();
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly between the two buttons.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        return row;
    }
}
