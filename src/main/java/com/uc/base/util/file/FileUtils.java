package com.uc.base.util.file;

import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.codec.HexUtil;
import com.uc.base.util.temp.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtils {
    public static File getFile(String path) {
        return new File(path);
    }

    /**
     * True when the folder exists afterwards.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The file, created with its folders when missing; null when it can't be.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it; true when nothing is left.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteRecursively(file);
    }

    public static boolean delete(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    /**
     * Deletes everything in the folder, and the folder itself when deleteDir.
     */
    public static void deleteFiles(File dir, boolean deleteDir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (deleteDir) {
            dir.delete();
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            IOUtil.closeQuietly(in);
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * The file's bytes; null when it can't be read.
     */
    public static byte[] readBytes(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return IOUtil.readBytes(in);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * The file as UTF-8 text; "" when it can't be read.
     */
    public static String readString(String path) {
        byte[] bytes = readBytes(path);
        if (bytes == null) {
            return "";
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Replaces the file's content with the text; false when writing fails.
     */
    public static boolean writeString(String path, String content, String charset) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(path), charset);
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtil.closeQuietly(writer);
        }
    }

    /**
     * Writes each line followed by a line break, after what the file holds when append.
     */
    public static boolean writeLines(File file, String[] lines, boolean append) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtil.closeQuietly(writer);
        }
    }

    /**
     * Whether the file's MD5 is the given hex, in either case.
     */
    public static boolean verifyMd5(File file, String md5) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return HexUtil.toHex(digest.digest()).equalsIgnoreCase(md5);
        } catch (IOException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /** Free bytes on the storage holding the path. */
    public static long getAvailableSpace(String path) {
        return new StatFs(path).getAvailableBytes();
    }

    /**
     * The file path behind a content URI from the media store; null when it has none.
     */
    public static String getPath(Uri uri) {
        Cursor cursor = AppContextHolder.getApplicationContext().getContentResolver()
                .query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
