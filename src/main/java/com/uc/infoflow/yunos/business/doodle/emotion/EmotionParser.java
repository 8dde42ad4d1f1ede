/*
 * Turns one emotion_group.xml descriptor into an EmotionGroup with its EmotionItem children, using
 * an XmlPullParser over the file. The emotion_group element supplies the group's id, icon and
 * metadata, and each emotion element adds an item. Both record the descriptor's folder as their
 * path. Resource references lose their @drawable/ or @layout/ prefix through stripPrefix.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.temp.IOUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.doodle.IconFactory;

import java.io.File;
import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class EmotionParser {
    /**
     * Returns null for a null or missing file, a setup error, a group element without id or icon,
     * or any exception while reading. Early returns inside the try still close the stream in
     * finally.
     */
    public static EmotionGroup parseGroup(File file) {
        XmlPullParser parser;
        int depth;
        EmotionItem item;
        if (file == null || !file.exists()) {
            return null;
        }
        String folder = file.getParent();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(fis, "UTF-8");
        } catch (Exception e) {
            AssertHelper.reportParseException();
            IOUtil.close(fis);
            return null;
        }
        // The depth before the first event is the stop level. The loop ends at end of document, or
        // at an end tag at or above this depth.
        depth = parser.getDepth();
        EmotionGroup group = new EmotionGroup();
        try {
            while (true) {
                int type = parser.next();
                // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 3 is END_TAG and 4 is TEXT,
                // so only start tags reach the name checks.
                if (type == 1 || (type == 3 && parser.getDepth() <= depth)) {
                    break;
                } else if (type != 3 && type != 4) {
                    String name = parser.getName();
                    if ("emotion_group".equalsIgnoreCase(name)) {
                        String id = parser.getAttributeValue(null, "id");
                        // A group element without id or icon invalidates the whole file.
                        if (StringUtils.isEmpty(id)) {
                            return null;
                        }
                        String resId = parser.getAttributeValue(null, "icon");
                        if (StringUtils.isEmpty(resId)) {
                            return null;
                        }
                        group.id = id;
                        // An icon of "@drawable/smile" is stored as "smile".
                        group.icon = IconFactory.createIcon(stripPrefix(resId, "@drawable/"));
                        group.title = parser.getAttributeValue(null, "title");
                        group.description = parser.getAttributeValue(null, "description");
                        String val = parser.getAttributeValue(null, "version");
                        // Version fields are overwritten only when non-empty, so an absent
                        // browserVersion keeps the class default.
                        if (StringUtils.isNotEmpty(val)) {
                            group.version = val;
                        }
                        val = parser.getAttributeValue(null, "browserVersion");
                        if (StringUtils.isNotEmpty(val)) {
                            group.browserVersion = val;
                        }
                        String date = parser.getAttributeValue(null, "date");
                        // A missing date becomes an empty string, so date is never null after a
                        // group element.
                        if (StringUtils.isEmpty(date)) {
                            date = "";
                        }
                        group.date = date;
                        // Path is the directory that holds the descriptor; onGroupChanged later
                        // deletes it.
                        group.path = folder;
                    } else if ("emotion".equalsIgnoreCase(name)) {
                        String id = parser.getAttributeValue(null, "id");
                        // Items that lack an id or icon are skipped, while the group element's
                        // fields stay intact.
                        if (!StringUtils.isEmpty(id)) {
                            String resId = parser.getAttributeValue(null, "icon");
                            if (StringUtils.isEmpty(resId)) {
                                continue;
                            } else {
                                item = new EmotionItem();
                                // Items read before the group element still point to this group
                                // object, whose fields are filled in when that element arrives.
                                item.group = group;
                                item.id = id;
                                item.icon = IconFactory.createIcon(stripPrefix(resId, "@drawable/"));
                                item.text = parser.getAttributeValue(null, "text");
                                item.layout = stripPrefix(parser.getAttributeValue(null, "layout"), "@layout/");
                                item.path = folder;
                                group.items.add(item);
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error discards the whole group, including items already read.
            AssertHelper.reportException();
            group = null;
        } finally {
            IOUtil.close(fis);
        }
        return group;
    }

    private static String stripPrefix(String resId, String prefix) {
        if (resId == null) {
            return null;
        }
        if (StringUtils.isEmpty(prefix)) {
            return resId;
        }
        int indexOfPrefix = resId.indexOf(prefix);
        if (indexOfPrefix >= 0) {
            return resId.substring(indexOfPrefix + prefix.length());
        }
        return resId;
    }
}
