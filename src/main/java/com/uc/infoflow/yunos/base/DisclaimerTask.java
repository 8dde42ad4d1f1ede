/*
 * Startup task that shows a disclaimer when one is required and finishes only once the user
 * confirms; otherwise it finishes at once. start builds the view from string and dimension
 * resources and themes it with the default background colour. It then wires the view's actions to
 * DisclaimerListener through CancelOnActionListener. The listener's onConfirmed moves the task to
 * state 2, which is the same state run sets.
 */
package com.uc.infoflow.yunos.base;

import android.widget.LinearLayout;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.task.Task;
import com.uc.framework.ui.widget.dialog.DialogContentBuilder;
import com.uc.framework.ui.widget.dialog.RecommendDialogBuilder;
import com.uc.framework.ui.widget.dialog.RecommendTitleLine;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.report.TimeRecordHolder;
import com.uc.infoflow.yunos.business.disclaimer.CancelOnActionListener;
import com.uc.infoflow.yunos.business.disclaimer.DisclaimerView;
import com.uc.infoflow.yunos.business.disclaimer.DisclaimerWindow;

final class DisclaimerTask extends Task {
	final BaseInitializer initializer;

	public DisclaimerTask (BaseInitializer initializer) {
		super("Disclaimer");
		this.initializer = initializer;
	}

	@Override
	public final void start () {
		// Enters state 1 first. State 2 is reached later either through run or through the
		// listener's confirm.
		changeState(1);
		if (DisclaimerWindow.isDisclaimerRequired()) {
			// Records that the disclaimer was shown. EnterHomeTask reports this as
			// enable_disclaimer.
			TimeRecordHolder.current.started = true;
			String text = ResourceUtil.getString(R.string.permission_content_default);
			String title = ResourceUtil.getString(R.string.disclaimer_window_title);
			String confirmButtonText = ResourceUtil.getString(R.string.disclaimer_confirm_button_text);
			String cancelButtonText = ResourceUtil.getString(R.string.disclaimer_cancel_button_text);
			// The view spans full width and half the screen height.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.screenHeight / 2);
			DisclaimerListener listener = new DisclaimerListener(this);
			DisclaimerView disclaimerView = new DisclaimerView(AppContextHolder.mContext);
			disclaimerView.setBackgroundColor(
					ThemeManager.getInstance().theme.getColor("default_background_color"));
			disclaimerView.setLicenseText(text);
			disclaimerView.setNoMoreChecked(true);
			int size = (int) ResourceUtil.getDimension(R.dimen.licenseview_font_big_size);
			// licenseView may be null, so each text size change is guarded.
			if (disclaimerView.licenseView != null) {
				disclaimerView.licenseView.setTextSize(size);
			}
			int size_14 = (int) ResourceUtil.getDimension(R.dimen.commen_textsize_14dp);
			if (disclaimerView.licenseView != null) {
				disclaimerView.licenseView.setTextSize(size_14);
			}
			// A button label is replaced only when the view has that button and the resource
			// string is not empty; otherwise the view keeps its own label.
			if (disclaimerView.confirmButton != null && StringUtils.isNotEmpty(confirmButtonText)) {
				disclaimerView.confirmButton.setText(confirmButtonText);
			}
			if (disclaimerView.cancelButton != null && StringUtils.isNotEmpty(cancelButtonText)) {
				disclaimerView.cancelButton.setText(cancelButtonText);
			}
			disclaimerView.hideNoMoreTips();
			DialogContentBuilder dialogContentBuilder = new RecommendDialogBuilder(AppContextHolder.mContext);
			RecommendTitleLine recommendTitleLine = new RecommendTitleLine(AppContextHolder.mContext, title);
			recommendTitleLine.setBackgroundColor(
					ThemeManager.getInstance().theme.getColor("default_background_color"));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			recommendTitleLine.setPadding(0, (int) ResourceUtil.getDimension(R.dimen.dialog_recommend_title_line_title_margintop), 0, 0);
			dialogContentBuilder.addView(recommendTitleLine, layoutParams);
			// Not cancelable, so the dialog is left through the view's own actions, which reach
			// DisclaimerListener.
			dialogContentBuilder.setCancelable(false);
			dialogContentBuilder.addViewIfNotNull(disclaimerView, params);
			// The listener is attached before show, wrapped together with the builder so the
			// action handler can reach both.
			disclaimerView.listener = new CancelOnActionListener(listener, dialogContentBuilder);
			dialogContentBuilder.show();
		} else {
			// No disclaimer is needed, so the task finishes straight away through run.
			this.run();
		}
	}

	@Override
	public final void run () {
		changeState(2);
	}

}
