/*
 * Holds a card's title bar, wrapped in a frame, and the title text view. It also holds the
 * highlighted flag that HumorousCardView reads when choosing the title color.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.view.TitleTextView;

public final class TitleContainer extends LinearLayout {
    FrameLayout titleFrame;
    TitleBar titleBar;
    TitleTextView titleText;

    boolean highlighted;

    public TitleContainer(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        titleFrame = new FrameLayout(context);
        titleBar = new TitleBar(context);
        // Both children use the card's side padding, so the title bar and the title text line up
        // with the content frame that HumorousCardView pads with the same dimension.
        int padding = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_humorous_card_left_right_padding);
        int topPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_card_top_padding);
        titleBar.setPadding(padding, topPadding, padding, 0);
        titleFrame.addView(titleBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        titleText = new TitleTextView(context);
        // The title text gets the same value for its top and bottom padding, and its line spacing
        // is 1.2 times the font height.
        titleText.setPadding(
                padding,
                (int) ResourceUtil
                        .getDimension(R.dimen.infoflow_item_humorous_titlebar_btm_padding),
                padding,
                (int) ResourceUtil
                        .getDimension(R.dimen.infoflow_item_humorous_titlebar_btm_padding));
        titleText.setLineSpacing(0, 1.2f);
        addView(titleText);
    }
}
