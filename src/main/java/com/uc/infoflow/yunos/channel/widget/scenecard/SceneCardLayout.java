/*
 * Stacks three image cards against the right edge of a frame, with a plain placeholder view behind
 * them, and loads up to three image URLs into them. setImageUrls checks the image cache for the
 * first URL; if that image is not on disk, the cards are hidden behind the placeholder. A
 * CardLoadListener on each card then counts loads through the shared loadedCount and
 * placeholderShown fields and reveals the cards with animateIn. Children are added placeholder
 * first and top card last, so the top card draws over the others.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

import java.io.File;
import java.util.ArrayList;

public final class SceneCardLayout extends FrameLayout {
   View placeholder;
   ImageCardView topCard;
   ImageCardView middleCard;
   ImageCardView bottomCard;
   /**
    * Incremented by CardLoadListener and reset to 0 by every setImageUrls call, so counts never
    * carry over between URL sets.
    */
   int loadedCount = 0;
   /**
    * True while the cards are hidden and waiting for loads; CardLoadListener counts only while
    * this is set.
    */
   boolean placeholderShown = false;
   int shadowPadding;

   public SceneCardLayout(Context context, int width, int height) {
      super(context);
      this.shadowPadding = (int)ResourceUtil.getDimension(R.dimen.common_shadow_padding);
      this.placeholder = new View(this.getContext());
      this.topCard = this.createCard();
      this.middleCard = this.createCard();
      this.bottomCard = this.createCard();
      // Every child is right-aligned and
      // vertically centred.
      LayoutParams params = new LayoutParams(width, height, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      params.rightMargin = ResourceUtil.dipToPx(15.0F);
      this.addView(this.placeholder, params);
      int middleMargin = ResourceUtil.dipToPx(8.0F);
      // The bottom card is 90% of the given size and the middle card 95% with an 8dp right margin,
      // so each lower card peeks out smaller behind the one above. Example: a width of 300 gives
      // 270 and 285.
      params = new LayoutParams((int)((float)width * 0.9F), (int)((float)height * 0.9F), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      this.addView(this.bottomCard, params);
      params = new LayoutParams((int)((float)width * 0.95F), (int)((float)height * 0.95F), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      params.rightMargin = middleMargin;
      this.addView(this.middleCard, params);
      // The top card gets shadowPadding added on each side around a card of the full given size.
      params = new LayoutParams(this.shadowPadding * 2 + width, this.shadowPadding * 2 + height, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      this.addView(this.topCard, params);
      params.rightMargin = -ResourceUtil.dipToPx(8.0F);
   }

   private ImageCardView createCard() {
      ImageCardView card = new ImageCardView(this.getContext());
      card.setImageSize((int)ResourceUtil.getDimension(R.dimen.scenes_card_image_width), (int)ResourceUtil.getDimension(R.dimen.scenes_card_image_height));
      // Each card has its own listener instance, but all of them update this same layout's
      // counters.
      card.setChangeListener(new CardLoadListener(this));
      return card;
   }

   /**
    * Expects a non-empty list of String URLs. Index 0 is read unconditionally after the loop, so
    * an empty list throws IndexOutOfBoundsException. Entries past the third are ignored.
    */
   public final void setImageUrls(ArrayList urls) {
      for(int index = 0; index < urls.size(); ++index) {
         if(index == 0) {
            this.topCard.loadUrlDefault((String)urls.get(index));
         } else if(index == 1) {
            this.middleCard.loadUrlDefault((String)urls.get(index));
         } else if(index == 2) {
            this.bottomCard.loadUrlDefault((String)urls.get(index));
         }
      }

      this.loadedCount = 0;
      String firstUrl = (String)urls.get(0);
      ImageCache.init();
      // Only the first URL is checked. If its file is already cached, the cards are shown at once
      // with no placeholder and no entry animation.
      File cachedFile = ImageCache.getFile(firstUrl, true);
      boolean cached;
      if(cachedFile != null && cachedFile.exists()) {
         cached = true;
      } else {
         cached = false;
      }

      // Without a cached first image, show the placeholder until all cards have loaded
      this.placeholderShown = cached ^ true;
      if(this.placeholderShown) {
         this.placeholder.setVisibility(View.VISIBLE);
         setViewsVisibility(View.INVISIBLE, this.topCard, this.middleCard, this.bottomCard);
      } else {
         this.placeholder.setVisibility(View.INVISIBLE);
         setViewsVisibility(View.VISIBLE, this.topCard, this.middleCard, this.bottomCard);
      }

   }

   /**
    * Slides a view up from 180dp below its place while it rotates from 5 degrees to 0 about its
    * centre. The animation lasts 500 ms with an overshoot and starts after startOffset ms.
    */
   static void animateIn(View view, long startOffset) {
      AnimationSet set = new AnimationSet(true);
      TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, (float)ResourceUtil.dipToPx(180.0F), 0.0F);
      // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5, 0.5 is the view's own centre.
      RotateAnimation rotate = new RotateAnimation(5.0F, 0.0F, 1, 0.5F, 1, 0.5F);
      set.addAnimation(translate);
      set.addAnimation(rotate);
      set.setDuration(500L);
      set.setStartOffset(startOffset);
      set.setInterpolator(new OvershootInterpolator());
      view.startAnimation(set);
   }

   /**
    * Touches exactly the first three views passed; every caller passes the three cards.
    */
   static void setViewsVisibility(int visibility, View... views) {
      for(int index = 0; index < 3; ++index) {
         views[index].setVisibility(visibility);
      }

   }
}
