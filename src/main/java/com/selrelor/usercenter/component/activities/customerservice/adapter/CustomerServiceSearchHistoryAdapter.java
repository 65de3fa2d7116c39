package com.selrelor.usercenter.component.activities.customerservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service search history: one keyword per row; tapping a row searches it again.
 */
public class CustomerServiceSearchHistoryAdapter extends BaseAdapter {

    public interface OnHistoryItemClickListener {
        void onClick(String strKey);
    }

    private final Context context;
    private final List<String> data = new ArrayList<>();
    private OnHistoryItemClickListener onHistoryItemClickListener;

    public CustomerServiceSearchHistoryAdapter(Context context, List<String> data) {
        this.context = context;
        setData(data);
    }

    /** Replaces the rows; null clears them. */
    public void setData(List<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener) {
        this.onHistoryItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newRow();
        final String key = getItem(position);
        textView.setText(key);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHistoryItemClickListener != null) {
                    onHistoryItemClickListener.onClick(key);
                }
            }
        });
        return textView;
    }

    private TextView newRow() {
        TextView textView = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding + padding / 3, padding, padding, padding);
        textView.setTextSize(14);
        textView.setSingleLine(true);
        return textView;
    }
}
