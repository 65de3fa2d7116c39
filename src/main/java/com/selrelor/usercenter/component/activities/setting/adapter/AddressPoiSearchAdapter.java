package com.selrelor.usercenter.component.activities.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.usercenter.component.pojo.AddressSearch;

import java.util.List;

/**
 * Places found for the street being typed: each row shows the place name over its address. The
 * list is the presenter's own list, shown as it is.
 */
public class AddressPoiSearchAdapter extends BaseAdapter {

    private final Context context;
    private List<AddressSearch> list;

    public AddressPoiSearchAdapter(Context context, List<AddressSearch> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<AddressSearch> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public AddressSearch getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        AddressSearch item = getItem(position);
        ((TextView) row.getChildAt(0)).setText(item.name);
        ((TextView) row.getChildAt(1)).setText(item.address);
        return row;
    }

    private LinearLayout newRow() {
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(context);
        name.setTextSize(15);
        row.addView(name);
        TextView address = new TextView(context);
        address.setTextSize(12);
        row.addView(address);
        return row;
    }
}
