package com.jm.android.selrelor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.views.CallActivityListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an activity list (MixItem): title, discount and label of each activity. The card
 * views that lay the rows out themselves give their container and callback, and ask for a reload or
 * a refresh of all rows.
 */
public class ActivityListAdapter extends BaseAdapter {
    protected final SelreLorBaseActivity activity;
    protected List<ActivityListHandler.MixItem> items;
    protected String cardId = "";
    protected boolean headerEnabled = false;
    protected CallActivityListCallback callback;
    protected ViewGroup container;

    public ActivityListAdapter(SelreLorBaseActivity activity, List<ActivityListHandler.MixItem> items) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<ActivityListHandler.MixItem>() : items;
    }

    public void setItems(List<ActivityListHandler.MixItem> items) {
        this.items = items == null ? new ArrayList<ActivityListHandler.MixItem>() : items;
        notifyDataSetChanged();
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public void setCallback(CallActivityListCallback callback) {
        this.callback = callback;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /** The rows are taken again from the list, which the caller has just refilled. */
    public void reload() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /** Rebinds the rows that the container shows. */
    public void refreshAll() {
        if (container == null) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < container.getChildCount() && i < items.size(); i++) {
            getView(i, container.getChildAt(i), container);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActivityListHandler.MixItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || view.findViewById(R.id.name) == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.brand_discount_item_new, parent, false);
        }
        ActivityListHandler.MixItem item = items.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.title);
        ((TextView) view.findViewById(R.id.desc)).setText(item.discount_string);
        ((TextView) view.findViewById(R.id.time)).setText(item.label);
        return view;
    }
}
