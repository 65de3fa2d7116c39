/*
 * Shows a list of string options with one marked as chosen. Each row is a TextView with a
 * right-side drawable. The row at selectedIndex gets the chosen icon and every other row gets the
 * unchosen icon.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.buyflow.R;

import java.util.List;

public class StringOptionAdapter extends BaseAdapter {

    private Context context;
    private List<String> options;
    /**
     * This value is fixed when the adapter is built. A value outside 0 to count minus 1 marks no
     * row, and changing the choice needs a new adapter.
     */
    private int selectedIndex;

    public StringOptionAdapter(Context context, List<String> options, int selectedIndex) {
        this.context = context;
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return options != null ? options.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so layout_option_cell's root must be a TextView
        // for the cast below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_option_cell, null);
        }
        TextView tv = (TextView) convertView;
        tv.setText(String.valueOf(getItem(position)));
        // The icon is set on every call, so a reused row never keeps the previous row's mark. For
        // example, with selectedIndex 1, row 0 shows the unchosen icon and row 1 the chosen one.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, selectedIndex == position ? R.drawable.ic_option_choosed
                : R.drawable.ic_option_unchoosed, 0);
        return convertView;
    }
}
