/*
 * A progress button that shows one download's status as a label and a ring. Updates arrive through
 * the lazily made listener from getStatusListener, which passes on only those for itemKey to
 * updateStatus. updateStatus turns a state code and a 0–1 fraction into text and ring progress.
 * applyTheme derives one main color from the theme type and buttonState and paints the ring and
 * text with it, and setButtonState re-runs it after each change.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ProgressButton;
import com.uc.framework.ui.widget.ProgressRingView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.download.DownloadProgressListener;

public final class DownloadButton extends ProgressButton {

    /**
     * Only compared against ButtonState.NORMAL; any other value draws the greyed ring colors.
     */
    private int buttonState;
    private DownloadProgressListener statusListener;
    public String customButtonText;
    public String itemKey;
    public View.OnClickListener clickListener;

    public DownloadButton(Context context) {
        super(context);
        // Must be set before applyTheme below, which reads it.
        buttonState = ButtonState.NORMAL;

        // The dimension is truncated to whole pixels.
        float textSizeDimen = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_title_subtitle_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDimen);

        mIcon.setVisibility(View.GONE);

        applyTheme();
        setMinimumWidth((int) ResourceUtil.getDimension(R.dimen.infoflow_card_download_min_width));
    }

    public final DownloadProgressListener getStatusListener() {
        // Created on first request and reused, so every caller gets the same listener for this
        // button.
        if (statusListener == null) {
            statusListener = new DownloadStatusListener(this);
        }
        return statusListener;
    }

    public final void updateStatus(int state, float progress) {
        // Scales the 0–1 fraction to percent: 0.437 becomes 43.7.
        float max = 100.0f * progress;
        // 1004 keeps the ring at the current percent through updateProgress, as the default case
        // does; 1005 and 1008 reset it to empty, and 1006 sets the percent through
        // setProgressDirect.
        switch (state) {
            case 1004:
                setText(ResourceUtil.getString(R.string.downloaded_status_paused));
                updateProgress(max);
                break;
            case 1005:
                setText(ResourceUtil.getString(R.string.infoflow_downloaded_btn_open));
                setProgressDirect(0.0f);
                break;
            case 1006:
                setText(ResourceUtil.getString(R.string.downloaded_status_retrying));
                setProgressDirect(max);
                break;
            case 1008:
                setText(getButtonText());
                setProgressDirect(0.0f);
                break;
            default:
                // Any other code shows the percent, truncated, so 43.7 gives "43%", and the span
                // shrinks only the trailing % sign to 70% size.
                SpannableString sSpan = new SpannableString((int) max + "%");
                sSpan.setSpan(new RelativeSizeSpan(0.7f), sSpan.length() - 1, sSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(sSpan);
                updateProgress(max);
                break;
        }
    }

    @Override
    public final void applyStyle() {
    }

    public final void applyTheme() {
        int mainColor;
        // Theme type 2 keeps the white main color only for NORMAL; type 1 is always grey; any
        // other type is yellow.
        if (ThemeManager.getInstance().theme.themeType == 2) {
            if (buttonState == ButtonState.NORMAL) {
                mainColor = ThemeManager.getInstance().theme.getColor("default_white");
            } else {
                mainColor = ThemeManager.getInstance().theme.getColor("default_grey");
            }
        } else if (ThemeManager.getInstance().theme.themeType == 1) {
            mainColor = ThemeManager.getInstance().theme.getColor("default_grey");
        } else {
            mainColor = ThemeManager.getInstance().theme.getColor("default_yellow");
        }

        ProgressRingView ringView = progressView;
        // A non-NORMAL state turns the progress light grey and fills the ring with white; NORMAL
        // leaves the fill transparent (color 0).
        ringView.progressPaint.setColor(buttonState == ButtonState.NORMAL ? mainColor : ThemeManager.getInstance().theme.getColor("default_light_grey"));
        ringView.invalidate();
        ringView.fillPaint.setColor(buttonState == ButtonState.NORMAL ? 0 : ThemeManager.getInstance().theme.getColor("default_white"));
        ringView.invalidate();
        // The track is the main color at alpha 50 of 255.
        ringView.backgroundPaint.setColor(Color.argb(50, Color.red(mainColor), Color.green(mainColor), Color.blue(mainColor)));
        ringView.invalidate();

        idleTextColor = mainColor;
        idleAccentColor = mainColor;
        progressTextColor = mainColor;
        progressAccentColor = mainColor;

        // The text color follows progress > 0, though every color field here holds mainColor, so
        // the result is the same either way.
        if (progress > 0.0f) {
            textView.setTextColor(progressTextColor);
        } else {
            textView.setTextColor(idleTextColor);
        }
    }

    public final String getButtonText() {
        // Falls back to the start-download string when customButtonText is null or empty.
        return !StringUtils.isNotEmpty(customButtonText) ? ResourceUtil.getString(R.string.downloaded_btn_start) : customButtonText;
    }

    /**
     * Each change repaints at once through applyTheme.
     */
    public final void setButtonState(int state) {
        buttonState = state;
        applyTheme();
    }
}
