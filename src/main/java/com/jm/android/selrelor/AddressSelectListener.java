/*
 * Copies a chosen address into the group detail screen's bottom bar and product info, then either
 * updates the address or refreshes the bar.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.product.dialog.AddressListenerAdapter;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

class AddressSelectListener extends AddressListenerAdapter
{

    final GroupDetailActivity activity;

    AddressSelectListener(GroupDetailActivity groupdetailactivity)
    {
        activity = groupdetailactivity;
    }

    @Override
    public void onAddressChanged(boolean flag, boolean flag1, AddressResp.AddressItem additem)
    {
        // A null item changes nothing, not even the bar text.
        if (additem != null)
        {
            activity.groupBuyBottomLayout.setAddressText(additem.message);
            // Without product info the address id is dropped, but the bar text is still set.
            if (activity.productInfo != null)
            {
                activity.productInfo.setAddressId(additem.address_id);
            }
            // flag picks the path, and flag1 is passed to whichever call runs.
            if (flag)
            {
                activity.updateAddress(flag1);
            } else
            {
                activity.groupBuyBottomLayout.refreshState(flag1);
            }
        }
    }
}
