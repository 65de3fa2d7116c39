/*
 * Interface through which callers drive the address UI. It covers the loading state, the default
 * address, the saved address list, the province, city and district area lists, and whether setting
 * a default address succeeded.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.usercenter.view.base.BaseView;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

import java.util.List;

public interface AddressView2 extends BaseView {
    void showLoading();

    void showAddress(AddressResp.AddressItem defaultAddress);

    void showAddressList(List<AddressResp.AddressItem> items);

    void showAreas(List<AddressResp.AddressGetAreaItem> provinces, List<AddressResp.AddressGetAreaItem> cities, List<AddressResp.AddressGetAreaItem> districts);

    void setDefaultAddress(boolean success, AddressResp.AddressItem region);
}
