/*
 * Stores a non-empty city list in the presenter, passes it to areaSelector and selects the first
 * city by code and name; null or empty lists, failures and errors are ignored.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.request.ApiResponse;

import java.util.List;

class AddressDialogPresenter$10 extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>> {
   final AddressDialogPresenter this$0;

   AddressDialogPresenter$10(AddressDialogPresenter presenter) {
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
         this.this$0.areaSelector.setCities(areas);
         // Only the first city is selected; a null first element still leaves cities set but skips
         // selectCity.
         AddressResp.AddressGetAreaItem firstCity = areas.get(0);
         if(firstCity != null) {
            this.this$0.selectCity(firstCity.code, firstCity.name);
         }
      }

   }
}
