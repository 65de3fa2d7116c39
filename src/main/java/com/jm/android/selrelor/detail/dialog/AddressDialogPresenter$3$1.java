/*
 * Merges a newly loaded address list into the presenter's addresses, matching items by address_id.
 * For each returned item it scans the existing list; at the first position it first moves
 * currentAddress to the front if it is set but missing. Items without a match are appended, and
 * showAddresses runs only when at least one was added. Null responses, failures and errors leave
 * both list and view untouched.
 */
package com.jm.android.selrelor.detail.dialog;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.SdkLogger;
import com.jm.android.jumeisdk.request.ApiResponse;

import java.util.Iterator;

class AddressDialogPresenter$3$1 extends CommonRspHandler<AddressResp.AddressGetListResp> {
   final AddressDialogPresenter$3 this$1;

   AddressDialogPresenter$3$1(AddressDialogPresenter$3 outer) {
      this.this$1 = outer;
   }

   @Override
   public void onFail(ApiResponse response) {
   }

   @Override
   public void onError(NetError error) {
   }

   @Override
   public void onResponse(AddressResp.AddressGetListResp resp) {
      if(resp != null) {
         boolean changed = false;
         Iterator<AddressResp.AddressItem> iterator = resp.addressList.iterator();

         while(iterator.hasNext()) {
            boolean found = false;
            AddressResp.AddressItem item = iterator.next();
            // Taken before the scan and raised when currentAddress is inserted, so the loop bound
            // keeps up with the grown list.
            int count = this.this$1.this$0.addresses.size();
            if(this.this$1.this$0.addresses != null) {
               for(int index = 0; index < count; ++index) {
                  if(index == 0 && this.this$1.this$0.currentAddress != null && !this.this$1.this$0.addresses.contains(this.this$1.this$0.currentAddress)) {
                     if(count < 1) {
                        this.this$1.this$0.addresses.add(this.this$1.this$0.currentAddress);
                     } else {
                        this.this$1.this$0.addresses.add(0, this.this$1.this$0.currentAddress);
                     }
                     ++count;
                  }
                  AddressResp.AddressItem existing = (AddressResp.AddressItem) this.this$1.this$0.addresses.get(index);

                  // TextUtils.equals treats two null ids as equal, so such items count as matches.
                  if(TextUtils.equals(item.address_id, existing.address_id)) {
                     found = true;
                     break;
                  }
               }
            }

            if(!found) {
               // New items go to the end in the order the response lists them.
               this.this$1.this$0.addresses.add(item);
               changed = true;
            }
         }

         if(changed) {
            SdkLogger.getInstance().log("AddressDialogPresenter", "列表数据更改 同步列表 数据");
            this.this$1.this$0.view.showAddresses(this.this$1.this$0.addresses);
         }
      }

   }
}
