/*
 * Checks the filtering of emotion groups. The group helper writes an emotion_group.xml for each
 * group under the data directory. The test puts a group disable list and an item disable list in
 * SettingFlags, parses the two files and hands the parsed groups to EmotionManager. After loading,
 * the disabled group is marked disabled and its directory is gone. The kept group loses its
 * disabled item, and only the kept group is recorded in the share_emotion preferences.
 */
package com.uc.infoflow.yunos.business.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uc.base.system.PathUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.business.doodle.emotion.EmotionGroup;
import com.uc.infoflow.yunos.business.doodle.emotion.EmotionManager;
import com.uc.infoflow.yunos.business.doodle.emotion.EmotionParser;
import com.uc.settings.SettingFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoodleTest {

    /**
     * Writes the file to <data dir>.emotions/<id>/emotion_group.xml. Each emotion's id is also
     * used as its icon name and its text.
     */
    private static File group(String id, String... emotions) throws Exception {
        File dir = new File(PathUtil.getDataDir() + ".emotions/" + id);
        dir.mkdirs();
        StringBuilder xml = new StringBuilder("<emotion_group id=\"" + id + "\" icon=\"@drawable/" + id + "\" title=\"" + id + "\">");
        for (String emotion : emotions) {
            xml.append("<emotion id=\"").append(emotion).append("\" icon=\"@drawable/").append(emotion).append("\" text=\"").append(emotion).append("\"/>");
        }
        File file = new File(dir, "emotion_group.xml");
        FileOutputStream out = new FileOutputStream(file);
        out.write(xml.append("</emotion_group>").toString().getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void disabledDoodleGroupsAndItemsAreDroppedAndTheGroupsFilesDeleted() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The group disable list is separated by "^^^". g_gone is never written, so disabling a
        // group that has no files must not break loading.
        SettingFlags.putString("share_doodle_group_disable_list", "g_old^^^g_gone");
        SettingFlags.putString("share_doodle_disable_list", "e_bad");
        File oldFile = group("g_old", "e_1");
        File keptFile = group("g_kept", "e_2", "e_bad");
        EmotionGroup old = EmotionParser.parseGroup(oldFile);
        EmotionGroup kept = EmotionParser.parseGroup(keptFile);
        // Parsing keeps both items of g_kept, e_bad included. The item filter is applied only when
        // the groups are loaded.
        assertEquals("g_kept 2 e_2", kept.id + " " + kept.items.size() + " " + ((DoodleItem) kept.items.get(0)).text);

        ArrayList groups = new ArrayList();
        groups.add(old);
        groups.add(kept);
        EmotionManager.getInstance().onEmotionsLoaded(groups);
        // The deletion is waited on for up to about 3 s (300 × 10 ms), idling the main looper,
        // because it may not happen before onEmotionsLoaded returns.
        for (int i = 0; i < 300 && oldFile.getParentFile().exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(oldFile.getParentFile().exists());
        assertTrue(keptFile.exists());
        assertEquals(DoodleGroup.STATE_DISABLED, old.state);
        assertEquals(1, kept.items.size());
        assertEquals("e_2", ((DoodleItem) kept.items.get(0)).id);
        // Only the kept group's id is stored in the share_emotion preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("share_emotion", 0).contains("g_kept"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share_emotion", 0).contains("g_old"));
    }
}
