/*
 * Runs after an image is saved: asks SystemHelper to scan the file, reports a save-picture stat
 * with 1 and the ImageSaver's statCode, and shows the success toast.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import com.uc.base.system.SystemHelper;
import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;

final class SaveSuccessNotifier implements Runnable
{
    final String     filePath;
    final ImageSaver owner;

    SaveSuccessNotifier(ImageSaver imageSaver, String path)
    {
        owner    = imageSaver;
        filePath = path;
    }

    @Override
    public final void run()
    {
        SystemHelper.getInstance();
        SystemHelper.scanFile(AppContextHolder.mContext, filePath);

        HomeStatReporter.getInstance();
        // statCode is read when this runs, not when it was posted, so a change made in between is
        // what gets reported.
        HomeStatReporter.reportSavePic(1, owner.statCode);

        ToastManager.getInstance().showToast(
        		ResourceUtil.getString(R.string.image_save_success), 0);
    }
}
