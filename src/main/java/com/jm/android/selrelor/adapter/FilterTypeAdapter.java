package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.pojo.FilterTypeBean;
import com.jm.android.selrelor.tools.DensityUtils;

import java.util.List;

/**
 * Rows of a flattened category tree: level-0 rows are the parent titles (not chosen), level-1
 * rows the categories that can be chosen.
 */
public class FilterTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<FilterTypeBean> items;

    public FilterTypeAdapter(Context context, List<FilterTypeBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
    public boolean isEnabled(int position) {
        return items.get(position).isChoiceble();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        FilterTypeBean bean = items.get(position);
        boolean title = bean.getSubLevel() == 0;
        int pad = DensityUtils.dpToPx(title ? 10.0F : 20.0F);
        row.setPadding(pad, DensityUtils.dpToPx(10.0F), pad, DensityUtils.dpToPx(10.0F));
        row.setText(bean.getFilterTypeName());
        row.setTypeface(null, title ? Typeface.BOLD : Typeface.NORMAL);
        row.setTextColor(Color.parseColor(bean.isChoice() ? "#e50150" : title ? "#999999" : "#333333"));
        return row;
    }
}
