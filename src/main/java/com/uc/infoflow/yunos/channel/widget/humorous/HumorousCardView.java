/*
 * Builds one humorous card as a vertical stack: a clickable title container, a padded frame that
 * receives the content view through addContentView, a bottom bar and a comment footer. The same
 * ActionListener goes to the title click handler, the bottom bar and the footer, so every card
 * action reaches one listener. bindData fills each part from an ArticleItem and the locally stored
 * article state, and applyTheme rebuilds colors and backgrounds. The title color depends on the
 * highlighted flag that bindData stores, so calling applyTheme after a bind keeps that color.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import android.graphics.drawable.StateListDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.sdk.infoflow.core.manager.ArticleStateManager;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.sdk.infoflow.core.model.content.Comment;
import com.uc.sdk.infoflow.core.model.state.ArticleState;

import java.util.List;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class HumorousCardView extends LinearLayout {
    /**
     * Package-visible so CardClickListener can forward title clicks to it.
     */
    ActionListener listener;

    private TitleContainer titleContainer;
    private FrameLayout contentLayout;
    private HumorousBottomBar bottomBar;
    private HumorousCommentView footer;

    public HumorousCardView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;

        setOrientation(VERTICAL);

        titleContainer = new TitleContainer(context);
        titleContainer.setOnClickListener(new CardClickListener(this));
        addView(titleContainer);

        contentLayout = new FrameLayout(context);
        // The side padding uses the same dimension HumorousCardItem subtracts twice from the
        // screen width, so the scaled image fills this frame's inner width.
        contentLayout.setPadding(
                (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_card_left_right_padding),
                (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_titlebar_btm_padding),
                (int) ResourceUtil.getDimension(R.dimen.infoflow_humorous_card_left_right_padding),
                0);
        addView(contentLayout);

        bottomBar = new HumorousBottomBar(context, this.listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_btmbar_height));
        params.leftMargin = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_humorous_btmbar_left_margin);
        params.rightMargin = (int) ResourceUtil
                .getDimension(R.dimen.infoflow_item_humorous_btmbar_right_margin);
        addView(bottomBar, params);

        footer = new HumorousCommentView(context, this.listener);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The footer's side margins are a fixed 16 dp converted to pixels, unlike the other
        // margins, which come from dimension resources.
        params1.leftMargin = (int) DensityUtil.dpToPx(context, 16.0F);
        params1.rightMargin = (int) DensityUtil.dpToPx(context, 16.0F);
        addView(footer, params1);

        // The theme is applied once here so the card has colors before its first bind.
        applyTheme();
    }

    public final void addContentView(View view) {
        contentLayout.addView(view);
    }

    public final void applyTheme() {
        // A StateListDrawable uses the first entry that matches, so the pressed color is added
        // before the empty catch-all state; in the other order the transparent entry would always
        // match.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_pressed },
                new ColorDrawable(ThemeManager.getInstance().theme.getColor("default_light_grey")));
        bg.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
        titleContainer.setBackgroundDrawable(bg);

        titleContainer.titleBar.applyTheme();
        // Highlighted titles are grey and others black, the same choice bindData makes.
        String titleColorKey = titleContainer.highlighted ? "default_grey" : "default_black";
        titleContainer.titleText.setTextColor(ThemeManager.getInstance().theme.getColor(titleColorKey));

        bottomBar.refreshIcons();

        footer.avatarView.applyTheme();
        footer.arrowIcon.setImageDrawable(ResourceUtil.getDrawable("infoflow_humorous_comment_banner.png"));
        footer.commentText.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        // Set after footer.avatarView.applyTheme above, so this key only shows on the next
        // applyTheme call.
        footer.avatarView.nameColorKey = "default_grey";
        // The comment area gets a rounded background with the theme radius in both the pressed and
        // the normal state.
        int color = ThemeManager.getInstance().theme.getColor("default_light_grey");
        int radius = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_humorous_round_radius);
        StateListDrawable commentBg = new StateListDrawable();
        commentBg.addState(new int[] { android.R.attr.state_pressed },
                ChannelDrawables.createUniformRoundRect(radius,
                        ThemeManager.getInstance().theme.getColor("default_light_grey")));
        commentBg.addState(new int[] {}, ChannelDrawables.createUniformRoundRect(radius, color));
        footer.contentLayout.setBackgroundDrawable(commentBg);
    }

    /**
     * These setters only forward to the bottom bar's support and unsupport setters.
     */
    private void setPrimaryCount(int count) {
        bottomBar.setSupportCount(count);
    }

    private void setSecondaryCount(int count) {
        bottomBar.setUnsupportCount(count);
    }

    private void setLikeState(boolean state) {
        bottomBar.setSupported(state);
    }

    private void setDislikeState(boolean state) {
        bottomBar.setUnsupported(state);
    }

    /**
     * The comment button and the footer are always shown or hidden together.
     */
    private void setFooterVisible(boolean visible) {
        bottomBar.commentButton.setVisibility(visible ? VISIBLE : GONE);
        footer.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void bindData(ArticleItem article) {
        String sourceName = article.getArticleInfo().sourceName;
        titleContainer.titleBar.setName(sourceName);
        String opMark = article.getArticleInfo().opMark;
        titleContainer.titleBar.opmarkText.setText(opMark);
        int commentCount = article.getContentInfo().commentCount;
        // A negative comment count is shown as 0.
        bottomBar.commentButton.setCount(commentCount < 0 ? 0 : commentCount);

        // contentTitle is used when it is non-empty; otherwise the article title is used, and if
        // that is empty too, the title view is hidden.
        String title = null;
        if (StringUtils.isNotEmpty(article.getContentInfo().contentTitle)) {
            title = article.getContentInfo().contentTitle;
        } else {
            title = article.getArticleInfo().title;
        }
        boolean isHighlighed = article.isHighlighted();
        // Stored so that a later applyTheme picks the same title color.
        titleContainer.highlighted = isHighlighed;
        if (StringUtils.isEmpty(title)) {
            titleContainer.titleText.setVisibility(GONE);
        } else {
            titleContainer.titleText.setVisibility(VISIBLE);
            titleContainer.titleText.setText(title);
            String titleColorKey = titleContainer.highlighted ? "default_grey" : "default_black";
            titleContainer.titleText.setTextColor(ThemeManager.getInstance().theme.getColor(titleColorKey));
        }

        // With saved state, each count is the larger of the server value and the saved value; for
        // example, a server count of 10 and a saved count of 11 shows 11. Action 1 marks the card
        // liked, and any other saved action marks it disliked. Without saved state, the server
        // counts are shown and both marks are cleared.
        ArticleState articleState = ArticleStateManager.getInstance().getState(2, article.getId());
        if (articleState != null) {
            int state = articleState.action;
            int primaryCount = Math.max(article.getArticleInfo().supportCount, articleState.supportCount);
            int secondaryCount = Math.max(article.getArticleInfo().unsupportCount, articleState.unsupportCount);
            setPrimaryCount(primaryCount);
            setSecondaryCount(secondaryCount);
            if (state == 1) {
                setLikeState(true);
                setDislikeState(false);
            } else {
                setLikeState(false);
                setDislikeState(true);
            }
        } else {
            setPrimaryCount(article.getArticleInfo().supportCount);
            setSecondaryCount(article.getArticleInfo().unsupportCount);
            setLikeState(false);
            setDislikeState(false);
        }

        // Only the first comment is shown, and its HTML content is reduced to plain text. An empty
        // comment clears the text, so a reused view keeps no old comment. With no comments, the
        // footer and the comment button are hidden.
        List<Comment> comments = article.getContentInfo().comments;
        if (comments != null && comments.size() > 0) {
            setFooterVisible(true);
            String ppURL = comments.get(0).avatarUrl;
            footer.avatarView.avatarImage.loadUrlDefault(ppURL);
            String nickName = comments.get(0).nickName;
            footer.avatarView.setName(nickName);
            String commentHtml = comments.get(0).content;
            if (!StringUtils.isEmpty(commentHtml)) {
                footer.commentText.setText(Html.fromHtml(commentHtml).toString());
            } else {
                footer.commentText.setText("");
            }
        } else {
            setFooterVisible(false);
        }
    }
}
