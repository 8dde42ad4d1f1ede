package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

/**
 * Bottom bar of the share editor. A left column holds a dashed divider, a URL row with a delete
 * button and a right-aligned count row. A thumbnail sits to its right, and a background strip sits
 * at the bottom.
 */
public final class ShareEditBottomBar extends FrameLayout implements View.OnClickListener {
    private View spaceView;
    private ImageView urlIcon;
    TextView urlText;
    ImageView deleteButton;
    private TextView countText;
    ShareThumbnailView thumbnail;
    private View dividerView;
    int count;
    String countTemplate;
    ShareTarget config;
    boolean offsetPending = false;
    boolean overLimit = false;
    private ArrayList extraList = new ArrayList();

    public ShareEditBottomBar(Context context) {
        super(context);
        LinearLayout linearlayout;
        LinearLayout linearlayout1;
        LinearLayout.LayoutParams layoutparams;
        View view;
        int i;
        LinearLayout countLayout;
        LinearLayout.LayoutParams layoutparams1;
        LinearLayout linearlayout3;
        LinearLayout.LayoutParams layoutparams2;
        LinearLayout.LayoutParams layoutparams3;
        int j;
        int k;
        ThemePackage themepackage = ThemeManager.getInstance().themePackage;
        spaceView = new View(getContext());
        // The strip is as tall as the count row, and 80 is Gravity.BOTTOM, so the background only
        // covers the bottom band.
        LayoutParams layoutparams4 = new FrameLayout.LayoutParams(-1, (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_platform_height));
        layoutparams4.gravity = 80;
        addView(spaceView, layoutparams4);
        themepackage = ThemeManager.getInstance().themePackage;
        linearlayout = new LinearLayout(getContext());
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        themepackage = ThemeManager.getInstance().themePackage;
        linearlayout1 = new LinearLayout(getContext());
        linearlayout1.setOrientation(LinearLayout.VERTICAL);
        themepackage = ThemeManager.getInstance().themePackage;
        layoutparams = new LinearLayout.LayoutParams(-1, (int) ThemePackage.getDimension(R.dimen.share_divider_hegiht));
        layoutparams.leftMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_content_marginHorizontal);
        dividerView = new View(getContext());
        linearlayout1.addView(dividerView, layoutparams);
        i = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_height);
        layoutparams1 = new LinearLayout.LayoutParams(-1, i);
        themepackage = ThemeManager.getInstance().themePackage;
        linearlayout3 = new LinearLayout(getContext());
        linearlayout3.setOrientation(LinearLayout.HORIZONTAL);
        k = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_icon_size);
        urlIcon = new ImageView(getContext());
        layoutparams2 = new LinearLayout.LayoutParams(k, k);
        layoutparams2.leftMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_icon_marginLeft);
        // 19 is LEFT | CENTER_VERTICAL.
        layoutparams2.gravity = 19;
        linearlayout3.addView(urlIcon, layoutparams2);
        urlText = new TextView(getContext());
        urlText.setTextSize(0, ThemePackage.getDimension(R.dimen.share_edit_bottom_url_text_size));
        urlText.setSingleLine();
        urlText.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 makes the URL text take whatever width the icon and delete button
        // leave, and long URLs are ellipsized at the end.
        layoutparams3 = new LinearLayout.LayoutParams(0, -2);
        layoutparams3.leftMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_marginLeft);
        layoutparams3.rightMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_url_marginRight);
        layoutparams3.weight = 1.0F;
        layoutparams3.gravity = 16;
        linearlayout3.addView(urlText, layoutparams3);
        deleteButton = new ImageView(getContext());
        deleteButton.setOnClickListener(this);
        // The delete button reuses the icon size k, so both ends of the row are square and the
        // same size.
        layoutparams2 = new LinearLayout.LayoutParams(k, k);
        layoutparams2.gravity = 16;
        linearlayout3.addView(deleteButton, layoutparams2);
        linearlayout1.addView(linearlayout3, layoutparams1);
        j = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_platform_height);
        layoutparams1 = new LinearLayout.LayoutParams(-1, j);
        themepackage = ThemeManager.getInstance().themePackage;
        countLayout = new LinearLayout(getContext());
        countLayout.setOrientation(LinearLayout.HORIZONTAL);
        new android.widget.LinearLayout.LayoutParams(-2, -2);
        view = new View(getContext());
        // This spacer has width 0 and weight 1 and draws nothing. It pushes countText to the right
        // end of the row.
        layoutparams3 = new LinearLayout.LayoutParams(0, 1);
        layoutparams3.weight = 1.0F;
        countLayout.addView(view, layoutparams3);
        countText = new TextView(getContext());
        countText.setTextSize(0, ThemePackage.getDimension(R.dimen.share_edit_bottom_platform_input_text_size));
        layoutparams2 = new LinearLayout.LayoutParams(-2, -2);
        // 21 is RIGHT | CENTER_VERTICAL.
        layoutparams2.gravity = 21;
        countLayout.addView(countText, layoutparams2);
        linearlayout1.addView(countLayout, layoutparams1);
        // The left column takes all the width except the thumbnail and its margins.
        layoutparams2 = new LinearLayout.LayoutParams(0, -1);
        layoutparams2.rightMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_marginLeft);
        layoutparams2.weight = 1.0F;
        linearlayout.addView(linearlayout1, layoutparams2);
        layoutparams3 = new LinearLayout.LayoutParams((int) ThemePackage.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_width), (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_height));
        layoutparams3.rightMargin = (int) ThemePackage.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_marginRight);
        thumbnail = new ShareThumbnailView(getContext());
        linearlayout.addView(thumbnail, layoutparams3);
        addView(linearlayout, new FrameLayout.LayoutParams(-1, -1));
        // Must run after every view above exists, because it sets drawables and colors on all of
        // them.
        initResource();
    }

    final void initResource() {
        ThemePackage themepackage = ThemeManager.getInstance().themePackage;
        spaceView.setBackgroundDrawable(themepackage.getDrawable("share_edit_bottom_bar_bg.9.png"));
        urlIcon.setImageDrawable(themepackage.getDrawable("bookmark_item_lefticon.png"));
        urlText.setTextColor(themepackage.getColor("default_grey"));
        deleteButton.setBackgroundDrawable(themepackage.getDrawable("share_edit_bottom_url_del_button.xml"));
        int i = themepackage.getColor("default_black");
        countText.setTextColor(i);
        // The cast needs the drawable to be a BitmapDrawable. Repeating along X tiles the dash
        // across the full divider width.
        BitmapDrawable bitmapdrawable = (BitmapDrawable)themepackage.getDrawable("share_edit_dash_divider.png");
        bitmapdrawable.setTileModeX(Shader.TileMode.REPEAT);
        dividerView.setBackgroundDrawable(bitmapdrawable);
    }

    /**
     * True only when a file exists at the thumbnail's imagePath.
     */
    public final boolean hasImage() {
        return (new File(thumbnail.imagePath)).exists();
    }

    /**
     * Stores the count and shows it. A null template shows just the number. Example: "Left
     * #sharetextnumber# chars" with 12 gives "Left 12 chars": prefix and suffix grey, and "12" red
     * if overLimit, otherwise black.
     */
    final void setCount(String s, int i) {
        count = i;
        if(s == null){
            countText.setText(String.valueOf(i));
        }else{
        	ThemePackage themepackage = ThemeManager.getInstance().themePackage;
	        int i2 = themepackage.getColor("default_grey");
	        int j = overLimit ? themepackage.getColor("default_red") : themepackage.getColor("default_black");
	        // The template holds the count in place of a "#sharetextnumber#" marker.
	        String parts[] = s.split("#sharetextnumber#");
	        // split drops trailing empty strings. A template with no marker, one ending in the
	        // marker, or one with two markers falls back to the bare number.
	        if(parts.length==2){
		        String s1 = parts[0];
		        String s2 = parts[1];
		        String s3 = (new StringBuilder()).append(s1).append(i).toString();
		        // s3 is prefix plus number, and its length is where the number's span ends. Flag
		        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
		        s = (new StringBuilder()).append(s1).append(i).append(s2).toString();
		        SpannableString spannablestring = new SpannableString(s);
		        spannablestring.setSpan(new ForegroundColorSpan(i2), 0, s1.length(), 33);
		        spannablestring.setSpan(new ForegroundColorSpan(j), s1.length(), s3.length(), 33);
		        spannablestring.setSpan(new ForegroundColorSpan(i2), s3.length(), s.length(), 33);
		        countText.setText(spannablestring);
	        } else {
	            countText.setText(String.valueOf(i));
	        }
        }
    }

    /**
     * Resets the URL text and redraws the count. When offsetPending is set and the platform
     * supports editing, 15 is added once and stored in count, so 100 becomes 115. The flag is then
     * cleared.
     */
    final void refreshCount() {
        ThemePackage themepackage = ThemeManager.getInstance().themePackage;
        urlText.setText(ThemePackage.getString(R.string.share_edit_url_no_url));
        int i = 0;
       	if (offsetPending && ShareTarget.supportsEdit(config.id))
       	    i = 15;
       	offsetPending = false;
       		try{
       			setCount(countTemplate, i + count);
	        } catch (Exception exception) {
	            AssertHelper.reportError();
	        }
    }

    @Override
    public final void onClick(View view) {
        // Tapping delete resets the URL row and recomputes the count.
        if (view == deleteButton) {
            refreshCount();
        }
    }
}
