package com.uc.base.util.file;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void textIsWrittenReadCheckedAndDeletedWithItsFolder() throws Exception {
        File dir = new File(tmp.getRoot(), "a/b");
        assertTrue(FileUtils.createDir(dir.getPath()));
        assertTrue(FileUtils.createDir(dir.getPath()));
        String path = new File(dir, "c.json").getPath();
        assertTrue(FileUtils.writeString(path, "{\"x\":1}", "UTF-8"));
        assertEquals("{\"x\":1}", FileUtils.readString(path));
        assertTrue(FileUtils.verifyMd5(new File(path), "ac3ef48caa08fa3ed5e025da69edc645"));
        assertFalse(FileUtils.verifyMd5(new File(path), "00000000000000000000000000000000"));
        File copy = new File(tmp.getRoot(), "copy.json");
        assertTrue(FileUtils.copyFile(new File(path), copy));
        assertEquals("{\"x\":1}", FileUtils.readString(copy.getPath()));
        assertEquals("", FileUtils.readString(new File(tmp.getRoot(), "missing").getPath()));

        assertTrue(FileUtils.delete(new File(tmp.getRoot(), "a")));
        assertFalse(new File(tmp.getRoot(), "a").exists());
    }
}
