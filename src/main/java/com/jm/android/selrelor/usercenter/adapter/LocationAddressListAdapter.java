package com.jm.android.selrelor.usercenter.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.LocationAddressBean;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * Lists location address items and keeps at most one item marked by isSelect, set when its row is
 * tapped. The list passed in is held as-is, so taps change the isSelect flags on the caller's
 * beans.
 */
public class LocationAddressListAdapter extends BaseAdapter {
    private List<LocationAddressBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public LocationAddressListAdapter(Context context, List<LocationAddressBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getView and getItem
        // are never reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public LocationAddressBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Passing null is allowed and shows an empty list. The flags of the previous list are left as
     * they were.
     */
    public void setData(List<LocationAddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_location_address_item, null);
            holder = new ViewHolder();
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.mTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.mContent = (TextView) convertView.findViewById(R.id.item_content);
            holder.mImg = (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field and the tick image are set on each call, because a recycled row still shows
        // the previous item's values.
        holder.mTitle.setText(list.get(position).title);
        holder.mContent.setText(list.get(position).snippet);
        if (list.get(position).isSelect) {
            holder.mImg.setImageResource(R.drawable.address_item_select);
        } else {
            holder.mImg.setImageResource(R.drawable.address_item_not_select);
        }
        // The listener is replaced on each bind so a recycled row reports its current position,
        // not the one it was first built for.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                // Clearing every flag before setting one keeps the selection single. For example,
                // tapping row 2 while row 0 is selected leaves only row 2 true.
                for (LocationAddressBean bean : list) {
                    bean.isSelect = false;
                }
                list.get(position).isSelect = true;
                // The callback runs after the flags change, so it sees the new selection, but
                // before the rows are redrawn.
                if (null != onAddressItemClickListener) {
                    onAddressItemClickListener.onAddressItemClick(position);
                }
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    private OnAddressItemClickListener onAddressItemClickListener;

    public void setOnAddressItemClick(OnAddressItemClickListener onAddressItemClickListener) {
        this.onAddressItemClickListener = onAddressItemClickListener;
    }

    class ViewHolder {
        LinearLayout mLayout;
        TextView mTitle;
        TextView mContent;
        ImageView mImg;
    }

    public interface OnAddressItemClickListener {
        void onAddressItemClick(int item);
    }
}
