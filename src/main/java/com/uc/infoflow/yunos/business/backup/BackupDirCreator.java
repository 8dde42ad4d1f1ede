/*
 * Builds the backup folder path from the external storage root, the shared folder name and the
 * app's package name, then creates that folder and any missing parents when run. The work runs on
 * whatever thread the Runnable is handed to.
 */
package com.uc.infoflow.yunos.business.backup;

import android.os.Environment;

import java.io.File;

final class BackupDirCreator
    implements Runnable
{

    /**
     * Source of the Context for the package name, read again on each run.
     */
    final BackupDirectory outer;

    BackupDirCreator(BackupDirectory directory)
    {
        super();
        outer = directory;
    }

    @Override
    public final void run()
    {
        File file = Environment.getExternalStorageDirectory();
        String dirPath;
        if (file != null)
        {
            String packageName = outer.mContext.getApplicationContext().getPackageName();
            // For example, a root of /sdcard gives /sdcard/BackUpUcTouTiao/ followed by the
            // package name; backupDirName already starts with a slash, so none is added after the
            // root.
            dirPath = (new StringBuilder()).append(file.getAbsolutePath()).append(BackupDirectory.backupDirName).append("/").append(packageName).toString();
        } else
        {
            dirPath = null;
        }
        // Without external storage there is no directory to create
        if (dirPath != null)
        {
            (new File(dirPath)).mkdirs();
        }
    }
}
