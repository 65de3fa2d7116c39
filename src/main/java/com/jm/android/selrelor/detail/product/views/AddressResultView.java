package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

import java.util.List;

/**
 * Contract for the address row: the address list, the selected address, the area lists and the
 * delivery check result.
 */
public interface AddressResultView extends MvpContractView {
    void showAddressList(List<AddressResp.AddressItem> addressList);

    void showAddressDetail(AddressResp.AddressItem address);

    void showAddressAreas(List<AddressResp.AddressGetAreaItem> provinceList, List<AddressResp.AddressGetAreaItem> cityList, List<AddressResp.AddressGetAreaItem> countyList);

    void showCheckResult(boolean canDelivery, AddressResp.AddressItem addressItem);

    void onCheckFailed();
}
