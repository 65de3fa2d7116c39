/*
 * Renders tracking feed entries as a timeline through a BaseAdapter. Each row picks one of four
 * layouts by its place in the list and shows the entry's text and time. Every phone number found
 * in the text becomes a coloured, clickable span that passes the number to the OnItemClickListener
 * given at construction.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.OrderTrackResp;
import com.jm.android.selrelor.usercenter.util.PhoneUtil;
import com.jm.android.selrelor.views.ClickableColorfulTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackItemAdapter extends BaseAdapter {

    static final int TYPE_TOP = 0;
    static final int TYPE_MIDDLE = 1;
    static final int TYPE_BOTTOM = 2;
    static final int TYPE_ONLY_ONE = 3;
    /**
     * getViewTypeCount returns this value so that a recycled row is only handed back for the same
     * layout type.
     */
    static final int TYPE_COUNT = 4;

    List<OrderTrackResp.OrderTrackLogisticsResp.FeedResp> mDatas;
    Context mContext;
    OnItemClickListener mListener;

    public OrderTrackItemAdapter(Context context, List<OrderTrackResp.OrderTrackLogisticsResp.FeedResp> ds, OnItemClickListener listener) {
        mDatas = ds;
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. The holder is stored as the
        // tag so later calls skip the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (getItemViewType(position)) {
                // The case labels are the TYPE_ values written as numbers, and all four layouts
                // expose the same description and time ids.
                case 0:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_item_track_order_top, null);
                    holder.description = (ClickableColorfulTextView) convertView.findViewById(R.id.description);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    break;
                case 1:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_item_track_order_middle, null);
                    holder.description = (ClickableColorfulTextView) convertView.findViewById(R.id.description);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    break;
                case 2:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_item_track_order_bottom, null);
                    holder.description = (ClickableColorfulTextView) convertView.findViewById(R.id.description);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    break;
                case 3:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_item_track_order_only_one, null);
                    holder.description = (ClickableColorfulTextView) convertView.findViewById(R.id.description);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String text = mDatas.get(position).text;
        holder.description.setText(text);
        holder.time.setText(mDatas.get(position).time);
        ArrayList<String> phones = PhoneUtil.phonePatten(text);
        if (phones != null && !phones.isEmpty()) {
            // areas holds a start index and a length for each number, in pairs. For the text "Call
            // 12345 now" and the phone "12345" it gets 5 and 5. indexOf finds the first
            // occurrence, so a number that appears twice gets the same start both times.
            int[] areas = new int[phones.size() * 2];
            ArrayList<ClickableColorfulTextView.TextClickListener> listeners = new ArrayList<>();
            for (int i = 0; i < phones.size(); i++) {
                final String phone = phones.get(i);
                areas[i * 2] = text.indexOf(phone);
                areas[i * 2 + 1] = phone.length();
                // Each listener captures its own phone string, so a tap on a span reports that
                // span's number.
                listeners.add(new ClickableColorfulTextView.TextClickListener() {
                    @Override
                    public void onClick() {
                        mListener.onItemClick(phone);
                    }
                });
            }
            holder.description.setColor(Color.parseColor("#4A90E2"));
            holder.description.setClickArea(areas, listeners.toArray(new ClickableColorfulTextView.TextClickListener[0]));
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The single-entry check comes first, so a one-row list uses the only_one layout rather
        // than top. For three rows, positions 0, 1 and 2 give top, middle and bottom.
        if (mDatas.size() == 1)
            return TYPE_ONLY_ONE;
        if (position == 0)
            return TYPE_TOP;
        if (position == getCount() - 1)
            return TYPE_BOTTOM;
        return TYPE_MIDDLE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    public static class ViewHolder {
        public ClickableColorfulTextView description;
        public TextView time;
    }

    public interface OnItemClickListener {
        void onItemClick(String phone);
    }
}
