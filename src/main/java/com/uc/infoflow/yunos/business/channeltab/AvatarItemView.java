package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * Title bar whose center shows an avatar followed by a bold one-line title. Tapping either one
 * reports action 90021.
 */
public final class AvatarItemView extends BaseTitleBar
{

    private ImageLoader avatarLoader;
    public TextView titleView2;
    public AsyncImageView avatarView;

    public AvatarItemView(Context context)
    {
        super(context);
        // Uses titleView2 and avatarView, which only createTitleView assigns, so that method must
        // already have run.
        refreshTheme();
    }

    public final void loadAvatar(String s)
    {
        // The loader is created on first use and reused afterwards.
        if (avatarLoader == null)
            avatarLoader = new ImageLoader();
        // Same size as the avatar's layout box in createTitleView.
        int i = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_avatar_image_top_length);
        avatarLoader.display(s, avatarView, i);
    }

    public final void setTitle(String s)
    {
        // Throws if createTitleView has not yet built titleView2.
        titleView2.setText(s);
    }

    @Override
    public final void refreshTheme()
    {
        super.refreshTheme();
        titleView2.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
        avatarView.refreshDrawable();
    }

    @Override
    protected final View createTitleView()
    {
        LinearLayout linearlayout = new LinearLayout(mContext);
        // 0 is horizontal, so the avatar and title sit side by side.
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout.setClickable(true);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 17 centers the row on both axes.
        layoutparams.gravity = Gravity.CENTER;
        addView(linearlayout, layoutparams);
        linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                // With no callback set, taps are ignored.
                if (callback != null)
                    callback.onAction(90021);
            }
        });
        avatarView = new AsyncImageView(mContext);
        // This placeholder stays until loadAvatar supplies an image.
        avatarView.setImageDrawable(ResourceUtil.getDrawable("chat_default_head.png"));
        int i = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_avatar_image_top_length);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(i, i);
        layoutparams1.gravity = Gravity.CENTER_VERTICAL;
        linearlayout.addView(avatarView, layoutparams1);
        titleView2 = new TextView(mContext);
        // Unit 0 is pixels, matching the raw dimension value.
        titleView2.setTextSize(0, ResourceUtil.getDimension(R.dimen.wemedia_subscribe_list_title_text_size));
        titleView2.setSingleLine();
        titleView2.setEllipsize(TextUtils.TruncateAt.END);
        // Style 1 is bold, keeping the current typeface.
        titleView2.setTypeface(titleView2.getTypeface(), 1);
        // Puts a 6dp gap on both sides of the title.
        int j = (int)DensityUtil.dpToPx(mContext, 6F);
        LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams2.gravity = Gravity.CENTER_VERTICAL;
        layoutparams2.setMargins(j, 0, j, 0);
        linearlayout.addView(titleView2, layoutparams2);
        return linearlayout;
    }
}
