package com.uc.framework.ui.widget.comment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmoticonHelper {
    /**
     * Shared registry. It stays null until the first EmoticonPanel fills it, and lookups before
     * then find nothing.
     */
    static ArrayList emoticons;
    private static Pattern emoticonPattern;

    static void register(String str, String str2) {
        EmoticonItem emoticonItem = new EmoticonItem();
        emoticonItem.iconFile = str2;
        emoticonItem.key = str;
        emoticons.add(emoticonItem);
    }

    // Replaces every "[key]" in the text with the matching emoticon image.
    public static SpannableString toSpannable(String str) {
        if (emoticonPattern == null) {
            // Matches a bracketed run with no brackets inside, so in "[a[b]" only "[b]" matches.
            // Flag 2 is CASE_INSENSITIVE.
            emoticonPattern = Pattern.compile("\\[[^\\[\\]]*\\]", 2);
        }
        SpannableString spannableString = new SpannableString(str);
        Matcher matcher = emoticonPattern.matcher(str);
        while (matcher.find()) {
            String obj = spannableString.subSequence(matcher.start(), matcher.end()).toString();
            if (!StringUtils.isEmpty(obj)) {
                String lookupIconFile = lookupIconFile(obj);
                if (!StringUtils.isEmpty(lookupIconFile)) {
                    Drawable drawable = ThemeManager.getInstance().theme.getDrawable(lookupIconFile);
                    if (drawable != null) {
                        ThemePackage themePackage = ThemeManager.getInstance().theme;
                        // Each icon is drawn as a square of chat_input_emotion_height.
                        int size = (int) ThemePackage.getDimension(R.dimen.chat_input_emotion_height);
                        drawable.setBounds(0, 0, size, size);
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does
                        // not join the image span.
                        spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), 33);
                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * Linear scan where the first matching key wins. Returns null when there is no match or the
     * registry is not yet built.
     */
    private static String lookupIconFile(String str) {
        if (emoticons != null) {
            Iterator it = emoticons.iterator();
            while (it.hasNext()) {
                EmoticonItem emoticonItem = (EmoticonItem) it.next();
                if (emoticonItem != null && StringUtils.equals(emoticonItem.key, str)) {
                    return emoticonItem.iconFile;
                }
            }
            return null;
        }
        return null;
    }
}
