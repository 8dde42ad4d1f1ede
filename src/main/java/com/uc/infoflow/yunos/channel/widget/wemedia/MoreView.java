/*
 * Builds a centered horizontal row holding a single-line label followed by a square icon view. The
 * label's size is applied as raw pixels from a dimension resource, and its initial text comes from
 * a string resource. setMoreText replaces that text later. The icon's side and its left margin
 * also come from dimension resources, so the gap between text and icon follows the resource
 * values.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class MoreView extends LinearLayout
{
  TextView moreText;
  ImageView mIcon;

  public MoreView(Context context)
  {
    super(context);
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER);
    moreText = new TextView(getContext());
    moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_size_13));
    moreText.setText(ResourceUtil.getString(R.string.infoflow_wemida_more));
    moreText.setMaxLines(1);
    addView(moreText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    mIcon = new ImageView(context);
    int i = (int)ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_size_10);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i, i);
    params.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_wemedia_margin_2);
    addView(mIcon, params);
  }

  public final void setMoreText(String text){
      moreText.setText(text);
  }
}
