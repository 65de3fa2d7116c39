package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.pojo.FriendlinkAppBean;

import java.util.List;

/**
 * Rows of the friends-link screen: each app's name over its description.
 */
public class FriendlinkAppAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ListView listView;
    private final List<FriendlinkAppBean> apps;

    public FriendlinkAppAdapter(Context context, ListView listView, List<FriendlinkAppBean> apps) {
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public FriendlinkAppBean getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, listView, false);
        }
        FriendlinkAppBean app = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(app.app_name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(app.app_description);
        return convertView;
    }
}
