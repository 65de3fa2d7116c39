/*
 * Turns a list of SpecialTimePopItem into list rows. An item with an empty typeName becomes a
 * letter header row, and any other item becomes a brand row that can show a hot-brand icon. Each
 * row's views are found once and kept in a holder stored as the row's tag. setItems must be called
 * before the list asks for its count, because every data method reads items without a null check.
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

public class BrandListAdapter extends BaseAdapter {
    private LayoutInflater inflater;// 动态布局映射
    private Context context;
    /**
     * Null until setItems is called; getCount, getItem, isEnabled and getView all read it
     * directly.
     */
    private List<SpecialTimePopItem> items;

    public BrandListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The context must be an Activity, or the cast below throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, so header rows can be left
        // unclickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // A null or empty typeName marks a letter header, which is disabled so it can't be tapped
        // or selected.
        return !TextUtils.isEmpty(items.get(position).typeName);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        SpecialTimePopItem sptPopWindowDataItem = items.get(position);
        BrandViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.searchpage_brand_adapter_layout, null);
            holder = new BrandViewHolder2();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.item_info_layout);
            holder.nameText = (TextView) convertView.findViewById(R.id.itemlabel);
            holder.iconView = (ImageView) convertView.findViewById(R.id.itemicon);
            holder.letterText = (TextView) convertView.findViewById(R.id.letter);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder2) convertView.getTag();
        }


        // A recycled view still holds the previous row's visibility, so every part is reset before
        // this row is applied.
        holder.letterText.setVisibility(View.GONE);
        holder.container.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.GONE);
        holder.iconView.setTag(sptPopWindowDataItem);


        // Header rows show only the letter text; brand rows show only the name container.
        if (TextUtils.isEmpty(sptPopWindowDataItem.typeName)) {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
        } else {
            holder.letterText.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
        }

        // The charCode "#" gets the "热门品牌" label; any other code is shown as it is.
        holder.letterText.setText("#".equals(sptPopWindowDataItem.charCode) ? "热门品牌" : sptPopWindowDataItem.charCode);
        holder.nameText.setText(sptPopWindowDataItem.typeName);

        // The icon was hidden in the reset above, so only hot brands show it, even on a recycled
        // row.
        if (sptPopWindowDataItem.isHotBrand) {
            holder.iconView.setVisibility(View.VISIBLE);
        }

        SpecialTimePopItem t1 = (SpecialTimePopItem) holder.iconView.getTag();

        return convertView;
    }

    /**
     * Only the reference is swapped; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setItems(List<SpecialTimePopItem> dataItemList) {
        this.items = dataItemList;
    }

    static class BrandViewHolder2 {
        TextView letterText;
        TextView nameText;
        RelativeLayout container;
        ImageView iconView;
    }


}
