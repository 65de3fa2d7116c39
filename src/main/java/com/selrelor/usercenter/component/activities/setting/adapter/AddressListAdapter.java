/*
 * Backs an address list by holding the address items and rendering each one as a row with
 * receiver, phone, address, an optional ID-card number and a default marker, while tracking which
 * address is selected. Both display modes share one row layout. In edit mode each row shows an
 * edit icon and a set-default control that passes the tapped address id to the SetDefaultAddr
 * listener. Otherwise the row shows a selected or not-selected mark against selectedAddressId.
 * setData moves the selected address to the front, so the selection must be set before data
 * arrives for that to happen. updateSelectedAddr keeps the old selection if it still exists and
 * otherwise falls back to the first item.
 */
package com.selrelor.usercenter.component.activities.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.statistics.StatisticsTracker;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.selrelor.usercenter.component.pojo.AddressResp;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    /**
     * Id of the chosen address, compared with address_id in setData, getView and getItem(String);
     * null until set.
     */
    private String selectedAddressId;
    /**
     * Switches getView between edit rows and selection rows.
     */
    private boolean isInEditMode;
    /**
     * May be the caller's own list, because the constructor keeps the reference and setData keeps
     * resp when this is null; setData and setDefaultItemId then change it in place.
     */
    private List<AddressResp.AddressItem> mData;
    private Context context;
    private SetDefaultAddr setDefAddrListener;
    /**
     * Only its talkingData flag is read, to decide whether tapping set-default also sends a
     * tracking event.
     */
    private AddressActivity.AddrConfig mConfig;

    public AddressListAdapter(Context context, List<AddressResp.AddressItem> data, SetDefaultAddr setDefAddrListener, AddressActivity.AddrConfig config) {
        this.context = context;
        mData = data;
        this.setDefAddrListener = setDefAddrListener;
        mConfig = config;
    }

    /**
     * A null argument is ignored and the current data stays. Example: ids [a, b, c] with c
     * selected become [c, a, b]; if no id matches, the order is kept.
     */
    public void setData(List<AddressResp.AddressItem> resp) {
        if (resp == null) return;
        if (mData == null) {
            mData = resp;
        } else {
            // Copies into the existing list rather than replacing it, so anyone holding mData sees
            // the new contents.
            mData.clear();
            mData.addAll(resp);
        }
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                AddressResp.AddressItem item = mData.get(i);
                if (item.address_id.equals(selectedAddressId)) {
                    // Removing and reinserting while looping is harmless only because the loop
                    // breaks right after.
                    mData.remove(item);
                    mData.add(0,item);
                    break;
                }
            }
        }
    }

    /**
     * Clears the default flag on every item and sets it on each item whose id matches, so an
     * unknown id leaves no default at all.
     */
    public void setDefaultItemId(String id) {
        if (mData == null || mData.isEmpty()) return;
        for (int i = 0; i < mData.size(); i++) {
            AddressResp.AddressItem item = mData.get(i);
            if (item.is_default) {
                item.is_default = false;
            }
            if (item.address_id.equals(id)) {
                item.is_default = true;
            }
        }
    }

    public void setEditMode(boolean mode) {
        isInEditMode = mode;
    }

    public void setSelectedAddressId(String addressId) {
        selectedAddressId = addressId;
    }

    public String getSelectedAddressId() {
        return selectedAddressId;
    }

    /**
     * Returns null when no id is selected or when the selected id is not in the data.
     */
    public Object getSelectedAddress() {
        return getItem(selectedAddressId);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Linear search by address_id; an empty or null id returns null without scanning.
     */
    public Object getItem(String addrId) {
        if (!TextUtils.isEmpty(addrId)) {
            for (AddressResp.AddressItem item : mData) {
                if (item.address_id.equals(addrId)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row only when there is nothing to recycle; recycled rows carry their
        // ViewHolder in the tag.
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.uc_new_address_item, parent,
                    false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AddressResp.AddressItem itemData = mData.get(position);
        // Each visibility and text is set in both branches because a recycled row still shows the
        // previous item's state.
        if (TextUtils.isEmpty(itemData.id_card_num)) {
            viewHolder.identityLayout.setVisibility(View.GONE);
        } else {
            viewHolder.identityLayout.setVisibility(View.VISIBLE);
            viewHolder.identity.setText("身份证:  " + itemData.id_card_num);
        }

        viewHolder.itemName.setText(itemData.receiver_name);
        viewHolder.itemPhone.setText(itemData.hp);
        // The structured region text and the free-form street address are joined with a single
        // space.
        viewHolder.itemAddress.setText(itemData.structured_address + " " + itemData.address);

        if (itemData.is_default) {
            viewHolder.defaultMark.setVisibility(View.VISIBLE);
            viewHolder.default_addr_selector.setImageResource(R.drawable.address_item_select);
            viewHolder.defaultAddrTv.setText(R.string.uc_address_default);
        } else {
            viewHolder.defaultMark.setVisibility(View.GONE);
            viewHolder.default_addr_selector.setImageResource(R.drawable.address_item_not_select);
            viewHolder.defaultAddrTv.setText(R.string.uc_set_default_address);
        }

        if (itemData.checked) {
            viewHolder.identityIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.identityIcon.setVisibility(View.GONE);
        }

        if (isInEditMode) {
            viewHolder.itemSelect.setImageResource(R.drawable.address_manager_edit_icon);
            viewHolder.defaultSelectorContainer.setVisibility(View.VISIBLE);
            // The tag carries the address id, and onClick reads it back from the clicked view.
            viewHolder.defaultSelectorContainer.setTag(itemData.address_id);
            viewHolder.defaultSelectorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current default does nothing; otherwise the listener gets the
                    // new id, after an optional tracking event.
                    if (!itemData.is_default) {
                        if (mConfig.talkingData) {
                            StatisticsTracker.trackEvent(context,"new_地址管理_编辑_设置默认地址");
                        }
                        setDefAddrListener.setDefaultAddr((String) v.getTag());
                    }
                }
            });
        } else {
            // Outside edit mode the set-default control is hidden and the row image shows the
            // selection instead.
            if (itemData.address_id.equals(selectedAddressId)) {
                viewHolder.itemSelect.setImageResource(R.drawable.address_item_select);
            } else {
                viewHolder.itemSelect.setImageResource(R.drawable.address_item_not_select);
            }
            viewHolder.defaultSelectorContainer.setVisibility(View.GONE);
        }
        return convertView;

    }

    /**
     * Returns the id now selected and stores it through setSelectedAddressId. Example: ids [x, y]
     * with old id z give x, and old id y gives y. With no data it returns an empty string and
     * leaves the selection as it was.
     */
    public String updateSelectedAddr(String oldAddrId) {
        String newAddId = "";
        if (mData != null && mData.size() > 0) {
            if (!TextUtils.isEmpty(oldAddrId) && mData.size() > 0) {
                for (AddressResp.AddressItem item : mData) {
                    if (item.address_id.equals(oldAddrId)) {
                        newAddId = oldAddrId;
                        break;
                    }
                }
            }
            // 上一个选中的地址库中已不存在
            if ("".equals(newAddId) && mData.size() > 0 ) {
                // Falls back to the first item, which setData may already have moved to the front.
                newAddId = mData.get(0).address_id;
            }
            setSelectedAddressId(newAddId);
        }
        return newAddId;
    }

    /**
     * Callback for the set-default tap in edit mode; it receives the tapped address id.
     */
    public interface SetDefaultAddr {
        void setDefaultAddr(String addrId);
    }

    /**
     * ButterKnife fills these fields in the constructor through the
     * AddressListAdapter$ViewHolder_ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_phone)
        TextView itemPhone;
        @BindView(R.id.item_address)
        TextView itemAddress;
        @BindView(R.id.item_select)
        ImageView itemSelect;
        @BindView(R.id.identity)
        TextView identity;
        @BindView(R.id.identity_icon)
        TextView identityIcon;
        @BindView(R.id.identity_layout)
        LinearLayout identityLayout;
        @BindView(R.id.add_lay)
        LinearLayout addLay;
        @BindView(R.id.default_selection_container)
        RelativeLayout defaultSelectorContainer;
        @BindView(R.id.default_mark)
        TextView defaultMark;
        @BindView(R.id.default_addr_select)
        ImageView default_addr_selector;
        @BindView(R.id.tv_default_address)
        TextView defaultAddrTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
