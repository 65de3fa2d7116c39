package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

import java.util.List;

/**
 * Contract for the address picker: loading state, the address list, the selected or default
 * address, and area lists.
 */
public interface AddressResultView extends MvpContractView {
    void showLoading();

    void showAddressList(List<AddressResp.AddressItem> addressList);

    void showSelectedAddress(AddressResp.AddressItem mSelectedAddress);

    void showDefaultAddress(boolean noAddress, AddressResp.AddressItem mSelectedAddress);

    void showAreaList(List<AddressResp.AddressGetAreaItem> ret, List<AddressResp.AddressGetAreaItem> list, List<AddressResp.AddressGetAreaItem> list1);
}
