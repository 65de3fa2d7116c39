/*
 * Handles the create-order reply for PayCenterActivity and turns the server's status string into
 * the next step. That step is one of: open the order page, show a notice, reload, prompt for an
 * address, ID or invoice edit, leave, or redirect. A success with data is tracked as a created
 * order before the status is read. Failures and errors are tracked with their code and message,
 * and they store that message in activity.message, the field PayCenterHandler also shows.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.PayCenterCreateOrder;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;

class CreateOrderCallback implements ResultListener<ApiResponseData<PayCenterCreateOrder>> {

    final PayCenterActivity activity;

    CreateOrderCallback(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<PayCenterCreateOrder> result) {
        // A reply without data shows the empty-data toast and returns before any tracking.
        if (result.data == null) {
            activity.showMessage(AppConstants.TOAST, "\u83b7\u53d6\u6570\u636e\u4e3a\u7a7a");
            return;
        }

//        跟踪创建订单
        PayCenterActivity.trackCreateOrder(activity, true, "", "");

        final PayCenterCreateOrder co = result.data;
        if (co == null || co.status == null) {
            activity.showMessage(AppConstants.TOAST, "\u83b7\u53d6\u6570\u636e\u4e3a\u7a7a");
            return;
        }

        switch (co.status) {
            case "success":
                // With an empty url, success does nothing: orderUrl keeps its previous value and
                // the page stays open.
                if (!TextUtils.isEmpty(co.url)) {
                    activity.orderUrl = co.url;
                    RouteBuilder.create(activity.orderUrl).start(activity);
                    activity.finish();
                }
                break;
            case "toast":
                activity.showNotice(co.notice);
                break;
            case "refresh":
                activity.showNotice(co.notice);
                // Only refresh turns the loading state off; toast leaves it as it is.
                activity.setLoading(false);
                break;
            case "address_edit":
                // Confirming this dialog runs AddressEditDialogCallback, which re-applies the
                // stored agreement switch state through onSwitchChanged.
                activity.showDialog(AppConstants.TOAST, co.notice, "\u786e\u5b9a", new AddressEditDialogCallback(this));
                break;
            case "id_verify_edit":
                activity.showNotice(co.notice);
                activity.showIdVerify(true);
                break;
            case "return":
                activity.showNotice(co.notice);
                activity.finish();
                break;
            case "redirect":
                // Unlike success, redirect opens the target but keeps this page open, and it does
                // nothing when redirect_url is empty.
                if (!TextUtils.isEmpty(co.redirect_url)) {
                    RouteBuilder.create(co.redirect_url).start(activity);
                }
                break;
            case "invoice_edit":
                // The notice goes through ToastUtils with 3000 as its duration argument instead of
                // showNotice, and then the invoice editor opens.
                ToastUtils.makeToast(activity, co.notice, 3000).show();
                activity.openInvoiceEdit();
                break;
            // Any status not listed above falls back to the same empty-data toast as a missing
            // reply.
            default:
                activity.showMessage(AppConstants.TOAST, "\u83b7\u53d6\u6570\u636e\u4e3a\u7a7a");
        }
    }

    @Override
    public void onFail(ApiResponseData<PayCenterCreateOrder> result) {
        // A failure whose message is null is neither tracked nor shown.
        if (result != null && result.getMessage() != null) {

//        跟踪创建订单
            PayCenterActivity.trackCreateOrder(activity, false, String.valueOf(result.code), result.message);

            // Storing the text here lets later readers of activity.message, such as
            // PayCenterHandler's message cases, show it again.
            activity.message = result.message;
            activity.showMessage(AppConstants.TOAST, result.getMessage());
        }
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        if (errorInfo != null) {
            // A null error info is ignored. Otherwise the numeric code is tracked as text, so code
            // 500 becomes "500".
            PayCenterActivity.trackCreateOrder(activity, false, String.valueOf(errorInfo.getCode()), errorInfo.getMessage());
            activity.message = errorInfo.message;
            activity.showMessage(AppConstants.TOAST, errorInfo.getMessage());
        }
    }
}
