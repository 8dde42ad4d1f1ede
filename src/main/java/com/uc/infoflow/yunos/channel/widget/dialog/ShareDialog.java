package com.uc.infoflow.yunos.channel.widget.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.infoflow.yunos.R;

/** Waiting dialog shown while a share's picture is being made ready; dismissed once it is sent. */
public class ShareDialog extends BaseDialog {
    public ShareDialog(Context context) {
        super(context, R.style.contextmenu);
        setCancelable(true);
        setContentView(new ProgressBar(context));
    }
}
