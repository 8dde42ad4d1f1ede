/*
 * Card body for an image card; getParentView reports the owning ImageCardView rather than the
 * LinearLayout the content is actually added to.
 */
package com.uc.infoflow.yunos.channel.widget.imagecard;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.download.BaseCardContent;

final class ImageCardContent extends BaseCardContent
{
  final ImageCardView owner;

  ImageCardContent(ImageCardView cardView, Context context)
  {
    super(context, false);
    this.owner = cardView;
  }

  @Override
  protected final ViewParent getParentView()
  {
    return this.owner;
  }
}
