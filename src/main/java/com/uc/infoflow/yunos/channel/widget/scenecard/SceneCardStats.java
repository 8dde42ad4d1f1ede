/*
 * Collects per-session statistics for scene cards in static sets and sends them as one analytics
 * event. markCardRead and markCardClicked accumulate. trackExposure forwards an article to
 * click-state tracking while its position is not yet marked read. report sends the totals and then
 * clears all state for the next session.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.infoflow.yunos.base.stat.ArticleClickState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SceneCardStats {
   static Set readCards = new HashSet();
   static Set clickedCards = new HashSet();
   static boolean mFinished = false;

   public static void report(int cardNum, String title) {
      EventBuilder builder = (new EventBuilder()).addParam("ev_ct", "scene_card");
      // read_num is capped at cardNum, so extra read marks can never exceed the card total.
      // read_last is 1 only if the last card was marked read.
      builder.addParam("ev_ac", "inside_card").addParam("card_num", String.valueOf(cardNum)).addParam("title", title)
            .addParam("read_num", String.valueOf(Math.min(readCards.size(), cardNum))).addParam("click_num", String.valueOf(clickedCards.size()))
            .addParam("read_last", String.valueOf(mFinished?1:0));
      StatClient.send("hometab", builder);
      readCards.clear();
      clickedCards.clear();
      mFinished = false;
   }

   public static void markCardRead(int index, int lastIndex) {
      readCards.add(Integer.valueOf(index));
      // lastIndex > 0 keeps a single-card set, whose last index is 0, from ever counting as
      // finished.
      if(index == lastIndex && lastIndex > 0) {
         mFinished = true;
      }

   }

   public static void markCardClicked(String id) {
      clickedCards.add(id);
   }

   public static void trackExposure(List articles, int position) {
      // Only checks readCards and does not add to it; the position stays untracked until
      // markCardRead records it.
      if(articles != null && articles.size() > position && !readCards.contains(Integer.valueOf(position))) {
         ArticleClickState.getInstance().track((ArticleBase)articles.get(position));
      }

   }
}
