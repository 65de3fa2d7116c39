/*
 * Stores a non-empty district list in the presenter and passes it to areaSelector; null or empty
 * responses, failures and errors keep the previous districts.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.request.ApiResponse;

import java.util.List;

class AddressDialogPresenter$11 extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>> {
   final AddressDialogPresenter this$0;

   AddressDialogPresenter$11(AddressDialogPresenter presenter) {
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
      // Both updates happen together, so presenter state and selector show the same districts.
      if(areas != null && areas.size() > 0) {
         this.this$0.districts = areas;
         this.this$0.areaSelector.setDistricts(areas);
      }

   }
}
