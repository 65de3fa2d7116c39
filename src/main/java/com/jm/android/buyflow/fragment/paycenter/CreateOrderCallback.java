/*
 * Turns the create-order reply into the pay center's next step. A reply with data is tracked as a
 * successful submit and then dispatched on its status string. "success" stores pay_req in
 * blockMessage and posts message 6 with the reply URL to the fragment's handler. The other known
 * statuses show the notice, then reload, reselect the address, reopen ID verification, finish,
 * redirect or open invoice settings. Failures and errors are tracked as failed submits, kept in
 * errorMessage and shown as an error.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.os.Message;
import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.PayCenterCreateOrder;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;

class CreateOrderCallback implements ResultListener<ApiResponseData<PayCenterCreateOrder>> {
    final ConcisePayCenterFragment fragment;
    CreateOrderCallback(ConcisePayCenterFragment ct) {
        this.fragment = ct;
    }
    @Override
    public void onSuccess(ApiResponseData<PayCenterCreateOrder> response) {
        // A reply without data shows the empty-data error and is not tracked as a successful
        // submit.
        if (response.data == null) {
            fragment.showError(AppConstants.ERROR_CODE, "获取数据为空");
        } else {
            fragment.trackSubmitResult(true, "", "");
            PayCenterCreateOrder res = response.data;
            if (res != null && res.status != null) {
                switch (res.status) {
                    case "success":
                        // blockMessage is set before the message is sent because the handler pays
                        // with it when it is non-empty, and falls back to the URL in msg.obj only
                        // when it is empty.
                        fragment.blockMessage = res.pay_req;
                        Message msg = fragment.handler.obtainMessage();
                        msg.what = 6;
                        msg.obj = res.url;
                        fragment.handler.sendMessage(msg);
                        break;
                    case "toast":
                        fragment.showMessage(res.notice);
                        break;
                    case "refresh":
                        fragment.showMessage(res.notice);
                        fragment.loadConfirmation();
                        break;
                    case "address_edit":
                        fragment.showMessage(res.notice);
                        fragment.selectAddress(fragment.addressId);
                        break;
                    case "id_verify_edit":
                        fragment.showMessage(res.notice);
                        fragment.refreshIdVerify(true);
                        break;
                    case "return":
                        fragment.showMessage(res.notice);
                        fragment.onFinish();
                        break;
                    case "redirect":
                        // An empty redirect URL does nothing, and no notice is shown for this
                        // status.
                        if (!TextUtils.isEmpty(res.redirect_url)) {
                            RouteBuilder.create(res.redirect_url).start(fragment.getActivity());
                        }
                        break;
                    case "invoice_edit":
                        // Unlike the other statuses, the notice goes through ToastUtils with a
                        // duration argument of 3000 before the invoice settings open.
                        ToastUtils.makeToast(fragment.getContext(), res.notice, 3000).show();
                        fragment.openInvoiceSetting();
                        break;
                    // An unknown status, like a missing one, shows the same empty-data error, even
                    // though the submit was already tracked as successful.
                    default:
                        fragment.showError(AppConstants.ERROR_CODE, "获取数据为空");
                        break;
                }
            } else {
                fragment.showError(AppConstants.ERROR_CODE, "获取数据为空");
            }
        }
    }

    @Override
    public void onFail(ApiResponseData<PayCenterCreateOrder> result) {
        // A failure without a message is neither tracked nor shown.
        if (result != null && result.getMessage() != null) {
            fragment.trackSubmitResult(false, String.valueOf(result.code), result.message);
            // errorMessage is also what the handler's message 5 shows later.
            fragment.errorMessage = result.message;
            fragment.showError(AppConstants.ERROR_CODE, result.getMessage());
        }
    }

    @Override
    public void onError(ApiError errorInfo) {
        if (errorInfo != null) {
            fragment.trackSubmitResult(false, String.valueOf(errorInfo.getCode()), errorInfo.getMessage());
            fragment.errorMessage = errorInfo.message;
            fragment.showError(AppConstants.ERROR_CODE, errorInfo.getMessage());
        }
    }
}
