/*
 * Receives the address-list response and lays out the fragment from it. It hides loading, shows
 * the bottom bar and content, stores the address and modify counts, and then shows either the
 * add-address layout for an empty list, or the list with its footer after picking a default and
 * passing the list on. On a request error it shows the empty view.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import com.jm.android.buyflow.bean.usercenter.AddressGetListResp;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;

class AddressListCallback extends PipeCallback {
  final ConciseAddressListFragment fragment;

  AddressListCallback(ConciseAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Object obj) {
    handleAddressList((CommonResponse) obj);
  }

  public void handleAddressList(CommonResponse<AddressGetListResp> response) {
    fragment.dismissLoading();
    // A null response or null data only dismisses loading, leaving every other view and both
    // counts unchanged.
    if (response == null || response.data == null) {
      return;
    }
    AddressGetListResp listResp = response.data;
    fragment.bottomBar.setVisibility(View.VISIBLE);
    fragment.showAddressContent();
    fragment.showModifyCount(listResp.modifyCount);
    fragment.addressCount = listResp.addressCount;
    fragment.modifiedCount = listResp.modifyCount;
    // Both a null list and a zero-length list show the add-address layout, while the list view and
    // footer keep their prior visibility.
    if (listResp.addressList == null || listResp.addressList.size() == 0) {
      fragment.addAddressLayout.setVisibility(View.VISIBLE);
    } else {
      fragment.footerView.setVisibility(View.VISIBLE);
      fragment.addressListView.setVisibility(View.VISIBLE);
      fragment.addAddressLayout.setVisibility(View.GONE);
      if (listResp.addressList != null) {
        // selectDefaultAddress runs before updateAddressList, with the same list.
        fragment.selectDefaultAddress(listResp.addressList);
        fragment.updateAddressList(listResp.addressList);
      }
    }
  }

  @Override
  public void onError(Throwable throwable) {
    fragment.dismissLoading();
    fragment.setEmptyViewVisible(true);
  }
}
