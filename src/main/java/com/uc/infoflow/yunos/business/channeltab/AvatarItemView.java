/*
 * A title bar whose title area is one clickable horizontal row holding an avatar image and a bold,
 * single-line title. createTitleView builds the row and creates both child views. refreshTheme
 * reads titleView2 and avatarView, so it needs createTitleView to have run first; the constructor
 * calls it right after super. loadAvatar fetches an image by URL into the avatar view at the same
 * square size used for its layout, and creates the ImageLoader on first use. A click on the row
 * goes to the callback as action 90021.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.AsyncImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.adapter.ImageLoader;

public final class AvatarItemView extends BaseTitleBar
{

    /**
     * Created lazily by the first loadAvatar call and reused by later ones.
     */
    private ImageLoader avatarLoader;
    public TextView titleView2;
    public AsyncImageView avatarView;

    public AvatarItemView(Context context)
    {
        super(context);
        refreshTheme();
    }

    public final void loadAvatar(String url)
    {
        if (avatarLoader == null)
            avatarLoader = new ImageLoader();
        // Same dimension as the avatar's layout size in createTitleView, so the loaded image fits
        // the view's square.
        int avatarSize = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_avatar_image_top_length);
        avatarLoader.display(url, avatarView, avatarSize);
    }

    public final void setTitle(String title)
    {
        titleView2.setText(title);
    }

    @Override
    public final void refreshTheme()
    {
        super.refreshTheme();
        // The colour is read from the current theme on each call, so calling this after a theme
        // change recolours the title.
        titleView2.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
        // The avatar's drawable is refreshed together with the title colour, so both follow the
        // theme.
        avatarView.refreshDrawable();
    }

    @Override
    protected final View createTitleView()
    {
        LinearLayout row = new LinearLayout(mContext);
        // The avatar and title sit side by side.
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Clickable so a tap anywhere on the row, not only on its children, reaches the listener.
        row.setClickable(true);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER;
        // The row is added to this view here and is also returned to the caller.
        addView(row, rowParams);
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                // callback may be null, and the click is then ignored.
                if (callback != null)
                    callback.onAction(90021);
            }
        });
        avatarView = new AsyncImageView(mContext);
        // A default head image shows until loadAvatar replaces it.
        avatarView.setImageDrawable(ResourceUtil.getDrawable("chat_default_head.png"));
        // Width and height are the same, so the avatar is square.
        int avatarSize = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_avatar_image_top_length);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.gravity = Gravity.CENTER_VERTICAL;
        row.addView(avatarView, avatarParams);
        titleView2 = new TextView(mContext);
        // The size is given in pixels because the dimension resource already returns pixels.
        titleView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.wemedia_subscribe_list_title_text_size));
        // Long titles stay on one line and end in an ellipsis.
        titleView2.setSingleLine();
        titleView2.setEllipsize(TextUtils.TruncateAt.END);
        // Bold, keeping the current typeface.
        titleView2.setTypeface(titleView2.getTypeface(), Typeface.BOLD);
        // A 6 dp gap on both sides of the title keeps it apart from the avatar and the row's right
        // edge.
        int gap = (int)DensityUtil.dpToPx(mContext, 6F);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleParams.setMargins(gap, 0, gap, 0);
        row.addView(titleView2, titleParams);
        return row;
    }
}
