/*
 * File filter that keeps only directories. It is used when listing the group folders under the
 * emotion directory.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import java.io.File;
import java.io.FileFilter;

final class DirFilter implements FileFilter {
    final EmotionLoader loader;

    DirFilter(EmotionLoader loader) {
        this.loader = loader;
    }

    @Override
    public final boolean accept(File pathname) {
        return pathname.isDirectory();
    }
}
