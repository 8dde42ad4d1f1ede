/*
 * Handles a tap on the feedback submit button. It checks the contact field first, then the content
 * field. Only when both pass does it clear the content box and hand the content and contact to a
 * background FeedbackSubmitTask.
 */
package com.uc.infoflow.yunos.business.settings;

import android.text.TextUtils;
import android.view.View;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

import java.util.regex.Pattern;

final class SubmitClickListener implements View.OnClickListener {
    final SubscribeListView owner;

    SubmitClickListener(SubscribeListView subscribelistview) {
        owner = subscribelistview;
    }

    @Override
    public final void onClick(View view) {
        String s = owner.contactEdit.getText().toString();
        boolean flag;
        // Contact info may be left empty, or be an e-mail address or a mobile number.
        if (StringUtils.isEmpty(s) || Pattern.matches("[\\w.-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]+", s) || Pattern.matches("(\\+\\d+)?1[3458]\\d{9}$", s))
            flag = true;
        else
            flag = false;
        // Contact is checked before content, so a bad contact shows its toast even when the
        // content is empty. For example, 12345678901 fails both patterns because its second digit
        // is 2.
        if (!flag) {
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.setting_feedback_mobile_email_malformat), 0);
            return;
        }
        String s1 = owner.contentEdit.getText().toString();
        // TextUtils.isEmpty only rejects null or zero length, so content made only of spaces is
        // still sent.
        if (!TextUtils.isEmpty(s1)) {
            // s1 was read before this clear, so the task still gets the typed text, and a second
            // tap finds the box empty and gets the missing-content toast.
            owner.contentEdit.setText("");
            TaskScheduler.execute(1, new FeedbackSubmitTask(owner, s1, s));
            return;
        } else {
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.setting_feedback_miss_content), 0);
            return;
        }
    }
}
