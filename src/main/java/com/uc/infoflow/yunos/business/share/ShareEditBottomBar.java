/*
 * Builds the bottom bar of the share editor and keeps its count shown. The constructor puts a
 * themed strip at the bottom of a frame. Over the strip sits a row with a left column and a
 * fixed-size ShareThumbnailView. The left column holds a dashed divider, a link row (icon,
 * ellipsized text, delete button) and a right-aligned count. initResource applies theme colours
 * and drawables. setCount renders a number into a template, in black, or in red when overLimit is
 * set. refreshCount, run when the delete button is tapped, resets the link text and redraws the
 * count.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;

import java.io.File;
import java.util.ArrayList;

public final class ShareEditBottomBar extends FrameLayout implements View.OnClickListener {
    private View spaceView;
    private ImageView urlIcon;
    TextView urlText;
    ImageView deleteButton;
    private TextView countText;
    ShareThumbnailView thumbnail;
    private View dividerView;
    /**
     * Last value passed to setCount. refreshCount reads it back and may add its one-time offset,
     * which then stays in the stored count.
     */
    int count;
    /**
     * Text holding one #sharetextnumber# marker, or null for a bare number; see setCount.
     */
    String countTemplate;
    /**
     * refreshCount reads this only when offsetPending is true, so it must be set before that flag
     * is.
     */
    ShareTarget config;
    /**
     * One-shot flag that refreshCount reads and clears.
     */
    boolean offsetPending = false;
    /**
     * Picks red over black for the number; changing it alone does not recolour text already shown,
     * only the next setCount does.
     */
    boolean overLimit = false;
    private ArrayList extraList = new ArrayList();

    public ShareEditBottomBar(Context context) {
        super(context);
        LinearLayout contentRow;
        LinearLayout leftColumn;
        LinearLayout.LayoutParams dividerParams;
        View spacer;
        int urlRowHeight;
        LinearLayout countLayout;
        LinearLayout.LayoutParams rowParams;
        LinearLayout urlRow;
        LinearLayout.LayoutParams itemParams;
        LinearLayout.LayoutParams params;
        int countRowHeight;
        int iconSize;
        ThemePackage themepackage = ThemeManager.getInstance().themePackage;
        spaceView = new View(getContext());
        // The strip is as tall as the count row and sits at the bottom, so the background only
        // covers the bottom band.
        LayoutParams stripParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_platform_height));
        stripParams.gravity = Gravity.BOTTOM;
        addView(spaceView, stripParams);
        themepackage = ThemeManager.getInstance().themePackage;
        contentRow = new LinearLayout(getContext());
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        themepackage = ThemeManager.getInstance().themePackage;
        leftColumn = new LinearLayout(getContext());
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        themepackage = ThemeManager.getInstance().themePackage;
        // Divider row is full width minus the left content margin, with its height from
        // share_divider_hegiht.
        dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ThemePackage.getDimension(R.dimen.share_divider_hegiht));
        dividerParams.leftMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_content_marginHorizontal);
        dividerView = new View(getContext());
        leftColumn.addView(dividerView, dividerParams);
        urlRowHeight = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_height);
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, urlRowHeight);
        themepackage = ThemeManager.getInstance().themePackage;
        urlRow = new LinearLayout(getContext());
        urlRow.setOrientation(LinearLayout.HORIZONTAL);
        iconSize = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_icon_size);
        urlIcon = new ImageView(getContext());
        itemParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        itemParams.leftMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_icon_marginLeft);
        itemParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        urlRow.addView(urlIcon, itemParams);
        urlText = new TextView(getContext());
        urlText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemePackage.getDimension(R.dimen.share_edit_bottom_url_text_size));
        urlText.setSingleLine();
        // Long links stay on one line and are cut at the end with an ellipsis.
        urlText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the text all the row width left after the icon, the
        // delete button and the margins.
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_marginLeft);
        params.rightMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_marginRight);
        params.weight = 1.0F;
        params.gravity = Gravity.CENTER_VERTICAL;
        urlRow.addView(urlText, params);
        deleteButton = new ImageView(getContext());
        // The bar itself handles this click; see onClick.
        deleteButton.setOnClickListener(this);
        // The delete button reuses the icon size, so both ends of the row are square and the
        // same size.
        itemParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        itemParams.gravity = Gravity.CENTER_VERTICAL;
        urlRow.addView(deleteButton, itemParams);
        leftColumn.addView(urlRow, rowParams);
        countRowHeight = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_platform_height);
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, countRowHeight);
        themepackage = ThemeManager.getInstance().themePackage;
        countLayout = new LinearLayout(getContext());
        countLayout.setOrientation(LinearLayout.HORIZONTAL);
        new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spacer = new View(getContext());
        // The weighted spacer takes the free width, pushing countText to the right end of the
        // count row.
        params = new LinearLayout.LayoutParams(0, 1);
        params.weight = 1.0F;
        countLayout.addView(spacer, params);
        countText = new TextView(getContext());
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemePackage.getDimension(R.dimen.share_edit_bottom_platform_input_text_size));
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        countLayout.addView(countText, itemParams);
        leftColumn.addView(countLayout, rowParams);
        // The left column takes whatever width the fixed-size thumbnail and its margins leave.
        itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        itemParams.rightMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_marginLeft);
        itemParams.weight = 1.0F;
        contentRow.addView(leftColumn, itemParams);
        params = new LinearLayout.LayoutParams((int) ThemePackage.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_width), (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_height));
        params.rightMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_marginRight);
        thumbnail = new ShareThumbnailView(getContext());
        contentRow.addView(thumbnail, params);
        // Added after spaceView, so the content row is drawn over the background strip.
        addView(contentRow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Runs last because it sets drawables and colours on the views created above.
        initResource();
    }

    final void initResource() {
        ThemePackage themepackage = ThemeManager.getInstance().themePackage;
        spaceView.setBackgroundDrawable(themepackage.getDrawable("share_edit_bottom_bar_bg.9.png"));
        urlIcon.setImageDrawable(themepackage.getDrawable("bookmark_item_lefticon.png"));
        urlText.setTextColor(themepackage.getColor("default_grey"));
        deleteButton.setBackgroundDrawable(themepackage.getDrawable("share_edit_bottom_url_del_button.xml"));
        countText.setTextColor(themepackage.getColor("default_black"));
        // Assumes the theme returns a BitmapDrawable for this png; any other drawable type fails
        // the cast.
        BitmapDrawable dashDrawable = (BitmapDrawable)themepackage.getDrawable("share_edit_dash_divider.png");
        // Tiling repeats the dash across the divider's width instead of stretching one copy.
        dashDrawable.setTileModeX(Shader.TileMode.REPEAT);
        dividerView.setBackgroundDrawable(dashDrawable);
    }

    /**
     * True only when a file exists at the thumbnail's imagePath; a null path makes the File
     * constructor throw NullPointerException.
     */
    public final boolean hasImage() {
        return (new File(thumbnail.imagePath)).exists();
    }

    /**
     * Stores value as count first, then shows it. Plain text is used when template is null or does
     * not split into exactly two parts; otherwise it shows prefix, number and suffix under three
     * colour spans. Example: template "Left #sharetextnumber# chars" with value 12 gives "Left 12
     * chars", grey over 0 to 5, the number colour over 5 to 7, grey over 7 to 13.
     */
    final void setCount(String template, int value) {
        count = value;
        if(template == null){
            countText.setText(String.valueOf(value));
        }else{
        	ThemePackage themepackage = ThemeManager.getInstance().themePackage;
	        int greyColor = themepackage.getColor("default_grey");
	        int numberColor = overLimit ? themepackage.getColor("default_red") : themepackage.getColor("default_black");
	        // The template holds the count in place of a "#sharetextnumber#" marker.
	        String parts[] = template.split("#sharetextnumber#");
	        // String.split drops trailing empty strings, so a marker at the very end gives one
	        // part and falls back to the bare number. A marker at the start keeps a leading empty
	        // part and still works, with an empty grey span.
	        if(parts.length==2){
		        String prefix = parts[0];
		        String suffix = parts[1];
		        String prefixWithNumber = (new StringBuilder()).append(prefix).append(value).toString();
		        // prefixWithNumber is prefix plus number, and its length is where the number's span ends.
		        String text = (new StringBuilder()).append(prefix).append(value).append(suffix).toString();
		        SpannableString spannablestring = new SpannableString(text);
		        spannablestring.setSpan(new ForegroundColorSpan(greyColor), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        spannablestring.setSpan(new ForegroundColorSpan(numberColor), prefix.length(), prefixWithNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        spannablestring.setSpan(new ForegroundColorSpan(greyColor), prefixWithNumber.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        countText.setText(spannablestring);
	        } else {
	            countText.setText(String.valueOf(value));
	        }
        }
    }

    /**
     * Resets the link text to the no-link string and redraws the count. It adds 15 once when
     * offsetPending is set and ShareTarget.supportsEdit accepts config.id. Example: count 100 with
     * the flag set and support gives 115, which setCount stores as the new count; the next call
     * adds nothing.
     */
    final void refreshCount() {
        ThemePackage themepackage = ThemeManager.getInstance().themePackage;
        urlText.setText(ThemePackage.getString(R.string.share_edit_url_no_url));
        int offset = 0;
       	// The && stops before config is read when offsetPending is false, so config may be null in
       	// that case.
       	if (offsetPending && ShareTarget.supportsEdit(config.id))
       	    offset = 15;
       	// Cleared whether or not the offset was used, so it applies at most once per setting.
       	offsetPending = false;
       		try{
       			setCount(countTemplate, offset + count);
	        } catch (Exception exception) {
	            // A failure in setCount is reported, not thrown. count is assigned first, so it
	            // may already hold the new value.
	            AssertHelper.reportError();
	        }
    }

    @Override
    public final void onClick(View view) {
        // Only the delete button is wired to this listener; any other view is ignored.
        if (view == deleteButton) {
            refreshCount();
        }
    }
}
