/*
 * Runs pay center UI steps on the looper of the thread that created the handler, chosen by message
 * code. Senders first put their input in activity fields: confirmation for code 2 and message for
 * codes 5, 9 and 16. Codes 17 to 19 carry a ConfirmationShowBean in msg.obj. Every handled message
 * first hides the progress indicator, and codes 8, 10 and 15 also turn loading off.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.jumeisdk.AppConstants;

class PayCenterHandler extends Handler {

    final PayCenterActivity activity;

    PayCenterHandler(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // While the activity is paused, messages are dropped before hideProgress runs, so anything
        // posted during a pause is lost rather than delayed.
        if (activity.paused) {
            return;
        }
        activity.hideProgress();
        switch (msg.what) {
            case 2:
                // The first confirmation builds the page and the adapter. Later ones rebind the
                // existing adapter, passing true when the message carries an object, and then
                // refresh the views and the bottom bar.
                if (activity.adapter == null) {
                    activity.showConfirmation(activity.confirmation);
                    activity.initAdapter();
                } else {
                    activity.adapter.bindData(activity.confirmation, msg.obj != null);
                    activity.updateViews();
                    activity.showBottomBar();
                }
                break;
            case 5:
                activity.showMessage(AppConstants.TOAST, activity.message);
                break;
            case 8:
                activity.setLoading(false);
                // Cases 8 and 15 replace any stored message with their own fixed text.
                activity.message = "\u53d6\u6d88\u73b0\u91d1\u5238\u6210\u529f\uff01";
                activity.showMessage(AppConstants.TOAST, activity.message);
                break;
            case 9:
                // Cases 9 and 16 keep a message the sender already stored, and use their fixed
                // text only when it is null or empty.
                if (TextUtils.isEmpty(activity.message)) {
                    activity.message = "\u53d6\u6d88\u73b0\u91d1\u5238\u5931\u8d25\uff01";
                }
                activity.showMessage(AppConstants.TOAST, activity.message);
                break;
            case 10:
                activity.setLoading(false);
                break;
            case 15:
                activity.setLoading(false);
                activity.message = "\u53d6\u6d88\u7ea2\u5305\u6210\u529f\uff01";
                activity.showMessage(AppConstants.TOAST, activity.message);
                break;
            case 16:
                if (TextUtils.isEmpty(activity.message)) {
                    activity.message = "\u53d6\u6d88\u7ea2\u5305\u5931\u8d25\uff01";
                }
                activity.showMessage(AppConstants.TOAST, activity.message);
                break;
            case 17:
                if (msg.obj != null) {
                    ConfirmationShowBean createOrder = (ConfirmationShowBean) msg.obj;
                    activity.showNotice(createOrder.notice);
                    // The suffix starts with '&', so createOrder.url must already contain a query
                    // string for the request code parameter to attach to it.
                    RouteBuilder.create(createOrder.url + "&X-Intent_Request_Code=6666").start(activity);
                }
                break;
            case 18:
                if (msg.obj != null) {
                    ConfirmationShowBean createOrder = (ConfirmationShowBean) msg.obj;
                    activity.showNotice(createOrder.notice);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromBuyFlow", true);
                    // The bind-phone page opens with request code 1024 and isFromBuyFlow set to
                    // true, and the count event is logged after routing.
                    RouteBuilder.create("jumeimall://page/login/unified_bind_mobile").setRequestCode(1024)
                            .putExtras(bundle).start(activity);
                    StatisticsHelper.trackCountEvent(activity,
                            "\u53bb\u7ed3\u7b97_\u5524\u8d77\u7ed1\u5b9a\u624b\u673a",
                            "\u53bb\u7ed3\u7b97\u5524\u8d77\u7ed1\u5b9a\u624b\u673a\u9875\u9762\u7684\u6b21\u6570\u548c\u4eba\u6570");
                }
                break;
            case 19:
                if (msg.obj != null) {
                    ConfirmationShowBean createOrder = (ConfirmationShowBean) msg.obj;
                    activity.showNotice(createOrder.notice);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
