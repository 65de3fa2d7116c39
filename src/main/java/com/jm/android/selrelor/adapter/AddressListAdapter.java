package com.jm.android.selrelor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.DeliveryAddressActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.AddressListHandler.Adds;

import java.util.List;

/**
 * The delivery-address screen's rows: receiver, address and phone of each Adds, the mark on the
 * selected address, the edit icon opening the modify screen and the delete button asking to delete.
 */
public class AddressListAdapter extends ArrayAdapter<Adds> {
    private final DeliveryAddressActivity activity;
    private final List<Adds> addressList;
    private String selectedAddressId;

    public AddressListAdapter(DeliveryAddressActivity activity, List<Adds> addressList, String selectedAddressId) {
        super(activity, R.layout.item_address_manage_adapter, addressList);
        this.activity = activity;
        this.addressList = addressList;
        this.selectedAddressId = selectedAddressId;
    }

    public List<Adds> getAddressList() {
        return addressList;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_address_manage_adapter, parent, false);
        final Adds adds = addressList.get(position);
        ((TextView) view.findViewById(R.id.receiver_name)).setText(adds.receiver_name);
        ((TextView) view.findViewById(R.id.address)).setText(adds.address);
        ((TextView) view.findViewById(R.id.mobile)).setText(adds.mobile);
        view.findViewById(R.id.selectedMark).setVisibility(
                adds.address_id != null && adds.address_id.equals(selectedAddressId) ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.edit_ico).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startModifyAddress(adds);
            }
        });
        view.findViewById(R.id.delete_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDeleteDialog(adds);
            }
        });
        return view;
    }
}
