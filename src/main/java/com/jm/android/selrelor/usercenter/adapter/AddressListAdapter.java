/*
 * Feeds a list of address entries to a ListView-style widget, showing receiver, phone, address, an
 * optional ID number, a default marker and a selection icon per row. It keeps three pieces of
 * shared state: the list itself, the selected address id and an edit-mode flag. getView reads all
 * three on every bind. In edit mode a row's default selector is shown and, when tapped, passes the
 * row's address id to the SetDefaultAddr listener. Otherwise the icon marks the row whose id
 * equals selectedAddressId. setData moves the selected entry to the top, so the selection must be
 * set before new data arrives.
 */
package com.jm.android.selrelor.usercenter.adapter;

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

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.bean.AddressResp.AddressItem;

import java.util.List;

public class AddressListAdapter extends BaseAdapter{
	Context context;
	SetDefaultAddr setDefAddrListener;
	/**
	 * When this holds the list given to the constructor, setData clears and refills that same list
	 * object in place.
	 */
	private List<AddressItem> mData;
	/**
	 * May be null or empty; equals against null is false, so no row then counts as selected.
	 */
	private String selectedAddressId ;
	private boolean isInEditMode;//地址列表是否处于编辑状态
	AddressActivity.AddrConfig mConfig;

    public AddressListAdapter(Context context, List<AddressItem> data, SetDefaultAddr setDef, AddressActivity.AddrConfig config) {
		this.context = context;
		this.mData = data;
		setDefAddrListener = setDef;
		mConfig = config;
	}
	/**
	 * Null input is ignored. Non-null data replaces the contents, and the selected entry is moved
	 * to index 0; for ids [a,b,c] with c selected the result is [c,a,b].
	 */
	public void setData(List<AddressItem> data) {
		
		if(data != null ) {
			if ( mData == null ) {
				mData = data;
			}else {
				mData.clear();
				mData.addAll(data);
			}
			
			// move the currently selected address to the top of the list
			if ( mData != null ) {
				for ( int index = 0; index < mData.size() ; index++) {
					AddressItem addrItem = mData.get(index);
					if ( addrItem.address_id.equals(selectedAddressId)) {
						// The loop breaks right after removing and reinserting, because the
						// indices have shifted and only one entry needs moving.
						mData.remove(addrItem);
						mData.add(0, addrItem);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Each item's default flag is cleared and the one whose id equals addrId is set. If nothing
	 * matches, no item stays default; if ids repeat, every match becomes default.
	 */
	public void setDefaultItemId(String addrId ) {
        if ( mData == null || mData.isEmpty()) {
            return;
        }
		for ( int index = 0; index < mData.size() ; index++) {
			AddressItem addrItem = mData.get(index);
			if ( addrItem.is_default) {
				addrItem.is_default = false;
			}
			if ( addrItem.address_id.equals(addrId)) {
				addrItem.is_default = true;
			}
		}
		
	}
	
	public void setEditMode(boolean isEdit) {
		isInEditMode = isEdit;
	}
	
	public void setSelectedAddressId(String selectedAddressId) {
		this.selectedAddressId = selectedAddressId;
	}
	
	public String getSelectedAddressId() {
		return selectedAddressId;
	}
	
	/**
	 * Returns null when no id is selected or the id is not in the list.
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
	 * Linear scan that returns the first entry with this id.
	 */
	public Object getItem(String addressId) {
		
		if ( TextUtils.isEmpty(addressId)) {
			return null;
		}
		
		for ( AddressItem data :mData ) {
			if ( data.address_id.equals(addressId)) {
				return data;
			}
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows carry their holder as the view tag, so inflation and lookups happen only
		// for new rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.new_address_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final AddressItem item = mData.get(position);
		// The ID number row is hidden whenever the card number is null or empty.
		if (TextUtils.isEmpty(item.id_card_num)) {
			holder.identityLayout.setVisibility(View.GONE);
		} else {
			holder.identityLayout.setVisibility(View.VISIBLE);
			holder.identity.setText("身份证:  " + item.id_card_num);
		}
		holder.itemName.setText(item.receiver_name);
		holder.itemPhone.setText(item.hp);
		holder.itemAddress.setText(item.structured_address + " "+ item.address);
        if (item.is_default) {
            holder.defaultMark.setVisibility(View.VISIBLE);
            holder.default_addr_selector.setImageResource(R.drawable.address_item_select);
            holder.defaultAddrTv.setText(R.string.default_address);
        } else {
            holder.defaultMark.setVisibility(View.GONE);
            holder.default_addr_selector.setImageResource(R.drawable.address_item_not_select);
            holder.defaultAddrTv.setText(R.string.set_default_address);
        }

        // The checked flag alone controls the identity icon, separately from whether an ID number
        // exists.
        if (item.checked) {
            holder.identityIcon.setVisibility(View.VISIBLE);
        } else {
            holder.identityIcon.setVisibility(View.GONE);
        }

		if ( isInEditMode) {
			holder.itemSelect.setImageResource(R.drawable.address_manager_edit_icon);
			holder.defaultSelectorContainer.setVisibility(View.VISIBLE);
			// The tag is reset on each bind, so the click handler reads the id of the row
			// currently shown.
			holder.defaultSelectorContainer.setTag(item.address_id);
			holder.defaultSelectorContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a row that is already default does nothing. The tracking event fires
					// only when the config's talkingData flag is on.
					if (!item.is_default) {
						if (mConfig.talkingData){
								StatisticsTracker.trackEvent(context, "new_地址管理_编辑_设置默认地址");
						}
						setDefAddrListener.setDefaultAddr((String) v.getTag());
					}
				}
			});
		} else {
			// Outside edit mode the icon marks the row whose id equals selectedAddressId.
			if ( item.address_id.equals(selectedAddressId)) {
				holder.itemSelect.setImageResource(R.drawable.address_item_select);
			} else {
				holder.itemSelect.setImageResource(R.drawable.address_item_not_select);
			}
			
			holder.defaultSelectorContainer.setVisibility(View.GONE);
		}

			
		return convertView;
	}
	
    /**
     * The fields are filled by ButterKnife through AddressListAdapter$ViewHolder_ViewBinding when
     * the holder is built.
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
    
    /**
     * Receives the address id of the row whose default selector was tapped in edit mode.
     */
    public interface SetDefaultAddr{
    	public void setDefaultAddr(String addressId);
    }

	/**
	 * Keeps the selection if its id is still in the list; otherwise it falls back to the first
	 * entry. It stores the result and returns it, or returns "" for an empty or null list without
	 * changing the selection.
	 */
	public String updateSelectedAddr(String selection) {
		
		if ( mData == null || mData.size() <= 0) {
			return "";
		}
		
		if ( TextUtils.isEmpty(selection) || mData.size() <= 0 ) {
			selection = "";
		}else {
			boolean isContained = false;
			for ( AddressItem data : mData) {
				if ( data.address_id.equals(selection)) {
					isContained = true;
					break;
				}
			}
			selection = isContained ? selection: "";
		}
		
		// fall back to the first address when the selection is missing
		if ( "".equals(selection) && mData.size() > 0) {
			selection = mData.get(0).address_id;
		}
		setSelectedAddressId(selection);
		
		return selection;
	}
}
