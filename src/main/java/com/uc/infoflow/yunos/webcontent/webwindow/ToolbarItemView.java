/*
 * A toolbar button built as a RelativeLayout holding one centered icon, whose drawable and alpha
 * come from a ToolbarItemData. The constructor creates the icon view and calls refreshView, which
 * does nothing until setItem supplies a non-null item. Each refresh then removes all children and
 * adds the icon again at the size given by the dimension resources.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarItemData;

public abstract class ToolbarItemView extends RelativeLayout
{
  private final int viewId = 1001;
  public ToolbarItemData item;
  protected ImageView iconView;

  protected ToolbarItemView(Context context) {
    super(context);

    createIconView();

    refreshView();
  }

  public final void setItem(ToolbarItemData item)
  {
    // A null item is ignored, which keeps the previous item and its icon.
    if (item != null) {
      this.item = item;
      refreshView();
    }
  }

  public void createIconView() {
    this.iconView = new ImageView(getContext());
    this.iconView.setId(1001);
  }

  public void refreshView() {
    if (this.item != null) {
      removeAllViewsInLayout();
      if (this.iconView != null) {
        this.iconView.setImageDrawable(ResourceUtil.getDrawable(this.item.iconName));
        // An alpha of zero or less leaves the view's current alpha unchanged.
        if (this.item.mAlpha > 0.0F) {
          this.iconView.setAlpha(this.item.mAlpha);
        }
        RelativeLayout.LayoutParams iconViewParam = new RelativeLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.infoflow_toolbar_item_icon_width), (int)ResourceUtil.getDimension(R.dimen.infoflow_toolbar_item_icon_height));

        iconViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.iconView, iconViewParam);
      }
    }
  }

  public void refreshIcon() {
    // Only swaps the drawable on the existing icon, without rebuilding the layout. It needs an
    // item set first through setItem.
    ResourceUtil.applyDrawable(this.iconView, ResourceUtil.getDrawable(this.item.iconName));
  }
}
