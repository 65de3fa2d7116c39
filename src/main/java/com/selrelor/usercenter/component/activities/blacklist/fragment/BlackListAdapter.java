package com.selrelor.usercenter.component.activities.blacklist.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selrelor.usercenter.component.pojo.BlackItem;

import java.util.List;

/**
 * Courier rows of the blacklist screen: the courier's name, checked when it is blocked. The list
 * is the fragment's own; taps change its items and then notify this adapter.
 */
public class BlackListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<BlackItem> list;

    public BlackListAdapter(Context context, List<BlackItem> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public List<BlackItem> getList() {
        return list;
    }

    public void setList(List<BlackItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public BlackItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        BlackItem item = getItem(position);
        row.setText(item.getExpressName());
        row.setChecked(item.isInBlackList());
        return row;
    }
}
