package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.tools.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the effect grid, one per effect name, in the order given.
 */
public class EffectGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<SpecialTimePopItem> items = new ArrayList<SpecialTimePopItem>();

    public EffectGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SpecialTimePopItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, DensityUtils.dpToPx(12.0F), 0, DensityUtils.dpToPx(12.0F));
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setText(items.get(position).typeName);
        return cell;
    }
}
