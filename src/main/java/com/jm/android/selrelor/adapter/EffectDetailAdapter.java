/*
 * Shows a list of MallEffectDetailActivity.EffectItem rows, each putting the item's label and name
 * into two text views. Rows follow the view-holder pattern: the holder is built when a row is
 * first inflated, kept in the view tag, and read back on every bind so recycled rows skip
 * findViewById.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.MallEffectDetailActivity;
import com.jm.android.selrelor.R;

import java.util.List;

public class EffectDetailAdapter extends BaseAdapter {

    private List<MallEffectDetailActivity.EffectItem> items;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference, so getCount and getView see later changes to it.
     */
    public EffectDetailAdapter(Context context, List<MallEffectDetailActivity.EffectItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MallEffectDetailActivity.EffectItem item = items.get(position);
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.mall_effect_detail_listview_item, null);
            EffectDetailHolder holder = new EffectDetailHolder();
            holder.subNameView = (TextView) view.findViewById(R.id.effect_sub_name);
            holder.thirdNameView = (TextView) view.findViewById(R.id.effect_level_thrid_name);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.is_selected);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        // The holder is read from the tag on both paths, so a recycled convertView must have been
        // produced by this method.
        EffectDetailHolder h2 = (EffectDetailHolder) view.getTag();
        h2.subNameView.setText(item.label);
        h2.thirdNameView.setText(item.name);
        return view;
    }

    private static class EffectDetailHolder {
        TextView subNameView;
        TextView thirdNameView;
        ImageView selectedIcon;
    }
}
