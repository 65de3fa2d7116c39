/*
 * Reports a deliverability check for one address to the presenter's view: showDeliverable(true)
 * when the result allows delivery, showDeliverable(false) otherwise, and showCheckError when the
 * request fails or errors.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.request.ApiResponse;

class AddressDialogPresenter$12 extends CommonRspHandler<AddressCheckHandlder> {
   final AddressDialogPresenter this$0;
   /**
    * The address the check was made for, passed back to the view with every outcome.
    */
   final AddressResp.AddressItem val$addressItem;

   AddressDialogPresenter$12(AddressDialogPresenter presenter, AddressResp.AddressItem addressItem) {
      this.this$0 = presenter;
      this.val$addressItem = addressItem;
   }

   @Override
   public void onResponse(AddressCheckHandlder result) {
      if(result != null) {
         if(result.isCanDelivery()) {
            this.this$0.view.showDeliverable(true, this.val$addressItem);
         } else {
            // The refusal message is written into the item before the view gets it, so the view
            // can show the reason.
            this.val$addressItem.message = result.getMessage();
            this.this$0.view.showDeliverable(false, this.val$addressItem);
         }
      } else {
         // A null result counts as not deliverable and sets no message.
         this.this$0.view.showDeliverable(false, this.val$addressItem);
      }

   }

   @Override
   public void onFail(ApiResponse response) {
      this.this$0.view.showCheckError();
   }

   @Override
   public void onError(NetError error) {
      this.this$0.view.showCheckError();
   }
}
