/*
 * Holds the child views and wmId of one recommended item. It is stored as the item layout's tag,
 * so RecommendCard can rebind, recolor and match it without searching children.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.view.View;
import android.widget.TextView;

import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

final class ItemHolder {
  protected View itemView;
  protected ImageCardView cover;
  protected TextView nameText;
  protected TextView descText;
  protected TextView summaryText;
  protected TextView followButton;
  protected String wmId;
  final RecommendCard card;

  private ItemHolder(RecommendCard card) {
    this.card = card;
  }

  ItemHolder(RecommendCard card, byte unused) {
    this(card);
  }
}
