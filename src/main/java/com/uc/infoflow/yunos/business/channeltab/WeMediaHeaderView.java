/*
 * Lays out a profile-style header: a back-only title bar across the top, with a centred column
 * holding a 60 dp avatar and a single-line title. setTitle and loadAvatar fill the column.
 * refreshTheme reapplies theme colours to the bar, the title and the avatar.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.adapter.ImageLoader;

public final class WeMediaHeaderView extends FrameLayout
{
    /**
     * An EmptyHeaderBar, so only its back button shows; callers can set its callback to receive
     * 90001.
     */
    public BaseTitleBar headerBar;
    public AsyncImageView avatarView;
    public TextView titleText;
    private ImageLoader imageLoader;
    
    public WeMediaHeaderView(Context context) {
        super(context);
        headerBar = new EmptyHeaderBar(this, mContext);
        FrameLayout.LayoutParams lp = null;
        
        // The bar is one title-bar height tall and pushed down 20 dp.
        int window_top_bar_height = (int)ResourceUtil.getDimension(R.dimen.titlebar_height);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, window_top_bar_height);
        lp.topMargin = (int)DensityUtil.dipToPx(mContext, 20);
        addView(headerBar, lp);
        
        LinearLayout content_layout = new LinearLayout(mContext);
        content_layout.setOrientation(LinearLayout.VERTICAL);
        // The column wraps its children's width and fills the frame's height; centring it
        // horizontally centres both avatar and title.
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(content_layout, lp);
        avatarView = new AsyncImageView(mContext);
        // A bundled default head image shows until loadAvatar delivers the remote one.
        avatarView.setImageDrawable(ResourceUtil.getDrawable("chat_default_head.png"));
        // The avatar is 60 dp square, the same size loadAvatar passes to the image loader.
        int avatarSize = (int)DensityUtil.dipToPx(mContext, 60);
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        itemLp.gravity = Gravity.CENTER_HORIZONTAL;
        itemLp.setMargins(0, (int)DensityUtil.dipToPx(mContext, 16), 0, (int)DensityUtil.dipToPx(mContext, 6));
        
        content_layout.addView(avatarView, itemLp);
        titleText = new TextView(mContext);
        // The size is in pixels, matching the pixel value from getDimension.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.defaultwindow_title_text_size));
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLp.gravity = Gravity.CENTER_HORIZONTAL;
        itemLp.bottomMargin = (int)DensityUtil.dipToPx(mContext, 16);
        content_layout.addView(titleText, itemLp);
        applyTextColor();
        avatarView.refreshTheme();
    }
    
    public final void setTitle(String title) {
        titleText.setText(title);
    }
    
    /**
     * The loader is created on first use and then reused; the 60 dp size converted to pixels
     * matches the avatar's layout size.
     */
    public final void loadAvatar(String imageUrl) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        imageLoader.display(imageUrl, this.avatarView, ResourceUtil.dipToPixels(60.0f));
    }
    
    /**
     * Called after a theme switch; the colour lookups read the current theme each time.
     */
    public final void refreshTheme() {
        headerBar.refreshTheme();
        applyTextColor();
        avatarView.refreshTheme();
    }
    
    private void applyTextColor() {
        titleText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
    }
}
