/*
 * Stores the district list, even if null or empty, and shows provinces, cities and districts
 * together only when all three are non-empty and areaSelector is set.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.request.ApiResponse;

import java.util.List;

class AddressDialogPresenter$9 extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>> {
   final AddressDialogPresenter this$0;

   AddressDialogPresenter$9(AddressDialogPresenter presenter) {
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
      // Assigned before the check, so a null or empty response replaces districts held before.
      this.this$0.districts = areas;
      // areaSelector is only tested here; when it is null, showAreas does not run.
      if(this.this$0.districts != null && this.this$0.districts.size() > 0 && this.this$0.provinces != null && this.this$0.provinces.size() > 0 && this.this$0.cities != null && this.this$0.cities.size() > 0 && this.this$0.areaSelector != null) {
         this.this$0.view.showAreas(this.this$0.provinces, this.this$0.cities, this.this$0.districts);
      }

   }
}
