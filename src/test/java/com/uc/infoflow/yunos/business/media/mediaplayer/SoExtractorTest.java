/*
 * Tests that SoExtractor copies out of a zip only the libraries under the asked ABI's lib folder
 * into a final folder. It also tests that, once an md5 list names a library whose digest differs,
 * extract returns false and leaves no final folder behind.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoExtractorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theArchivesLibrariesForTheAbiEndUpInTheFinalFolderUnlessTheirMd5IsWrong() throws Exception {
        File archive = folder.newFile("player.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        zip.putNextEntry(new ZipEntry("lib/armeabi-v7a/libplayer.so"));
        zip.write(new byte[] { 7, 8, 9 });
        zip.putNextEntry(new ZipEntry("lib/x86/libplayer.so"));
        zip.write(new byte[] { 1 });
        zip.close();
        File finalDir = new File(folder.getRoot(), "libs");
        String temp = new File(folder.getRoot(), "temp").getPath();

        SoExtractor extractor = new SoExtractor(null);
        // Only the armeabi-v7a entry should land, so the file holds 7, 8, 9 and not the single
        // byte of the x86 copy.
        assertTrue(extractor.extract(archive.getPath(), finalDir.getPath(), temp, "armeabi-v7a", 0));
        assertArrayEquals(new byte[] { 7, 8, 9 }, Files.readAllBytes(new File(finalDir, "libplayer.so").toPath()));

        // The list pairs a library name with a hex digest after a colon; this digest does not
        // match the bytes 7, 8, 9, so the next extract fails.
        extractor.parseMd5List("libplayer.so:0123456789abcdef0123456789abcdef");
        assertFalse(extractor.extract(archive.getPath(), new File(folder.getRoot(), "libs2").getPath(), temp, "armeabi-v7a", 0));
        // The failed run goes through the temp folder and never creates the fresh final folder.
        assertFalse(new File(folder.getRoot(), "libs2").exists());
    }
}
