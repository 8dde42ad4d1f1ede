/*
 * Each table is a single file. save writes the object's version byte and serialized bytes to a
 * temp file and renames it over the table. load reads the first byte back and parses the rest into
 * a new instance. clearTable deletes the file. All three are synchronized on the class, so within
 * the process a load never sees a half-written save; put and get are aliases.
 */
package com.uc.storage;

import com.uc.base.data.struct.StructObject;
import com.uc.base.system.app.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps StructObjects in tables: table t of database d is the file storage/d/t under the app's
 * files dir, holding the object's version byte and then its bytes.
 */
public final class Storage {

    private Storage() {
    }

    private static File tableFile(String database, String table) {
        // Needs an application context. The database and table names are used as path segments as
        // given.
        File dir = new File(AppContextHolder.getApplicationContext().getFilesDir(), "storage/" + database);
        return new File(dir, table);
    }

    /** Replaces the table's content with data; null empties the table. */
    public static synchronized boolean save(String database, String table, StructObject data) {
        if (data == null) {
            return clearTable(database, table);
        }
        byte[] bytes = data.toByteArray();
        if (bytes == null) {
            return false;
        }
        File file = tableFile(database, table);
        File tmp = new File(file.getPath() + ".tmp");
        // Creates the storage/database directory on the first save.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            // write(int) keeps only the low 8 bits of the version, which is why load masks with
            // 0xFF.
            out.write(data.getVersion());
            out.write(bytes);
            // Closed before the rename so all bytes are flushed; out is set to null so finally
            // does not close it a second time.
            out.close();
            out = null;
            // The rename's result is save's result.
            return tmp.renameTo(file);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean put(String database, String table, StructObject data) {
        return save(database, table, data);
    }

    /**
     * A new object of cls read from the table; null when the table is empty, was written under
     * another version or does not parse.
     */
    public static synchronized StructObject load(String database, String table, Class cls) {
        File file = tableFile(database, table);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            // cls needs an accessible no-arg constructor; any failure here is caught below and
            // gives null.
            StructObject data = (StructObject) cls.newInstance();
            in = new FileInputStream(file);
            // An empty file reads -1, which never equals a masked version, so it loads as null.
            int version = in.read();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            if (version != (data.getVersion() & 0xFF) || !data.parseFrom(out.toByteArray())) {
                return null;
            }
            return data;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static StructObject get(String database, String table, Class cls) {
        return load(database, table, cls);
    }

    public static synchronized boolean clearTable(String database, String table) {
        File file = tableFile(database, table);
        // Also returns true when the file is already absent.
        return !file.exists() || file.delete();
    }
}
