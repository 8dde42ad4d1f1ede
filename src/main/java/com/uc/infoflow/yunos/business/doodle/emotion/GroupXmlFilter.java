/*
 * File filter that matches only files named exactly emotion_group.xml, the descriptor ScanTask
 * looks for in each group folder.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import java.io.File;
import java.io.FileFilter;

final class GroupXmlFilter implements FileFilter {
    final EmotionLoader loader;

    GroupXmlFilter(EmotionLoader loader) {
        this.loader = loader;
    }

    @Override
    public final boolean accept(File pathname) {
        return "emotion_group.xml".equals(pathname.getName());
    }
}
