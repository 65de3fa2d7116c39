/*
 * Shows mixed address search results in one RecyclerView. Each AddressItem carries its own view
 * type, which picks one of four holders: a group label, an address detail, the current address or
 * a delivery address. The data is copied into the adapter's own list and rebound wholesale. A tap
 * on any row except a label goes to one AddressSelectListener with the tapped item.
 */
package com.selrelor.addcart.skudialog.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.addcart.R;
import com.selrelor.addcart.skudialog.address.domain.AddressItem;
import com.selrelor.addcart.skudialog.address.viewholder.AddressCurrViewHolder;
import com.selrelor.addcart.skudialog.address.viewholder.AddressViewHolder;
import com.selrelor.addcart.skudialog.address.viewholder.DeliveryAddressViewHolder;
import com.selrelor.addcart.skudialog.address.viewholder.GroupLabelViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AddressItem> dataList = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public AddressSearchAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored. Otherwise the items are copied into this adapter's own list, so
     * later changes to the caller's list have no effect until setDataList is called again.
     */
    public void setDataList(List<AddressItem> dataList) {
        if (null != dataList) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // These constants must match the type values that item producers put in AddressItem.type.
        // Any value other than 1000, 1001 or 1003 falls through to the delivery address holder.
        if (viewType == 1000) {
            View view = layoutInflater.inflate(R.layout.ls_holder_group_label, viewGroup, false);
            holder = new GroupLabelViewHolder(view);
        } else if (viewType == 1001) {
            View view = layoutInflater.inflate(R.layout.ls_holder_address_detail, viewGroup, false);
            holder = new AddressViewHolder(view);
        } else if (viewType == 1003) {
            View view = layoutInflater.inflate(R.layout.ls_holder_address_curr, viewGroup, false);
            holder = new AddressCurrViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.ls_holder_address_reciver, viewGroup, false);
            holder = new DeliveryAddressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AddressItem item = getItem(position);
        if ((viewHolder instanceof GroupLabelViewHolder)) {
            GroupLabelViewHolder groupLetterViewHolder = (GroupLabelViewHolder) viewHolder;
            // Label rows show item.address as their text, with the icon only when flag is set.
            // They get no click listener.
            if (item.flag) {
                groupLetterViewHolder.iv_label_icon.setVisibility(View.VISIBLE);
            } else {
                groupLetterViewHolder.iv_label_icon.setVisibility(View.GONE);
            }
            groupLetterViewHolder.setLetter(item.address);
        } else if (viewHolder instanceof AddressCurrViewHolder) {
            AddressCurrViewHolder holder = (AddressCurrViewHolder) viewHolder;
            holder.tv_address.setText(item.address);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (null != listener) {
                        listener.onSelectAddress(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (viewHolder instanceof DeliveryAddressViewHolder) {
            DeliveryAddressViewHolder holder = (DeliveryAddressViewHolder) viewHolder;
            holder.tv_reciver_name.setText(item.receiver_name);
            holder.tv_tel_num.setText(item.hp);
            // The ID card row and its checked marker are shown only when an ID number is present.
            if (!TextUtils.isEmpty(item.id_card_num)) {
                holder.ll_idcard.setVisibility(View.VISIBLE);
                holder.tv_idcard.setText("身份证：" + item.id_card_num);
                if (item.checked) {
                    holder.tv_checked.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_checked.setVisibility(View.GONE);
                }
            } else {
                holder.ll_idcard.setVisibility(View.GONE);
            }

            holder.tv_detail_address.setText(item.structured_address_new + item.address);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (null != listener) {
                        listener.onSelectAddress(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            AddressViewHolder addressViewHolder = (AddressViewHolder) viewHolder;
            // Empty fields are set to "" rather than skipped. A recycled holder would otherwise
            // still show the previous item's text.
            if (!TextUtils.isEmpty(item.address_name)) {
                addressViewHolder.tv_name.setText(item.address_name);
            } else {
                addressViewHolder.tv_name.setText("");
            }

            // The district is shown only together with a non-empty address, as a prefix. For
            // example, district "X" and address "Y" display as "XY".
            if (!TextUtils.isEmpty(item.address)) {
                addressViewHolder.tv_detail_address.setText(item.district + item.address);
            } else {
                addressViewHolder.tv_detail_address.setText("");
            }

            // Only the last row in the whole list hides its divider. Earlier rows show it again
            // after recycling.
            if (position == getItemCount() - 1) {
                addressViewHolder.hideLine();
            } else {
                addressViewHolder.showLine();
            }

            addressViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (null != listener) {
                        listener.onSelectAddress(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public AddressItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        AddressItem item = getItem(position);
        // The type is taken from the item as is. onCreateViewHolder then maps it to a layout.
        return item.type;
    }

    /**
     * Shared by every clickable row type. When it is null, taps are ignored.
     */
    private AddressSelectListener listener;

    public interface AddressSelectListener {
        void onSelectAddress(AddressItem addressItem);
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }
}
