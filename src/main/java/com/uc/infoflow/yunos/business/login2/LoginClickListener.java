/*
 * Handles a click by setting the login statistic's source field to 0 and forwarding action 271,
 * with no bundles, to the settings view's action listener.
 */
package com.uc.infoflow.yunos.business.login2;

import android.view.View;

import com.uc.infoflow.yunos.base.stat.LoginStatHolder;

final class LoginClickListener implements View.OnClickListener {
    final PersonalSettingsView panel;

    LoginClickListener(PersonalSettingsView panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginStatHolder.getLoginStat().mFrom = 0;
        this.panel.actionListener.handleAction(271, null, null);
    }
}
