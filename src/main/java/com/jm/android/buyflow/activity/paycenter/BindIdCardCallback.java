/*
 * Returns the bound ID card to the caller after the bind request succeeds. The entered name and
 * number, the server's cert_id and the activity's createOrderError flag go into a result intent,
 * then the pop-up finishes with RESULT_OK. The failure and error callbacks leave the pop-up open
 * and set no result.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.BindIdCardBean;
import com.jm.android.buyflow.network.ResultListener;

class BindIdCardCallback implements ResultListener<ApiResponseData<BindIdCardBean>> {

    final BindIdCardPopActivity activity;

    final String name;

    final String idNum;

    BindIdCardCallback(BindIdCardPopActivity activity, String name, String idNum) {
        this.activity = activity;
        this.name = name;
        this.idNum = idNum;
    }

    @Override
    public void onSuccess(ApiResponseData<BindIdCardBean> result) {
        Intent intent = new Intent();
        intent.putExtra("param_name", name);
        intent.putExtra("param_id_num", idNum);
        intent.putExtra("param_cert_id", result.data.cert_id);
        intent.putExtra("param_create_order_error", activity.createOrderError);
        // setResult has to run before finish, or the caller does not receive these extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFail(ApiResponseData<BindIdCardBean> result) {

    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
    }
}
