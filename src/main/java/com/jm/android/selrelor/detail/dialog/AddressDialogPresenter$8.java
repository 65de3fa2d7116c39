/*
 * Stores a non-empty city list in the presenter and calls loadDistricts with the first city's
 * code; null or empty lists, failures and errors stop there.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.request.ApiResponse;

import java.util.List;

class AddressDialogPresenter$8 extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>> {
   final AddressDialogPresenter this$0;

   AddressDialogPresenter$8(AddressDialogPresenter presenter) {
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
         this.this$0.cities = areas;
         // A null first city leaves cities stored but requests no districts.
         AddressResp.AddressGetAreaItem firstCity = areas.get(0);
         if(firstCity != null) {
            this.this$0.loadDistricts(firstCity.code);
         }
      }

   }
}
