/*
 * A feed card for one video article: a player with a guide overlay, then a title, a bottom bar
 * and, if a cloud flag allows it, a footer link. onCreateContent builds the views, and bindData
 * fills them for each article. When the video id changes, bindData resets the player state.
 * Articles from registered video channels get a collapsed layout with only the video. While the
 * card is playing, it claims touches inside its bounds. It stops playback when scroll checks,
 * CHECK_VIDEO_STATE broadcasts or detaching from the window call for it. The id of the bound video
 * is kept in currentVideoId and copied to the guide view, so that both can compare it with
 * VideoPlayerManager.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.CloudConfig;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.core.channel.VideoChannelManager;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.TouchInterceptable;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;
import com.uc.infoflow.yunos.channel.widget.info.CardItemInfo;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

public final class SubscribeListView extends BaseCard implements View.OnClickListener, TouchInterceptable, com.uc.framework.event.EventListener {
   private TextView footerText;
   private LinearLayout footerLayout;
   private LinearLayout container;
   private ImageView footerIcon;
   private View divider;
   private BottomBarView bottomBar;
   private TitleTextView titleView;
   /**
    * Overlay stacked above videoCard in the same FrameLayout; bindData copies currentVideoId into
    * it and may turn off its middle guide.
    */
   VideoMaskGuideView guideView;
   /**
    * Set by bindData when the article's channel is a registered video channel; hideVideoOnlyViews
    * acts only while it is true.
    */
   private boolean collapsed;
   /**
    * Holds the article's read state so that onThemeChange can pick the same title colour that
    * bindData picked.
    */
   private boolean titleDimmed;
   VideoCardView videoCard;
   /**
    * Id of the last bound non-empty video; bindData resets the player only when a new id differs
    * from it, and onEvent(int, ...) compares it with VideoPlayerManager's current id.
    */
   String currentVideoId = "";

   public SubscribeListView(Context context) {
      super(context);
      // Subscribes to CHECK_VIDEO_STATE broadcasts, which onEvent(Event) handles.
      EventCenter.getInstance().register(this, EventIds.CHECK_VIDEO_STATE);
   }

   @Override
   public final boolean interceptsTouch(MotionEvent motionevent) {
      // The bounds come from getLeft/getTop/getRight/getBottom, which are in the parent's
      // coordinates, so the event point is compared in that space; points on an edge are not
      // claimed.
      return this.videoCard.isPlaying() && motionevent.getX() > (float)this.getLeft() && motionevent.getX() < (float)this.getRight() && motionevent.getY() > (float)this.getTop() && motionevent.getY() < (float)this.getBottom();
   }

   @Override
   public final int getTouchPriority() {
      return 0;
   }

   /** While its video plays, the card keeps the touches that land on it. */
   @Override
   public final boolean isInterceptingTouch() {
      return this.videoCard.isPlaying();
   }

   @Override
   public final boolean onEvent(int i, EventBundle eventbundle, EventBundle eventbundle1) {
      boolean flag = false;
      switch(i) {
      case 1:
         flag = true;
         break;
      case 2:
         View view = (View)this.getParent();
         // Acts only when this card is attached under a parent, is bound, and holds the video that
         // the global player manager currently tracks.
         if (view != null && this.videoCard != null && this.article != null && this.currentVideoId.equals(VideoPlayerManager.getInstance().currentVideoId)) {
            // Adds the card's top to the content layer's top within its own parent, so both edges
            // end up in the list parent's coordinates.
            int contentTop = this.getTop() + this.videoCard.contentLayer.getTop();
            int contentBottom = this.getTop() + this.videoCard.contentLayer.getBottom();
            // One fifth of the video content height is the visibility threshold. For example, a
            // 200 px tall content layer gives threshold = 40, so playback stops once fewer than 40 px
            // remain inside the parent.
            int threshold = (this.videoCard.contentLayer.getBottom() - this.videoCard.contentLayer.getTop()) * 1 / 5;
            int parentHeight = view.getHeight();
            // Stop the playing video once it is mostly scrolled out of the list
            if (this.videoCard.isPlaying()) {
               // Example: parent 1000 px high, threshold 40; a top of 970 gives 1010 > 1000, and a
               // bottom of 30 gives -10 < 0; either case posts action 104, the code bindData and
               // onDetachedFromWindow also send while the card plays.
               if (contentTop + threshold > parentHeight || contentBottom - threshold < 0) {
                  this.handleAction(104, (EventBundle)null, (EventBundle)null);
               }
            } else if (contentTop < 0 && contentBottom > 0 || contentTop < parentHeight && contentBottom > parentHeight) {
               this.handleAction(109, (EventBundle)null, (EventBundle)null);
            }

            flag = true;
            return flag;
         }

         // Event 2 is still reported as handled when the card is unattached, unbound or not the
         // current video.
         flag = true;
         break;
      default:
         flag = false;
      }

      return flag;
   }

   @Override
   public final void onEvent(Event event) {
      super.onEvent(event);
      if (EventIds.CHECK_VIDEO_STATE == event.id) {
         // The bundle taken from the pool serves as an output slot: action 129 is expected to fill
         // NEED_STOP_VIDEO, and the bundle is recycled only after that value has been read.
         EventBundle eventbundle = EventBundle.obtain();
         this.handleAction(129, (EventBundle)null, eventbundle);
         if ((Boolean)eventbundle.get(EventKeys.NEED_STOP_VIDEO) && this.videoCard.isPlaying()) {
            this.handleAction(104, (EventBundle)null, (EventBundle)null);
         }

         eventbundle.recycle();
      }

   }

   @Override
   public final void onThemeChange() {
      super.onThemeChange();
      if (this.videoCard != null) {
         this.videoCard.refreshTheme();
         this.videoCard.setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_item_video_bg_color"));
      }

      // titleView is used without a null check, so this relies on onCreateContent having run
      // first.
      TitleTextView titleView = this.titleView;
      String colorKey = this.titleDimmed?"default_75_gray":"default_black";
      titleView.setTextColor(ThemeManager.getInstance().theme.getColor(colorKey));
      if (this.bottomBar != null) {
         this.bottomBar.onThemeChange();
      }

      if (this.guideView != null) {
         this.guideView.applyTheme();
      }

      // footerText, footerIcon and divider are created together only when the cloud flag is on, so
      // this one null check covers all three.
      if (this.footerText != null) {
         this.footerText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
         this.footerText.setPadding(0, 0, ResourceUtil.dpToPx(5.0F), 0);
         Drawable drawable = ResourceUtil.getDrawable("infoflow_special_footer_enter.png");
         this.footerIcon.setImageDrawable(drawable);
         this.divider.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_light_grey"));
      }

      // Reapplying the collapse lets a collapsed card take the divider colour of the new theme.
      this.hideVideoOnlyViews();
   }

   @Override
   public final void onCreateContent(Context context) {
      int padding = (int)ResourceUtil.getDimension(R.dimen.infoflow_three_image_padding_bottom);
      this.container = new LinearLayout(context);
      this.container.setOrientation(LinearLayout.VERTICAL);
      this.addView(this.container);
      FrameLayout framelayout = new FrameLayout(this.getContext());
      // The card gets a fixed 16:9 video area in bindData; here only the player view itself is
      // created.
      this.videoCard = new VideoCardView(this.getContext(), this, 1);
      this.videoCard.setDividerVisible(false);
      this.videoCard.setBackgroundColor(ThemeManager.getInstance().theme.getColor("infoflow_item_video_bg_color"));
      framelayout.addView(this.videoCard);
      this.guideView = new VideoMaskGuideView(this.getContext(), this);
      // Added after videoCard, so the guide draws above the player within the FrameLayout.
      framelayout.addView(this.guideView);
      this.container.addView(framelayout);
      this.titleView = new TitleTextView(context);
      this.titleView.setMaxLines(2);
      this.titleView.setLineSpacing(ResourceUtil.getDimension(R.dimen.infoflow_item_title_title_line_spacing), 1.0F);
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      titleParams.topMargin = padding;
      titleParams.rightMargin = padding;
      titleParams.leftMargin = padding;
      this.container.addView(this.titleView, titleParams);
      this.bottomBar = new HostedBottomBar(this, context);
      LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      bottomBarParams.topMargin = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_subline_top_margin_6);
      bottomBarParams.bottomMargin = padding;
      // The bar sits at the bottom of its slot.
      bottomBarParams.gravity = Gravity.BOTTOM;
      this.bottomBar.setPadding(padding, 0, (int)ResourceUtil.getDimension(R.dimen.infoflow_item_image_margin_5), 0);
      this.container.addView(this.bottomBar, bottomBarParams);
      // Any value other than "1", including a missing one, leaves divider, footerLayout,
      // footerText and footerIcon null, and later code checks for that.
      if ("1".equals(CloudConfig.getInstance().getValue("lead_to_videotab_card"))) {
         this.divider = new View(context);
         LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
         dividerParams.rightMargin = padding;
         dividerParams.leftMargin = padding;
         this.container.addView(this.divider, dividerParams);
         int footerPadding = (int)ResourceUtil.getDimension(R.dimen.infoflow_common_dimen_8);
         this.footerLayout = new LinearLayout(this.getContext());
         this.footerLayout.setPadding(padding, footerPadding, padding, footerPadding);
         this.footerLayout.setOrientation(LinearLayout.HORIZONTAL);
         this.footerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
         this.footerText = new TextView(context);
         this.footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_special_foot_text_size));
         this.footerText.setSingleLine();
         this.footerText.setEllipsize(TruncateAt.END);
         this.footerText.setTypeface(this.footerText.getTypeface(), Typeface.ITALIC);
         this.footerText.setText(ResourceUtil.getString(R.string.operation_video_ext_text));
         LinearLayout.LayoutParams footerTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         footerTextParams.gravity = Gravity.CENTER;
         footerTextParams.rightMargin = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_separator_logo_padding);
         this.footerLayout.addView(this.footerText, footerTextParams);
         this.footerIcon = new ImageView(this.getContext());
         LinearLayout.LayoutParams footerIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         footerIconParams.gravity = Gravity.CENTER;
         this.footerLayout.addView(this.footerIcon, footerIconParams);
         // Footer taps go to this class's onClick, while taps on the rest of the card go to
         // ContentClickListener.
         this.footerLayout.setOnClickListener(this);
         LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         footerParams.gravity = Gravity.RIGHT;
         this.container.addView(this.footerLayout, footerParams);
         HomeStatReporter.getInstance();
         // Reports that the footer was shown, once for each card built with the flag on.
         HomeStatReporter.reportLeadToVideoSwitch("0");
      }

      this.setOnClickListener(new ContentClickListener(this));
   }

   @Override
   public final void bindData(int position, ArticleBase articlebase) {
      // Throws when called before onCreateContent, with a null article, or with an article whose
      // data type is not VIDEO_CARD.
      if (this.videoCard == null || articlebase == null || ChannelTypes.VIDEO_CARD != articlebase.getDataType()) {
         throw new RuntimeException("Invalid card data or video widget is null. DataType:" + (articlebase == null ? null : articlebase.getDataType()) + " CardType:" + ChannelTypes.VIDEO_CARD);
      } else {
         setData(articlebase);
         String videoId = ((ArticleItem)articlebase).getVideoId();
         // A new non-empty id stops any playback, resets the guide and shows the play button
         // again; rebinding the same id leaves a running video untouched.
         if (!TextUtils.isEmpty(videoId) && !this.currentVideoId.equals(videoId)) {
            if (this.videoCard.isPlaying()) {
               this.handleAction(104, (EventBundle)null, (EventBundle)null);
            }

            this.guideView.resetViews();
            this.videoCard.setPlayButtonVisible(true);
            this.currentVideoId = videoId;
         }

         ArticleItem articleitem = (ArticleItem)articlebase;
         int width = DeviceUtil.getScreenWidth();
         // 16:9 video area across the screen width
         int height = (int)((float)width * 0.5625F);
         this.videoCard.bind(articleitem, width, height, position);
         if (this.videoCard.coverView != null) {
            this.videoCard.coverView.setVisibility(View.GONE);
         }

         ImageInfo thumbnail = ArticleItem.pickThumbnail(articleitem.getThumbnails());
         // A missing thumbnail passes an empty source URL; the image URL is sized to the video
         // area and is used only for sharing.
         String s1 = ImageCache.buildImageUrl(thumbnail == null?"":thumbnail.url, width, height);
         VideoCardView videocardview = this.videoCard;
         String s2 = articleitem.getUrl();
         String title = articleitem.getContent().title;
         int dataType = articleitem.getDataType();
         // s1 and s2 are reused: first for the share image and article URL, then below for the
         // play URL and title.
         videocardview.setShareClickListener(new ShareClickListener(this, title, s2, s1, dataType));
         VideoCardView videocardview1 = this.videoCard;
         s1 = articleitem.getPlayUrl();
         s2 = articleitem.getContent().title;
         videocardview1.setPlayClickListener(new PlayClickListener(this, s1, s2));
         VideoMaskGuideView videomaskguideview = this.guideView;
         videomaskguideview.currentVideoId = this.currentVideoId;
         // Video-channel articles collapse to the player with its own bar shown and the middle
         // guide off; other articles show the title, in a grey tone if already read, and the outer
         // bottom bar.
         if (VideoChannelManager.getInstance().containsChannel(articleitem.channelId)) {
            this.videoCard.setBottomBarVisible(true);
            this.collapsed = true;
            this.hideVideoOnlyViews();
            videomaskguideview.middleGuideEnabled = false;
         } else {
            this.collapsed = false;
            this.titleDimmed = articleitem.isRead();
            TitleTextView titleView = this.titleView;
            s2 = this.titleDimmed?"default_75_gray":"default_black";
            titleView.setTextColor(ThemeManager.getInstance().theme.getColor(s2));
            this.titleView.setText(articleitem.getContent().title);
            this.videoCard.setBottomBarVisible(false);
            this.bottomBar.setItemInfo(CardItemInfo.from(articleitem));
            // The bar's click handler comes from BaseCard for this article.
            this.bottomBar.clickListener = this.createClickListener(articleitem);
         }
      }

   }

   @Override
   public final void unbind() {
      // Only the guide's top layout is hidden; player state and currentVideoId are kept for the
      // next bind.
      if (this.guideView != null) {
         VideoMaskGuideView videomaskguideview = this.guideView;
         if (videomaskguideview.topGuideLayout != null) {
            videomaskguideview.topGuideLayout.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public final int getCardType() {
      return ChannelTypes.VIDEO_CARD;
   }

   @Override
   public final boolean handleAction(int i, EventBundle eventbundle, EventBundle eventbundle1) {
      boolean flag;
      switch(i) {
      // 351 simulates a tap on the play control; 353 sets play-button visibility from the first
      // bundle, and a null bundle is ignored but still counts as handled.
      case 351:
         this.videoCard.performPlayClick();
         flag = true;
         break;
      case 353:
         if (eventbundle != null) {
            boolean flag1 = (Boolean)eventbundle.get(EventKeys.PLAY_BUTTON_VISIBLE);
            this.videoCard.setPlayButtonVisible(flag1);
         }

         flag = true;
         break;
      default:
         // All other codes, including 104, 109, 129, 132 and 352 sent by this class, go to
         // BaseCard.
         flag = super.handleAction(i, eventbundle, eventbundle1);
      }

      return flag;
   }

   @Override
   public final void onClick(View view) {
      // Only the footer is handled here; it posts 352 and reports the footer click.
      if (view.equals(this.footerLayout)) {
         this.handleAction(352, (EventBundle)null, (EventBundle)null);
         HomeStatReporter.getInstance();
         HomeStatReporter.reportLeadToVideoClick("0");
      }

   }

   /**
    * Only hides views and does nothing when collapsed is false; the footer and divider are skipped
    * when the cloud flag never created them.
    */
   private void hideVideoOnlyViews() {
      if (this.collapsed) {
         this.titleView.setVisibility(View.GONE);
         this.bottomBar.setVisibility(View.GONE);
         if (this.footerLayout != null) {
            this.footerLayout.setVisibility(View.GONE);
         }

         if (this.divider != null) {
            this.divider.setVisibility(View.GONE);
         }

         this.setDividerColor(ThemeManager.getInstance().theme.getColor("infoflow_list_video_divider_color"));
      }

   }

   @Override
   protected final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Playback stops when the card leaves the window, unless VideoPlayerManager reports
      // landscape view.
      if (this.videoCard.isPlaying() && !VideoPlayerManager.getInstance().isLandscapeView()) {
         this.handleAction(104, (EventBundle)null, (EventBundle)null);
      }

   }
}
