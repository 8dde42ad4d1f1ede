/*
 * Builds a rounded search hint box. An outer frame holds a centred, margined container, and the
 * container holds a centred text with the search hint string and a search icon. applyTheme sets
 * the colours, background and icon, and it can be called again to reapply them.
 */
package com.uc.infoflow.yunos.business.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class SearchHintView extends FrameLayout {
    private FrameLayout container;
    public TextView hintView;
    private ActionListener listener;

    public SearchHintView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        this.container = new FrameLayout(getContext());
        // The container's height comes from a fixed dimension, and its width fills the parent
        // minus the side margins.
        LayoutParams containerParam = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.infoflow_search_channel_view_height));
        containerParam.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_search_view_bottom_margin);
        // Top and bottom margins are equal, and both side margins use the left-margin dimension,
        // so the box is inset the same way on each side.
        containerParam.bottomMargin = containerParam.topMargin;
        containerParam.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_search_view_left_margin);
        containerParam.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_search_view_left_margin);
        containerParam.gravity = Gravity.CENTER;
        addView(this.container, containerParam);
        this.hintView = new TextView(getContext());
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels, and passing SP
        // would scale the size a second time.
        this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.commen_textsize_14dp));
        this.hintView.setText(ResourceUtil.getString(R.string.infoflow_search_hint));
        LayoutParams hintParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParam.gravity = Gravity.CENTER;
        this.hintView.setGravity(Gravity.CENTER);
        this.container.addView(this.hintView, hintParam);
        // Called last because it styles both container and hintView, which must exist.
        applyTheme();
    }

    public final void applyTheme() {
        int bgColor = ThemeManager.getInstance().theme.getColor("default_white");
        int textColor = ThemeManager.getInstance().theme.getColor("default_grey");
        // A new background is built on each call from the light-grey and white theme colours and a
        // 20 dp value converted to pixels.
        GradientDrawable background = ChannelDrawables.createBorderedRect(ThemeManager.getInstance().theme.getColor("default_light_grey"), bgColor, ResourceUtil.dpToPx(20.0f));
        this.container.setBackgroundDrawable(background);
        this.hintView.setTextColor(textColor);
        Drawable drawable = ResourceUtil.getDrawable("wemedia_search_icon.png");
        // Puts the icon on the left of the text at its intrinsic size, separated by the padding
        // set next.
        this.hintView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        this.hintView.setCompoundDrawablePadding((int) ResourceUtil.getDimension(R.dimen.infoflow_search_channel_icon_padding));
    }
}
