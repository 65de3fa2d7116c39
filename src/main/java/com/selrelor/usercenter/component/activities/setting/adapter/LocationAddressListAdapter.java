/*
 * Backs a list view of location addresses with single-choice selection. getView creates each row
 * once, keeps its child views in a ViewHolder tag for reuse, and fills in the title, snippet and a
 * selected or unselected icon. Tapping a row clears every bean's flag, marks the tapped one, tells
 * the optional listener, then redraws. Because the list is held by reference, these selection
 * flags are written into the caller's own bean objects.
 */
package com.selrelor.usercenter.component.activities.setting.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.LocationAddressBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class LocationAddressListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;//布局装载器对象
    private List<LocationAddressBean> list;
    private OnAddressItemClickListener onAddressItemClickListener;

    public LocationAddressListAdapter(Context context, List<LocationAddressBean> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so getView is never asked for any position.
        return list == null ? 0 : list.size();
    }

    @Override
    public LocationAddressBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item across setData.
        return position;
    }

    /**
     * Stores the caller's list itself rather than a copy, then asks the view to redraw.
     */
    public void setData(List<LocationAddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        LinearLayout mLayout;
        TextView mTitle;
        TextView mContent;
        ImageView mImg;
    }

    @Nullable
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        //判断是否有缓存
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout attributes are not applied.
            convertView = mInflater.inflate(R.layout.uc_layout_location_address_item, null);
            holder = new ViewHolder();

            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.mTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.mContent = (TextView) convertView.findViewById(R.id.item_content);
            holder.mImg = (ImageView) convertView.findViewById(R.id.item_img);

            // The tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTitle.setText(list.get(position).title);
        holder.mContent.setText(list.get(position).snippet);


        if (list.get(position).isSelect) {
            holder.mImg.setImageResource(R.drawable.address_item_select);
        } else {
            holder.mImg.setImageResource(R.drawable.address_item_not_select);
        }

        // A new listener is attached on every bind so a recycled row reports its current position,
        // not the one it was first made for.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                // Clearing all flags first keeps at most one selected; with row 0 selected,
                // tapping row 2 leaves only row 2 true.
                for (LocationAddressBean address : list) {
                    address.isSelect = false;
                }
                list.get(position).isSelect = true;
                if (onAddressItemClickListener != null) {
                    // The listener runs after the flags change but before the rows are redrawn.
                    onAddressItemClickListener.onAddressItemClick(position);
                }
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    public void setOnAddressItemClick(OnAddressItemClickListener onAddressItemClickListener) {
        this.onAddressItemClickListener = onAddressItemClickListener;
    }

    public interface OnAddressItemClickListener {
        void onAddressItemClick(int position);
    }
}
