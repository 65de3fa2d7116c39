/*
 * Appends a non-empty area list to the presenter's provinces; a null or empty list, a failure or
 * an error change nothing.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.request.ApiResponse;

import java.util.List;

class AddressDialogPresenter$1 extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>> {
   final AddressDialogPresenter this$0;

   AddressDialogPresenter$1(AddressDialogPresenter presenter) {
      this.this$0 = presenter;
   }

   @Override
   public void onFail(ApiResponse response) {
   }

   @Override
   public void onError(NetError error) {
   }

   @Override
   public void onResponse(List<AddressResp.AddressGetAreaItem> areas) {
      if(areas != null && areas.size() > 0) {
         // addAll adds to whatever provinces already holds, while the other area handlers assign
         // the list.
         this.this$0.provinces.addAll(areas);
      }

   }
}
