/*
 * Holds the backup folder name under external storage and checks whether the app's own folder
 * inside it exists. Creating the folder is left to the dirCreator task, which reads mContext for
 * the package name.
 */
package com.uc.infoflow.yunos.business.backup;

import android.content.Context;
import android.os.Environment;

import com.uc.base.system.app.AppContextHolder;

import java.io.File;

public final class BackupDirectory
{
    static String backupDirName = "/BackUpUcTouTiao";
    public Runnable dirCreator = new BackupDirCreator(this);
    public Context mContext;

    public BackupDirectory(Context context)
    {
        mContext = context;
    }

    public static boolean isBackupDirExists()
    {
        boolean flag = false;
        File file = Environment.getExternalStorageDirectory();
        if (file != null)
        {
            // Builds the same path as BackupDirCreator, but takes the package name from
            // AppContextHolder rather than mContext and joins with File.separator.
            file = new File(file, (new StringBuilder()).append(backupDirName).append(File.separator).append(AppContextHolder.getPackageName()).toString());
            // A plain file at that path does not count.
            if (file.exists() && file.isDirectory())
            {
                flag = true;
            }
        }
        return flag;
    }
}
