/*
 * Handles the user's address list. When the presenter has no currentAddress yet, every non-null
 * item gets status "2", the one whose address_id equals default_address_id is flagged default and
 * moved to the front, and the first item becomes current and is shown. When currentAddress already
 * exists, the raw list is stored and the existing address is shown again. A null response, a
 * failure or an error calls onLoadFailed; a non-null response ends with onLoadFinished.
 */
package com.jm.android.selrelor.detail.dialog;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.SdkLogger;
import com.jm.android.jumeisdk.request.ApiResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AddressDialogPresenter$2$1 extends CommonRspHandler<AddressResp.AddressGetListResp> {
   final AddressDialogPresenter$2 this$1;

   AddressDialogPresenter$2$1(AddressDialogPresenter$2 outer) {
      this.this$1 = outer;
   }

   @Override
   public void onFail(ApiResponse response) {
      this.this$1.this$0.onLoadFailed();
   }

   @Override
   public void onError(NetError error) {
      this.this$1.this$0.onLoadFailed();
   }

   @Override
   public void onResponse(AddressResp.AddressGetListResp resp) {
      if(resp != null) {
         this.this$1.this$0.userAddresses = resp.addressList;
         // size() is called directly, so this path needs resp.addressList to be non-null.
         SdkLogger.getInstance().log("AddressDialogPresenter", "请求用户数据成功  size = " + this.this$1.this$0.userAddresses.size());
         if(this.this$1.this$0.currentAddress == null) {
            List<AddressResp.AddressItem> sortedAddresses = new ArrayList<>();
            SdkLogger.getInstance().log("AddressDialogPresenter", "更新用户数据");
            Iterator<AddressResp.AddressItem> iterator = this.this$1.this$0.userAddresses.iterator();

            while(iterator.hasNext()) {
               AddressResp.AddressItem item = iterator.next();
               if(item != null) {
                  item.status = "2";
                  if(TextUtils.equals(resp.default_address_id, item.address_id)) {
                     SdkLogger.getInstance().log("AddressDialogPresenter", "默认ID = " + resp.default_address_id);
                     SdkLogger.getInstance().log("AddressDialogPresenter", "地址ID = " + item.address_id + "   默认地址 = " + item.structured_address_new + item.address);
                     item.is_default = true;
                     // Inserting at 0 puts the default first; if several items match, the last one
                     // ends up first.
                     sortedAddresses.add(0, item);
                  } else {
                     SdkLogger.getInstance().log("AddressDialogPresenter", "地址ID = " + item.address_id + "   普通地址 = " + item.structured_address_new + item.address);
                     item.is_default = false;
                     sortedAddresses.add(item);
                  }
               }
            }

            // Only non-null items were added, so for [A, null, B] with B default the result is [B,
            // A].
            this.this$1.this$0.userAddresses = sortedAddresses;
            if(this.this$1.this$0.userAddresses.size() > 0) {
               SdkLogger.getInstance().log("AddressDialogPresenter", "将用户数据设置为第一条");
               this.this$1.this$0.currentAddress = (AddressResp.AddressItem) this.this$1.this$0.userAddresses.get(0);
               this.this$1.this$0.view.showDefaultAddress(this.this$1.this$0.currentAddress);
            } else {
               // A list with no non-null items counts as a failed load, and onLoadFinished below
               // still runs after it.
               this.this$1.this$0.onLoadFailed();
            }
         } else {
            SdkLogger.getInstance().log("AddressDialogPresenter", "更新本地数据");
            // The existing selection is kept and re-shown rather than replaced by the list's
            // default.
            this.this$1.this$0.view.showDefaultAddress(this.this$1.this$0.currentAddress);
         }

         this.this$1.this$0.onLoadFinished();
      } else {
         this.this$1.this$0.onLoadFailed();
      }

   }
}
