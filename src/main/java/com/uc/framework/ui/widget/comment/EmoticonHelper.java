/*
 * Holds the shared emoticon table and turns text that contains bracketed keys into a spannable
 * with images. EmoticonPanel fills the static list through register when the first panel is built.
 * Until then toSpannable finds no icons and returns the text unchanged, though wrapped as a
 * SpannableString. The pattern is compiled on first use and then reused.
 */
package com.uc.framework.ui.widget.comment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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
     * Shared by every panel, in registration order, which is also the order of the grid; null
     * until the first EmoticonPanel is built.
     */
    static ArrayList emoticons;
    private static Pattern emoticonPattern;

    /**
     * Duplicates are not checked, and lookups stop at the first entry with a matching key.
     */
    static void register(String key, String iconFile) {
        EmoticonItem emoticonItem = new EmoticonItem();
        emoticonItem.iconFile = iconFile;
        emoticonItem.key = key;
        emoticons.add(emoticonItem);
    }

    // Replaces every "[key]" in the text with the matching emoticon image.
    public static SpannableString toSpannable(String text) {
        if (emoticonPattern == null) {
            // Matches a bracketed run with no brackets inside, so in "[a[b]" only "[b]" matches.
            emoticonPattern = Pattern.compile("\\[[^\\[\\]]*\\]", Pattern.CASE_INSENSITIVE);
        }
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = emoticonPattern.matcher(text);
        while (matcher.find()) {
            // The key includes its brackets, as registered: "[smile]" rather than "smile".
            String key = spannableString.subSequence(matcher.start(), matcher.end()).toString();
            if (!StringUtils.isEmpty(key)) {
                // Unknown keys such as "[hello]" stay plain text.
                String iconFile = lookupIconFile(key);
                if (!StringUtils.isEmpty(iconFile)) {
                    Drawable drawable = ThemeManager.getInstance().theme.getDrawable(iconFile);
                    // If the theme has no such drawable, the text is also left as it is.
                    if (drawable != null) {
                        ThemePackage themePackage = ThemeManager.getInstance().theme;
                        // Every image is square, sized to the theme's emoticon height.
                        int size = (int) ThemePackage.getDimension(R.dimen.chat_input_emotion_height);
                        drawable.setBounds(0, 0, size, size);
                        // Exclusive at both edges, so text typed at either edge does not join the
                        // image span.
                        spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * Linear scan of the table; returns null when the table was never created or no entry matches.
     */
    private static String lookupIconFile(String key) {
        if (emoticons != null) {
            Iterator it = emoticons.iterator();
            while (it.hasNext()) {
                EmoticonItem emoticonItem = (EmoticonItem) it.next();
                if (emoticonItem != null && StringUtils.equals(emoticonItem.key, key)) {
                    return emoticonItem.iconFile;
                }
            }
            return null;
        }
        return null;
    }
}
