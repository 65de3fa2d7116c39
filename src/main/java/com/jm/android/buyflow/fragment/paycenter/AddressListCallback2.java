/*
 * Handles the reply to an address request made from the concise pay center. onResponse casts the
 * pipe's untyped result and hands it to onAddressResponse, which hides the progress indicator and,
 * when the reply and the current address are both present, opens the address list page with the
 * reply data in its launch extras. onError only hides the progress indicator, so the spinner is
 * cleared on every outcome.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;

class AddressListCallback2 extends PipeCallback {
    final ConcisePayCenterFragment fragment; 
    AddressListCallback2(ConcisePayCenterFragment fragment2) {
        this.fragment = fragment2;
    }
    @Override
    public void onResponse(Object object) {
        // Generics are erased, so this cast only checks for CommonResponse; any other object type
        // throws ClassCastException here.
        onAddressResponse((CommonResponse<AddressItem>) object);
    }

     public void onAddressResponse(CommonResponse<AddressItem> response) {
        fragment.hideProgress();
         // 跳转地址列表页面
         if ((fragment.confirmationBean.address != null) && response != null && response.data != null) {
             // 是否需要填写身份证信息
             boolean editIdCard =  (fragment.confirmationBean.address.need_id_num == 1);
             Bundle bundle = new Bundle();
             bundle.putBoolean("talkingData", true);
             bundle.putBoolean("needCheckCode", true);
             bundle.putBoolean("needBackManager", true);
             // Both isHaitao and editIdCard take the same flag, so need_id_num of 1 turns both on,
             // and any other value, including 0, leaves both false.
             bundle.putBoolean("isHaitao", editIdCard);
             bundle.putBoolean("editIdCard", editIdCard);
             bundle.putInt("directActivePage", 17);
             bundle.putBoolean("isFromConcise", true);
             // The reply data goes as a fastjson JSON string under resourceInfo rather than as a
             // Parcelable.
             bundle.putString("resourceInfo", JSON.toJSONString(response.data));
             
             // Request code 3333 is set so the page's result can be matched to this launch when it
             // returns.
             RouteBuilder.create("jumeimall://page/account/setting/address_list").setRequestCode(3333)
             .putExtras(bundle).start(fragment.getContext());
         }
    }
   
     @Override
     public void onError(Throwable e) {
         fragment.hideProgress();
     }
}
