/*
 * List adapter that shows RepeatItem objects as rows with a title and a checkbox. The list passed
 * in is held by reference, so toggles made on those items elsewhere appear once
 * notifyDataSetChanged is called. Rows are reused through a view holder kept in each row's tag.
 */
package com.jm.android.selrelor.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

public class AlarmSettingsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<RepeatItem> items;
    private Context context;

    public AlarmSettingsAdapter(Context context, List<RepeatItem> items) {
        this.items = null;
        this.inflater = null;
        this.context = context;
        this.items = items;
        // The string is the layout inflater service name, the same value as
        // Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow its item if the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepeatViewHolder repeatViewHolder;
        // Only a new row is inflated and searched for its two child views; a recycled row reads
        // them back from its tag.
        if (convertView == null) {
            repeatViewHolder = new RepeatViewHolder();
            convertView = this.inflater.inflate(R.layout.alarmsetting_checkbox_item, null);
            repeatViewHolder.titleView = (TextView) convertView.findViewById(R.id.repeat_textview);
            repeatViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.repeat_checkbox);
            convertView.setTag(repeatViewHolder);
        } else {
            repeatViewHolder = (RepeatViewHolder) convertView.getTag();
        }
        RepeatItem item = this.items.get(position);
        repeatViewHolder.titleView.setText(item.getTitle());
        repeatViewHolder.checkBox.setChecked(item.isChecked());
        return convertView;
    }
}
