/*
 * Handles the server reply to selecting an address. On response code 0 it dismisses loading, marks
 * the address selected in the adapter, stores it as the fragment's selectedAddress and calls
 * onAddressSelected. On a request error it opens the address-list page with the address as JSON
 * instead.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;

class AddressSelectCallback extends PipeCallback {
  final ConciseAddressListFragment fragment;
  final AddressItem item;

  AddressSelectCallback(ConciseAddressListFragment fragment, AddressItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onResponse(Object obj) {
    handleSelectResponse((CommonResponse) obj);
  }

  public void handleSelectResponse(CommonResponse response) {
    // Any non-zero code skips every step, including dismissLoading.
    if (response.code == 0) {
      fragment.dismissLoading();
      fragment.addressAdapter.setSelectedAddress(item.address_id);
      fragment.addressAdapter.notifyDataSetChanged();
      // selectedAddress is assigned before onAddressSelected is called.
      fragment.selectedAddress = item;
      fragment.onAddressSelected();
    }
  }

  @Override
  public void onError(Throwable throwable) {
    fragment.dismissLoading();
    //选择地址出错时直接跳地址列表
    Bundle bundle = new Bundle();
    bundle.putBoolean("talkingData", true);
    bundle.putBoolean("needCheckCode", true);
    bundle.putBoolean("needBackManager", false);
    bundle.putBoolean("isHaitao", fragment.config.enabled);
    bundle.putBoolean("editIdCard", fragment.config.enabled);
    bundle.putBoolean("isFromConcise", true);
    bundle.putInt("directActivePage", 17);
    bundle.putString("resourceInfo", JSON.toJSONString(item));
    RouteBuilder.create("jumeimall://page/account/setting/address_list")
        .setRequestCode(9876)
        .putExtras(bundle)
        .start(fragment.getContext());
  }
}
