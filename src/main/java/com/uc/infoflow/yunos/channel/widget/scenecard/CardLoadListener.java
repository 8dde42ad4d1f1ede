/*
 * Counts image loads for a SceneCardLayout and, once its three cards have each delivered a
 * drawable while the placeholder is up, hides the placeholder and brings the cards in with a
 * staggered animation.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.infoflow.yunos.channel.widget.download.image.DrawableChangeListener;

final class CardLoadListener implements DrawableChangeListener {
   final SceneCardLayout owner;

   CardLoadListener(SceneCardLayout owner) {
      this.owner = owner;
   }

   @Override
   public final void onDrawableChanged(Drawable drawable) {
      // Null drawables are ignored. Loads that arrive after the cards are already visible are
      // ignored too, so only real loads during the placeholder phase count.
      if(drawable != null && this.owner.placeholderShown) {
         ++this.owner.loadedCount;
         // The threshold of 3 matches the three cards. Clearing placeholderShown first turns every
         // later callback into a no-op. The bottom card starts at 0 ms, the middle at 100 ms and
         // the top at 200 ms.
         if(this.owner.loadedCount >= 3) {
            SceneCardLayout layout = this.owner;
            layout.placeholderShown = false;
            SceneCardLayout.setViewsVisibility(View.VISIBLE, layout.topCard, layout.middleCard, layout.bottomCard);
            SceneCardLayout.animateIn(layout.bottomCard, 0L);
            SceneCardLayout.animateIn(layout.middleCard, 100L);
            SceneCardLayout.animateIn(layout.topCard, 200L);
            layout.placeholder.setVisibility(View.INVISIBLE);
         }
      }

   }
}
