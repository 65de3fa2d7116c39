/*
 * List adapter for filter choices. Each row shows a FilterPageItem's typeName and a check icon
 * that is visible only when the item is selected. Rows are recycled through a FilterHolder tag,
 * and the data list is supplied through setItems.
 */
package com.jm.android.selrelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.FilterPageItem;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private Context context;
    private List<FilterPageItem> items;
    private LayoutInflater inflater;

    /**
     * context must be an Activity, because the constructor casts it to reach the window manager.
     */
    public FilterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((Activity)FilterAdapter.this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }

    /**
     * setItems must be called with a non-null list before the list asks for rows.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int item) {
        return items.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    static class FilterHolder {
        TextView label;
        ImageView icon;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        FilterPageItem filterPageItem = items.get(position);
        FilterHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filterpage_adapter_layout, null);
            holder = new FilterHolder();
            holder.label = (TextView)convertView.findViewById(R.id.itemlabel);

            holder.icon = (ImageView)convertView.findViewById(R.id.seleceticon);

            convertView.setTag(holder);
        } else {
            holder = (FilterHolder)convertView.getTag();
        }
        // Hiding the icon first clears the check a recycled row may still show for an item
        // selected earlier.
        holder.icon.setVisibility(View.GONE);
        holder.icon.setTag(filterPageItem);
        holder.label.setText(filterPageItem.typeName);

        // Reads back the item just stored as the icon tag, so this is the current row's item.
        FilterPageItem dataItem = (FilterPageItem)holder.icon.getTag();
        if(dataItem.isSelected){
            holder.icon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setItems(List<FilterPageItem> dataItemList) {
        items = dataItemList;
    }

}
