/*
 * Stores a non-empty province list in the presenter and calls loadCities with the first province's
 * code; null or empty lists, failures and errors stop there with no callback.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.request.ApiResponse;

import java.util.List;

class AddressDialogPresenter$7 extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>> {
   final AddressDialogPresenter this$0;

   AddressDialogPresenter$7(AddressDialogPresenter presenter) {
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
         this.this$0.provinces = areas;
         // Only the first province is followed; a null first element stores provinces but loads no
         // cities.
         AddressResp.AddressGetAreaItem firstProvince = areas.get(0);
         if(firstProvince != null) {
            this.this$0.loadCities(firstProvince.code);
         }
      }

   }
}
