/*
 * List adapter for a city index. It serves CityItem rows, rebinds recycled CityItemView rows
 * instead of rebuilding them, and builds section header text views. The first row's header is "#",
 * an item of type 2 uses its own text, and any other row gets no header (null).
 */
package com.uc.infoflow.yunos.channel.city;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.uc.feed.sdk.core.model.city.CityItem;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.list.ListAdapterBase;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.city.CityItemView;

import java.util.ArrayList;
import java.util.List;

public final class CityIndexAdapter extends ListAdapterBase
{
  public List<CityItem> mItems = new ArrayList<CityItem>();

  private final String mIndexKey = "#";

  @Override
  public final int getCount()
  {
    return this.mItems == null ? 0 : this.mItems.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // A null list or an out-of-range position gives an empty CityItem instead of throwing, so
    // getView and getItemViewType always have an item to read.
    return (this.mItems != null) && (position >= 0) && (position < this.mItems.size()) ? this.mItems.get(position) : new CityItem();
  }

  @Override
  public final long getItemId(int position) {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup p)
  {
    CityItem cityItem = (CityItem)getItem(position);

    if (convertView == null) {
      convertView = CityItemView.create(AppContextHolder.mContext, cityItem);
    } else {
      // Recycled views are cast to CityItemView and rebound with the new item.
      CityItemView cityItemView = (CityItemView)convertView;
      cityItemView.bind(cityItem);
    }

    return convertView;
  }

  @Override
  public final int getItemViewType(int position)
  {
    // mType is returned as is, so each item's mType must stay in 0..4 to fit the count of 5 below.
    return ((CityItem)getItem(position)).mType;
  }

  @Override
  public final int getViewTypeCount()
  {
    return 5;
  }

  @Override
  public final View getHeaderView(int position) {
    TextView section = null;
    Context context = AppContextHolder.mContext;

    CityItem cityItem = (CityItem)getItem(position);
    String header;
    if (position == 0)
      header = this.mIndexKey;
    else if ((cityItem != null) && (cityItem.mType == 2))
      header = cityItem.text;
    else
      header = null;
    // Position 0 always gets "#", so the first row always has a header.
    if (!StringUtils.isEmpty(header)) {
      TextView headerView = new TextView(context);
      headerView.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
      // The dimension is truncated to an int and applied in pixels.
      headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.infoflow_select_city_nonius_text_size));
      headerView.setText(header);
      headerView.setGravity(Gravity.CENTER_HORIZONTAL);
      section = headerView;
    }
    return section;
  }
}
