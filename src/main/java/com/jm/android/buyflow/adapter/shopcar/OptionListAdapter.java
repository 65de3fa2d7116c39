/*
 * A ListView adapter for a single-choice dialog that shows one text row per string and a radio
 * icon on the row at selectedIndex. The last row gets a different background drawable from the
 * others.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.buyflowbiz.R;

import java.util.List;

public class OptionListAdapter extends BaseAdapter {

    private int selectedIndex;
    private List<String> items;
    private Context context;

    /**
     * selectedIndex is fixed here. Nothing in this class changes it later, so a new choice needs a
     * new adapter.
     */
    public OptionListAdapter(Context context, List<String> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bf_paycenter_list_dialog_item, null);
        }
        // Background and radio icon are set on every call, not only on inflate, because
        // convertView may come from another position. The position count - 1 gets the
        // rounded-bottom drawable.
        convertView.setBackgroundResource(getCount() - 1 == position ? R.drawable.bf_dialog_item_radius_bg : R.drawable.bf_dialog_item_bg);
        // The cast requires the root of the inflated row layout to be a TextView.
        TextView tv = (TextView) convertView;
        tv.setText(String.valueOf(getItem(position)));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, selectedIndex == position ? R.drawable.cs_radio_selected : R.drawable.cs_radio_unselected, 0);
        return convertView;
    }
}
