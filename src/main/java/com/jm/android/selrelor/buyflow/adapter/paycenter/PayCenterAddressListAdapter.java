/*
 * Renders saved addresses as rows and marks one as selected by comparing each row's address_id
 * with the id given through setAddressId. The base adapter hooks inflate the row layout and create
 * an AddressListViewHolder. bindData then fills in the name, phone, combined address, optional ID
 * number and badges. Every row's edit area shares the click listener given to the constructor, and
 * each carries its AddressItem as a tag so the listener can tell rows apart.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayProcessBaseAdapter;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

public class PayCenterAddressListAdapter extends PayProcessBaseAdapter {
    private Context context;
    /**
     * Id of the address shown as selected. It stays null until setAddressId is called, and then no
     * row's id equals it.
     */
    private String addressId;
    private View.OnClickListener clickListener;

    public PayCenterAddressListAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;

    }

    @Override
    protected View createItemView(int i) {
        return LayoutInflater.from(context).inflate(R.layout.concise_address_list_item, null);
    }

    @Override
    protected BaseViewHolder createViewHolder(int i) {
        return newViewHolder(i);
    }

    protected AddressListViewHolder newViewHolder(int i) {
        return new AddressListViewHolder();
    }

    /**
     * Only the stored id changes; rows already bound keep their image until they are bound again.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public class AddressListViewHolder extends BaseViewHolder {

        @BindView(R.id.default_addr_select)
        ImageView defaultAddressSelect;
        @BindView(R.id.concise_address_name)
        TextView conciseAddressName;
        @BindView(R.id.default_address_icon)
        TextView defaultAddressIcon;
        @BindView(R.id.address_phone_number)
        TextView addressPhoneNumber;
        @BindView(R.id.edit_address_icon)
        ImageView editAddressIcon;
        @BindView(R.id.concise_address_detail)
        TextView conciseAddressDetail;
        @BindView(R.id.personal_number)
        TextView personalNumber;
        @BindView(R.id.real_name_icon)
        TextView realNameIcon;
        @BindView(R.id.edit_address_layout)
        LinearLayout editAddressLayout;

        @Override
        public void bindData(Object dataObject, int position) {
            AddressResp.AddressItem addressInfo = (AddressResp.AddressItem) dataObject;
            // isEmpty treats both null and an empty string as absent, so either one hides the ID
            // line.
            if (TextUtils.isEmpty(addressInfo.id_card_num)) {
                personalNumber.setVisibility(View.GONE);
            } else {
                personalNumber.setVisibility(View.VISIBLE);
                personalNumber.setText("身份证:  " + addressInfo.id_card_num);
            }
            if (addressInfo.checked) {
                realNameIcon.setVisibility(View.VISIBLE);
            } else {
                realNameIcon.setVisibility(View.GONE);
            }
            conciseAddressName.setText(addressInfo.receiver_name);
            addressPhoneNumber.setText(addressInfo.hp);
            // The detail line is the structured address, then a space, then the free-text address.
            conciseAddressDetail.setText(addressInfo.structured_address + " " + addressInfo.address);
            if (addressInfo.is_default) {
                defaultAddressIcon.setVisibility(View.VISIBLE);
                defaultAddressSelect.setImageResource(R.drawable.address_item_select);
            } else {
                defaultAddressIcon.setVisibility(View.GONE);
                defaultAddressSelect.setImageResource(R.drawable.address_item_not_select);
            }

            // This check runs after the default-address branch, so whether this row's id equals
            // addressId decides the selection image, not is_default.
            if (addressInfo.address_id.equals(addressId)) {
                defaultAddressSelect.setImageResource(R.drawable.address_item_select);
            } else {
                defaultAddressSelect.setImageResource(R.drawable.address_item_not_select);
            }
            // The tag lets the shared listener read the clicked row's AddressItem from the view it
            // receives.
            editAddressLayout.setTag(addressInfo);
            editAddressLayout.setOnClickListener(clickListener);
        }
    }
}
