/*
 * Horizontal header row made of an avatar image, a name that takes the remaining width, an opmark
 * image and an opmark text, all centered vertically. The constructor builds the layout with sizes
 * from dimension resources. Callers fill it through setName and the package-visible avatarImage
 * and opmarkText. applyTheme sets the text colors from the theme and the avatar's state drawables,
 * and it must run again before a changed nameColorKey shows.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.download.image.StateDrawables;

public final class TitleBar extends LinearLayout {
    private AsyncImageView avatarView;
    /**
     * Wraps avatarView and is package-visible so callers can load the avatar image through it.
     */
    ImageCardView avatarImage;
    private TextView nameView;

    /**
     * Theme color key for the name, read only in applyTheme, so assigning it has no visible effect
     * until applyTheme runs again.
     */
    String nameColorKey;

    private ImageCardView opmarkImage;
    TextView opmarkText;

    /**
     * ORed into the opmark text color; at its initial value of 0, the theme color passes through
     * unchanged.
     */
    private int colorMask = 0x00000000;

    public TitleBar(Context context) {
        super(context);

        setOrientation(HORIZONTAL);

        avatarView = new AsyncImageView(context);
        avatarImage = new ImageCardView(context, avatarView, true);
        avatarImage.setKeepBackground(true);
        int imgSize = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_humorous_titlebar_img_size);
        // The avatar is square: the same dimension sets both its image size and its layout size.
        avatarImage.setImageSize(imgSize, imgSize);
        LinearLayout.LayoutParams imgLp2 = new LinearLayout.LayoutParams(imgSize,
                imgSize);
        addView(avatarImage, imgLp2);

        nameView = new TextView(context);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_titlebar_text_size));
        nameColorKey = "default_grey";
        // FILL_PARENT width with weight 1 makes the name take the space left after the fixed-size
        // avatar and opmark views, and long names are cut to one line with an ellipsis.
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        imgLp.leftMargin = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_humorous_titlebar_name_left_margin);
        addView(nameView, imgLp);

        opmarkImage = new ImageCardView(context);
        int opMarkSize = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_humorous_titlebar_opmark_size);
        opmarkImage.setImageSize(opMarkSize, opMarkSize);
        addView(opmarkImage, new LinearLayout.LayoutParams(opMarkSize, opMarkSize));

        opmarkText = new TextView(context);
        opmarkText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) ResourceUtil
                        .getDimension(R.dimen.infoflow_item_humorous_titlebar_opmark_text_size));
        LinearLayout.LayoutParams opMarkLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The opmark text reuses the bottom bar's icon-to-text margin dimension.
        opMarkLp.leftMargin = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_humorous_btmbar_icon_text_margin);
        addView(opmarkText, opMarkLp);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void setName(String name) {
        nameView.setText(name);
    }

    public final void applyTheme() {
        opmarkText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black")
                | colorMask);
        nameView.setTextColor(ThemeManager.getInstance().theme.getColor(nameColorKey));

        // The initial, loading and error states all get plain transparent colors, read from the
        // theme on each call.
        StateDrawables sd = new StateDrawables();
        sd.initialDrawable = new ColorDrawable(ThemeManager.getInstance().theme.getColor(
                "transparent"));
        sd.loadingDrawable = new ColorDrawable(ThemeManager.getInstance().theme.getColor(
                "transparent"));
        sd.errorDrawable = new ColorDrawable(ThemeManager.getInstance().theme.getColor(
                "transparent"));
        avatarImage.setStateDrawables(sd);
        avatarView.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_avatar_bg.png"));
    }
}
