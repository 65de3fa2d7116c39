/*
 * Fills the address picker list on the pay screen. It plugs into the base pay-process adapter
 * through two hooks: one inflates the row layout and one creates an AddressListViewHolder.
 * bindData copies an AddressItem into the row. It shows the ID number and real-name badge only
 * when they apply, and sets the default badge. The check image follows the address id given to
 * setSelectedAddressId. The edit area carries the item as its tag and shares one click listener
 * from the caller. That listener must read the tag to know which address was tapped.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.adapter.payprocess.BasePayProcessAdapter;
import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.selrelor.R;

public class PayCenterAddressListAdapter extends BasePayProcessAdapter {
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Compared with each item's address_id in bindData; while it is null, no row is checked.
     */
    private String selectedAddressId;

    @Override
    protected BaseViewHolder createViewHolder(int type) {
        // Goes through newAddressViewHolder, so a subclass can supply its own holder by overriding
        // that one method.
        return newAddressViewHolder(type);
    }

    public PayCenterAddressListAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected View createItemView(int type) {
        // Inflated with no parent, so the row's root layout params from the XML are not applied
        // here.
        return LayoutInflater.from(context).inflate(AppResources.layout.fragment_address_list_item, null);
    }

    protected AddressListViewHolder newAddressViewHolder(int type) {
        return new AddressListViewHolder();
    }

    public class AddressListViewHolder extends BaseViewHolder {
        @BindView(R.color.mall_effect_listview_devider_color)
        TextView addressPhoneNumber;
        @BindView(com.selrelor.ui.R.color.material_blue_grey_800)
        TextView conciseAddressDetail;
        @BindView(R.color.main_gray)
        TextView conciseAddressName;
        @BindView(com.selrelor.girls.R.color.lsq_seekbar_view_color)
        TextView defaultAddressIcon;
        @BindView(com.selrelor.girls.R.color.lsq_filter_title_color)
        ImageView defaultAddressSelect;
        @BindView(com.selrelor.ui.R.color.material_deep_teal_500)
        ImageView editAddressIcon;
        @BindView(com.selrelor.girls.R.color.lsq_seekbar_drag_color)
        LinearLayout editAddressLayout;
        @BindView(com.selrelor.ui.R.color.material_blue_grey_950)
        TextView personalNumber;
        @BindView(com.selrelor.ui.R.color.material_deep_teal_200)
        TextView realNameIcon;

        @Override
        public void bindData(Object data, int position) {
            // The row data must be an AddressItem; anything else throws a ClassCastException here.
            AddressItem addressItem = (AddressItem) data;

            // An empty or null ID number hides the row. Otherwise it shows the number after a
            // fixed label.
            if (TextUtils.isEmpty(addressItem.id_card_num)) {
                personalNumber.setVisibility(View.GONE);
            } else {
                personalNumber.setVisibility(View.VISIBLE);
                personalNumber.setText("身份证:  " + addressItem.id_card_num);
            }

            // checked controls only the real-name badge.
            if (addressItem.checked) {
                realNameIcon.setVisibility(View.VISIBLE);
            } else {
                realNameIcon.setVisibility(View.GONE);
            }

            conciseAddressName.setText(addressItem.receiver_name);
            addressPhoneNumber.setText(addressItem.hp);
            // Joins the structured address and the free-text address with one space. A null part
            // is printed as the text "null".
            conciseAddressDetail.setText(addressItem.structured_address + " " + addressItem.address);

            // This sets the default badge and an initial check image. The check image is replaced
            // just below.
            if (addressItem.is_default) {
                defaultAddressIcon.setVisibility(View.VISIBLE);
                defaultAddressSelect.setImageResource(AppResources.drawable.payprocess_address_select);
            } else {
                defaultAddressIcon.setVisibility(View.GONE);
                defaultAddressSelect.setImageResource(AppResources.drawable.payprocess_address_unselect);
            }
            // The selected address decides the check mark, whatever the default state set above
            if(addressItem.address_id.equals(selectedAddressId)) {
                defaultAddressSelect.setImageResource(AppResources.drawable.payprocess_address_select);
            } else {
                defaultAddressSelect.setImageResource(AppResources.drawable.payprocess_address_unselect);
            }

            // One listener serves every row, so the tapped row's AddressItem travels in the view
            // tag. Setting it on each bind keeps recycled rows pointing at their current item.
            editAddressLayout.setTag(addressItem);
            editAddressLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Only stores the id. The check marks change when the rows are next bound, for example after
     * the adapter is told its data changed.
     */
    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }
}
