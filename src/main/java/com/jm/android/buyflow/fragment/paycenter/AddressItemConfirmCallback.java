/*
 * Runs when the user confirms the ID-card dialog raised by AddressItemClickListener. It first
 * marks the stored address selected and redraws the list. It then either hands the address to
 * checkAddress, or opens the address-list page with the address as JSON, using the same extras and
 * request code 9876 as the edit control.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.buyflow.listener.PageActionCallback;
import com.jm.android.selrelor.baselib.router.RouteBuilder;

class AddressItemConfirmCallback implements PageActionCallback {
  final AddressItemClickListener outer;
  final AddressItem item;

  AddressItemConfirmCallback(AddressItemClickListener outer, AddressItem item) {
    this.outer = outer;
    this.item = item;
  }

  @Override
  public void onComplete() {
    outer.fragment.addressAdapter.setSelectedAddress(item.address_id);
    outer.fragment.addressAdapter.notifyDataSetChanged();
    // Only an address that has an ID card number but is unchecked goes to checkAddress. An empty
    // number, or a checked address, opens the edit page instead.
    if (!TextUtils.isEmpty(item.id_card_num) && !item.checked) {
      outer.fragment.checkAddress(item);
    } else {
      Bundle bundle = new Bundle();
      bundle.putBoolean("talkingData", true);
      bundle.putBoolean("needCheckCode", true);
      bundle.putBoolean("needBackManager", false);
      bundle.putBoolean("isHaitao", outer.fragment.config.enabled);
      bundle.putBoolean("editIdCard", outer.fragment.config.enabled);
      bundle.putBoolean("isFromConcise", true);
      bundle.putInt("directActivePage", 17);
      bundle.putString("resourceInfo", JSON.toJSONString(item));
      RouteBuilder.create("jumeimall://page/account/setting/address_list")
          .setRequestCode(9876)
          .putExtras(bundle)
          .start(outer.fragment.getContext());
    }
  }
}
