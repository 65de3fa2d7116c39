/*
 * List adapter for a brand picker that mixes letter section headers with brand rows. An item with
 * an empty typeName is drawn as a header showing its charCode, and any other item is drawn as a
 * selectable brand row with an optional hot-brand icon. setItems must supply the list before the
 * adapter is queried. Rows are recycled through a view holder stored in the view's tag.
 */
package com.jm.android.selrelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;

import java.util.List;

public class SpecialTimeBrandAdapter extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private List<SpecialTimePopItem> items;

  /**
   * The context is cast to Activity, so passing any other Context throws ClassCastException.
   */
  public SpecialTimeBrandAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
  }

  /**
   * Returning false makes the list call isEnabled for each row, which keeps header rows from being
   * clicked.
   */
  public boolean areAllItemsEnabled()
  {
    return false;
  }

  /**
   * items is null until setItems is called, and then this throws NullPointerException.
   */
  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * A new row is inflated only when no recycled view is given. Otherwise the holder stored in the
   * tag is reused.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SpecialTimePopItem localSpecialTimePopItem = this.items.get(paramInt);
    BrandViewHolder localObject;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.searchpage_brand_adapter_layout, null);
      localObject = new BrandViewHolder();
      localObject.container = ((RelativeLayout)paramView.findViewById(R.id.item_info_layout));
      localObject.label = ((TextView)paramView.findViewById(R.id.itemlabel));
      localObject.icon = ((ImageView)paramView.findViewById(R.id.itemicon));
      localObject.letter = ((TextView)paramView.findViewById(R.id.letter));
      paramView.setTag(localObject);
    }
    else
    {
      localObject = (BrandViewHolder)paramView.getTag();
    }
    // Every view is reset to a default state first, because a recycled row still carries the
    // visibility of the item it last showed.
    localObject.letter.setVisibility(View.GONE);
    localObject.container.setVisibility(View.VISIBLE);
    localObject.icon.setVisibility(View.GONE);
    localObject.icon.setTag(localSpecialTimePopItem);
    // items without a type name are letter section headers
    if (TextUtils.isEmpty(localSpecialTimePopItem.typeName))
    {
      localObject.letter.setVisibility(View.VISIBLE);
      localObject.container.setVisibility(View.GONE);
    }
    else
    {
      localObject.letter.setVisibility(View.GONE);
      localObject.container.setVisibility(View.VISIBLE);
    }
    // Text is set on both views whichever one is visible. The charCode "#" shows the hot-brands
    // heading, and any other code shows itself.
    localObject.letter.setText("#".equals(localSpecialTimePopItem.charCode) ? "热门品牌" : localSpecialTimePopItem.charCode);
    localObject.label.setText(localSpecialTimePopItem.typeName);
    // The icon was hidden above, so only hot brands show it, and a recycled row never keeps a
    // stale icon.
    if (localSpecialTimePopItem.isHotBrand)
      localObject.icon.setVisibility(View.VISIBLE);
    SpecialTimePopItem localSpecialTimePopItem1 = (SpecialTimePopItem)localObject.icon.getTag();
    return paramView;
  }

  /**
   * Mirrors the header test in getView: a row is enabled only when its item has a type name.
   */
  public boolean isEnabled(int paramInt)
  {
    return !TextUtils.isEmpty(this.items.get(paramInt).typeName);
  }

  /**
   * The list is kept by reference. After changing it, the list view must be told the data changed.
   */
  public void setItems(List<SpecialTimePopItem> paramList)
  {
    this.items = paramList;
  }

  /**
   * Caches the four child views of a row so getView does not look them up again on reuse.
   */
  static class BrandViewHolder
  {
    RelativeLayout container;
    ImageView icon;
    TextView label;
    TextView letter;
  }
}
