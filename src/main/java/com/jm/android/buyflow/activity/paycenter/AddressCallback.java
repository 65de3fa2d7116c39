/*
 * Opens the address list page once an address request returns, and hides the progress indicator on
 * both the response and the error path. onResponse unwraps the pipe holder into a CommonResponse
 * of AddressItem and passes it to handleAddressResponse. That method reads the activity's current
 * confirmation address to set the ID-card flags.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;

class AddressCallback extends PipeCallback {

    final PayCenterActivity activity;

    AddressCallback(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object holder) {
        // The cast is unchecked, so a holder that is not a CommonResponse throws a
        // ClassCastException here.
        handleAddressResponse((CommonResponse) holder);
    }

    public void handleAddressResponse(CommonResponse<AddressItem> commonResponse) {
        activity.hideProgress();
        // activity.confirmation itself must be non-null, because only its address and the response
        // data are checked. When either is missing, the call only hides progress.
        if (activity.confirmation.address != null && commonResponse != null && commonResponse.data != null) {
            // need_id_num equal to 1 sets both isHaitao and editIdCard to true, and any other
            // value sets both to false.
            boolean isNeedIDCard = activity.confirmation.address.need_id_num == 1;

            Bundle bundle = new Bundle();
            bundle.putBoolean("talkingData", true);
            bundle.putBoolean("needCheckCode", true);
            bundle.putBoolean("needBackManager", true);
            bundle.putBoolean("isHaitao", isNeedIDCard);
            bundle.putBoolean("editIdCard", isNeedIDCard);
            bundle.putInt("directActivePage", 17);
            bundle.putBoolean("isFromConcise", true);
            bundle.putString("resourceInfo", JSON.toJSONString(commonResponse.data));
            RouteBuilder.create("jumeimall://page/account/setting/address_list")
                    .setRequestCode(3333)
                    .putExtras(bundle)
                    .start(activity);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.hideProgress();
    }
}
