/*
 * View contract for the address picker, extending ToastView: it receives a chosen AddressItem, a
 * chosen CitySelector, or an Address to display through updateAddress.
 */
package com.selrelor.addcart.skudialog.address.view;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.selrelor.addcart.skudialog.address.domain.AddressItem;
import com.selrelor.addcart.skudialog.counter.Address;

/**
 * 选择地址
 */

public interface ISelectAddressView extends ToastView {
    void onAddressSelected(AddressItem addressItem);

    void onCitySelected(CitySelector citySelector);

    void updateAddress(Address address);
}
