package com.selrelor.usercenter.component.activities.customerservice.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.usercenter.component.pojo.CustomerServiceSearchResultRsp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Customer-service search results: each row shows a question; tapping it opens or folds its
 * answer underneath.
 */
public class CustomerServiceSearchResultAdapter extends BaseAdapter {

    private final Context context;
    private final List<CustomerServiceSearchResultRsp.ListBean> data = new ArrayList<>();
    /** Positions whose answer is shown. */
    private final Set<Integer> expanded = new HashSet<>();

    public CustomerServiceSearchResultAdapter(Context context, List<CustomerServiceSearchResultRsp.ListBean> data) {
        this.context = context;
        setData(data);
    }

    /** Replaces the rows and folds every answer; null clears them. */
    public void setData(List<CustomerServiceSearchResultRsp.ListBean> data) {
        this.data.clear();
        expanded.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomerServiceSearchResultRsp.ListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        TextView title = (TextView) row.getChildAt(0);
        TextView content = (TextView) row.getChildAt(1);
        CustomerServiceSearchResultRsp.ListBean item = getItem(position);
        title.setText(item.title == null ? "" : Html.fromHtml(item.title));
        content.setText(item.content == null ? "" : Html.fromHtml(item.content));
        content.setVisibility(expanded.contains(position) ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded.remove(position)) {
                    expanded.add(position);
                }
                notifyDataSetChanged();
            }
        });
        return row;
    }

    private LinearLayout newRow() {
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding + padding / 3, padding, padding, padding);
        TextView title = new TextView(context);
        title.setTextSize(14);
        row.addView(title);
        TextView content = new TextView(context);
        content.setTextSize(12);
        content.setPadding(0, padding / 2, 0, 0);
        row.addView(content);
        return row;
    }
}
