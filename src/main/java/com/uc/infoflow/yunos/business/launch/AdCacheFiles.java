/*
 * Stores ad cache strings and empty signal marker files under an "advertise" directory inside the
 * platform context's data directory. Every path is rebuilt on each call from
 * AdHolder.instance.provider, so nothing works until that provider is set with a non-empty data
 * directory. saveCache creates the directory before writing UTF-8 text. loadCache reads only when
 * the directory already exists and otherwise returns an empty string.
 */
package com.uc.infoflow.yunos.business.launch;

import android.text.TextUtils;

import com.uc.base.util.file.FileUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.ad.AdHolder;
import com.uc.infoflow.yunos.business.limit.AdPlatformContext;

import java.io.File;
import java.io.IOException;

public final class AdCacheFiles
{
  // Returns whether the "advertise" directory exists, creating it first when asked to
  private static boolean ensureDirectory(boolean create)
  {
    String dirPath = getAdvertiseDir();
    boolean exists = false;
    if (!TextUtils.isEmpty(dirPath))
    {
      File dir = new File(dirPath);
      if (create && !dir.exists())
        dir.mkdirs();
      exists = dir.exists();
    }
    return exists;
  }

  public static synchronized boolean saveCache(String fileName, String content)
  {
    // saveCache and loadCache are synchronized on the class, so a save and a load cannot run at
    // the same time. Without a provider or directory, saveCache returns false and writes nothing.
    return ensureDirectory(true) ? FileUtils.writeString(getCacheFilePath(fileName), content, "UTF-8") : false;
  }

  public static synchronized String loadCache(String fileName)
  {
    return ensureDirectory(false) ? FileUtils.readString(getCacheFilePath(fileName)) : "";
  }

  private static String getAdvertiseDir()
  {
    String dirPath = null;
    AdPlatformContext platformContext = AdHolder.instance.provider;
    if (platformContext != null)
    {
      String dataDir = platformContext.getDataDir();
      if (!TextUtils.isEmpty(dataDir))
        dirPath = dataDir + File.separator + "advertise";
    }
    return dirPath;
  }

  private static String getCacheFilePath(String fileName)
  {
    String filePath = null;
    if (!TextUtils.isEmpty(fileName))
    {
      String dirPath = getAdvertiseDir();
      if (!TextUtils.isEmpty(dirPath))
        filePath = dirPath + File.separator + fileName;
    }
    return filePath;
  }

  public static String getSignalDir()
  {
    String dirPath = getAdvertiseDir();
    // Returns null when no advertise directory can be built, and createSignalFile then returns
    // false.
    return StringUtils.isNotEmpty(dirPath) ? dirPath + File.separator + "sp_singnal" : null;
  }

  // Creates an empty marker file in the signal directory; true if it exists afterwards
  public static boolean createSignalFile(String fileName)
  {
    boolean created = false;
    String signalDir = getSignalDir();
    if (StringUtils.isNotEmpty(signalDir))
    {
      File dir = new File(signalDir);
      if (!dir.exists())
        dir.mkdirs();
      if (dir.exists())
      {
        File signalFile = new File(signalDir, fileName);
        // A file that already exists counts as success, and an IOException from createNewFile
        // leaves the result false.
        if (!signalFile.exists())
        {
          try
          {
            created = signalFile.createNewFile();
          }
          catch (IOException e)
          {
          }
        }
        else
        {
          created = true;
        }
      }
    }
    return created;
  }
}
