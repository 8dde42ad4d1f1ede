/*
 * Shows one radio button per PushConfig and a number field for the delay. getSelectedConfig maps
 * the checked button back to its config and writes the parsed delay into that config's startTime.
 * The footer's yes and no buttons report to cancelListener, which setDialogListener sets.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.text.InputType;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.dialog.CancelListener;
import com.uc.framework.ui.widget.dialog.DialogImpl;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;

/**
 * Picks one of the test server's pushes and when to send it (seconds from now); yes sends it.
 */
final class PushSettingDialog extends DialogImpl {
    private final ArrayList configs;
    private final RadioGroup choices;
    private final EditText delay;

    PushSettingDialog(Context context, ArrayList configs) {
        super(context);
        this.configs = configs;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        choices = new RadioGroup(context);
        for (int i = 0; i < configs.size(); i++) {
            RadioButton choice = new RadioButton(context);
            // Ids start at 1 so that an id minus one is the config's index; for example, the third
            // push gets id 3 and index 2.
            choice.setId(i + 1);
            choice.setText(((PushConfig) configs.get(i)).name);
            choices.addView(choice);
        }
        // The first push starts out checked.
        choices.check(1);
        content.addView(choices);
        delay = new EditText(context);
        delay.setInputType(InputType.TYPE_CLASS_NUMBER);
        delay.setText("0");
        content.addView(delay);
        setContent(content);
        // The footer reuses UpgradeDialog's yes/no row, with the push-setting text on yes and the
        // shared upgrade "no" text on no.
        setFooter(UpgradeDialog.buttons(this, context, ResourceUtil.getString(R.string.test_push_setting), ResourceUtil.getString(R.string.upgrade_dialog_no)));
        onThemeChanged();
    }

    final void setDialogListener(CancelListener listener) {
        cancelListener = listener;
    }

    /** The push chosen, to be sent after the delay given. */
    final PushConfig getSelectedConfig() {
        // With no button checked, the group returns -1, and Math.max clamps the index to 0, which
        // is the first push.
        PushConfig config = (PushConfig) configs.get(Math.max(0, choices.getCheckedRadioButtonId() - 1));
        try {
            // The delay is read only here, when the config is asked for, and blank or non-numeric
            // text becomes 0, meaning send now. The chosen PushConfig object itself is changed, so
            // the value stays on it afterwards.
            config.startTime = Long.parseLong(delay.getText().toString().trim());
        } catch (NumberFormatException e) {
            config.startTime = 0;
        }
        return config;
    }
}
