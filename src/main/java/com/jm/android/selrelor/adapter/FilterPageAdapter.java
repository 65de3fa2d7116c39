/*
 * Shows a list of filter entries, each row a label with the entry's type name and an icon shown
 * only when the entry is selected. The caller supplies the list through setItems, which must
 * happen before the list view queries the adapter, since count, item lookup and row building all
 * read it directly.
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

public class FilterPageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FilterPageItem> items;

    static class ViewHolder {
        ImageView icon;
        TextView label;
    }

    /**
     * The context must be an Activity; the cast to reach its window manager fails for any other
     * context.
     */
    public FilterPageAdapter(Context mContext) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(this.context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Row ids are just positions, so an id follows the slot, not the entry, when the list changes.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FilterPageItem item = this.items.get(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.filterpage_adapter_layout, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.itemlabel);
            holder.icon = (ImageView) convertView.findViewById(R.id.seleceticon);
            // The holder is stored on the row so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep the previous item's icon state, so the icon is reset to GONE
        // first and made VISIBLE only for a selected item.
        holder.icon.setVisibility(View.GONE);
        // The icon's tag carries the current item; the selection check below reads it back from
        // there.
        holder.icon.setTag(item);
        holder.label.setText(item.typeName);
        if (((FilterPageItem) holder.icon.getTag()).isSelected) {
            holder.icon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setItems(List<FilterPageItem> items) {
        this.items = items;
    }
}
