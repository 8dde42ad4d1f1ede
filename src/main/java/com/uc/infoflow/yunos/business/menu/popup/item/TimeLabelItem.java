/*
 * Gray row with a centered single-line time label in a bold italic asset font. setTimeText turns
 * timeText into spaced, styled text. applyTheme runs it, so it runs once during construction while
 * timeText is still null, giving an empty label, and again on each theme change. Callers set
 * timeText and then call setTimeText.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class TimeLabelItem extends BaseItem {
    /**
     * Resolved once, when the class is first initialized, so these strings keep that first lookup.
     * Order matters: setTimeText uses only the first one found.
     */
    private static String[] timeLabels = new String[]{ResourceUtil.getString(R.string.wemedia_time_am), ResourceUtil.getString(R.string.wemedia_time_noon), ResourceUtil.getString(R.string.wemedia_time_pm), ResourceUtil.getString(R.string.infoflow_yesterday), ResourceUtil.getString(R.string.infoflow_the_day_before_yesterday)};
    public TextView label;
    /**
     * Raw text for setTimeText; null is treated as empty.
     */
    public String timeText;

    public TimeLabelItem(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setGravity(Gravity.CENTER);
        this.label = new TextView(this.mContext);
        this.label.setSingleLine();
        // Bold italic is applied on top of the asset font.
        this.label.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        this.label.setTypeface(this.label.getTypeface(), Typeface.BOLD_ITALIC);
        setTextSizeSp(this.label, 14.0f);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) DensityUtil.dpToPx(this.mContext, 20.0f);
        lp.setMargins(0, margin, 0, margin);
        addView(this.label, lp);
    }

    @Override
    public final void applyTheme() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_gray"));
        this.label.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        // Rebuilds the spans so the yellow color follows the new theme.
        setTimeText();
        applyHorizontalPadding();
    }

    /** Separates the day part with "/", spaces out the characters and highlights the separators. */
    public final void setTimeText() {
        String tempTimeText = this.timeText != null ? this.timeText : "";
        // Only the first label found in the text is used. Each occurrence of it followed by a
        // space gets a separator inserted after it, e.g. "L 9" becomes "L | 9". A label present
        // with no space after it is left unchanged.
        for (String temp : timeLabels) {
            if (tempTimeText.contains(temp)) {
                tempTimeText = tempTimeText.replace(temp + " ", temp + " | ");
                break;
            }
        }
        String hiddenTimeText = "";
        // Each character is followed by two spaces, e.g. "L | 9" (5 chars) becomes 15 chars, with
        // L at 0, the separator at 6 and 9 at 12.
        for (int i = 0; i < tempTimeText.length(); i++) {
            hiddenTimeText = hiddenTimeText + tempTimeText.charAt(i) + "  ";
        }
        // Read from the spaced text before the next line's replace changes it.
        int firstSplitPos = hiddenTimeText.indexOf(124);
        tempTimeText = hiddenTimeText.replace('|', '/');
        SpannableString textSpan = new SpannableString(tempTimeText);
        // When firstSplitPos is above 0, everything before it (indices 0 to 5 in the example) is
        // drawn at 85% size.
        if (firstSplitPos > 0) {
            textSpan.setSpan(new RelativeSizeSpan(0.85f), 0, firstSplitPos, 33);
        }
        int startSearchPos = 0;
        int pos;
        // Each match gets its own ForegroundColorSpan in the theme's yellow, and the search
        // resumes one past the last match until none remain. A match at index 0 also ends the
        // loop, because the test is > 0.
        for (; tempTimeText.indexOf(47, startSearchPos) > 0; startSearchPos = pos + 1) {
            pos = tempTimeText.indexOf(47, startSearchPos);
            textSpan.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().theme.getColor("default_yellow")), pos, pos + 1, 33);
        }
        this.label.setText(textSpan);
    }
}
