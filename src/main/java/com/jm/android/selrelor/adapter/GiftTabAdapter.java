package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

/**
 * The cart's gift tabs: one cell per tab title, the selected one marked selected and in the
 * selected-tab colour.
 */
public class GiftTabAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> titles;
    private int selectedIndex;

    public GiftTabAdapter(Context context, List<String> titles, int selectedIndex) {
        this.context = context;
        this.titles = titles;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(titles.get(position));
        boolean selected = position == selectedIndex;
        cell.setSelected(selected);
        cell.setTextColor(context.getResources().getColor(selected ? R.color.nav_selected : R.color.selrelor_gray_6));
        return cell;
    }
}
