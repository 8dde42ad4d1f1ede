/*
 * Comment block under a humorous card, built as a vertical LinearLayout around a RelativeLayout.
 * The RelativeLayout holds a title bar at the top left, an arrow icon at the top right and the
 * comment text below. The views are package-visible fields for other code to fill, and a tap
 * anywhere in the content area raises action 116 through CommentClickListener.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class HumorousCommentView extends LinearLayout {

    /**
     * View ids used by the RelativeLayout rules; commentText is placed BELOW whichever view
     * carries idIcon, so the ids must stay distinct.
     */
    private final int idBody;
    private final int idIcon;
    private final int idTitle;
    ActionListener listener;
    RelativeLayout contentLayout;
    TitleBar avatarView;
    ImageView arrowIcon;
    TextView commentText;

    public HumorousCommentView(Context context, ActionListener listener) {
        super(context);
        idBody = 0;
        idIcon = 1;
        idTitle = 2;

        this.listener = listener;

        setOrientation(VERTICAL);
        // Bottom padding is the card's bottom padding plus the divider height; for example, 10 px
        // plus 1 px gives 11 px.
        setPadding(0, 0, 0, (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_card_bottom_padding)
                + (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btm_divider_height));

        contentLayout = new RelativeLayout(context);
        avatarView = new TitleBar(context);
        avatarView.setId(idBody);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title bar gets left, top and right margins from resources and no alignment rule, so
        // it sits at the top left.
        rlParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_left_margin);
        rlParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_top_margin);
        rlParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_title_right_margin);
        contentLayout.addView(avatarView, rlParams);

        arrowIcon = new ImageView(context);
        arrowIcon.setId(idIcon);
        rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The only rule is alignment to the right edge, so the arrow sits at the top right.
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(arrowIcon, rlParams);

        commentText = new TextView(context);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        int textSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_text_size);
        commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX , textSize);
        int commentLeftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_left_margin);
        // The extra line spacing reuses the comment left-margin dimension and is added to each
        // line at a 1.0 multiplier.
        commentText.setLineSpacing(commentLeftMargin, 1.0f);
        rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Full width below the arrow icon, not below the title bar.
        rlParams.addRule(RelativeLayout.BELOW, idIcon);


        // Left, top and right padding use the left-margin dimension; the bottom padding uses the
        // top-margin dimension.
        commentText.setPadding((int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_left_margin),
                (int)ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_left_margin),
                (int)ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_left_margin),
                (int)ResourceUtil.getDimension(R.dimen.infoflow_humorous_comment_top_margin));

        contentLayout.addView(commentText, rlParams);


        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(contentLayout, contentParams);

        // The listener is on contentLayout, not on this view, so a tap in the bottom padding
        // raises no action.
        contentLayout.setOnClickListener(new CommentClickListener(this));
    }
}
