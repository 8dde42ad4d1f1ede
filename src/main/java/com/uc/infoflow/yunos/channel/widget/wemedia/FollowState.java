/*
 * Snapshot of one item's follow state, position and item-list identity, read by
 * RecommendCard.onEvent.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

final class FollowState {
  boolean following;
  int id;
  int position;
  final RecommendCard card;

  private FollowState(RecommendCard card)
  {
    this.card = card;
  }

  FollowState(RecommendCard card, byte unused)
  {
    this(card);
  }
}
