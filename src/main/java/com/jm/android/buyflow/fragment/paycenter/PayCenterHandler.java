/*
 * Runs the fragment's deferred steps on the handler's thread, chosen by message code. Code 1
 * renders and tracks the loaded confirmation and shows the content, 5 shows the stored error, and
 * 6 pays or follows a URL after order creation. Codes 17 to 19 show a notice from a
 * ConfirmationShowBean and then route to its URL, open mobile binding or refresh the host
 * activity, and 20 reloads the confirmation. Messages are dropped once the activity is gone or
 * finishing.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.jumeisdk.AppConstants;

class PayCenterHandler extends Handler {
    final ConcisePayCenterFragment fragment;
    PayCenterHandler(ConcisePayCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        // This guard covers every case, since each one touches the fragment's views or starts
        // pages that need a live activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                fragment.renderConfirmation(fragment.confirmationBean);
                fragment.trackConfirmShow(fragment.confirmationBean);
                fragment.showContent();
                break;
            case 5:
                fragment.showError(AppConstants.ERROR_CODE, fragment.errorMessage);
                break;
            case 6:
                // blockMessage is filled by CreateOrderCallback from pay_req. When it is empty,
                // the URL in msg.obj is opened and the fragment finishes, and when both are empty
                // nothing happens.
                if (!TextUtils.isEmpty(fragment.blockMessage)) {
                    fragment.pay(fragment.blockMessage);
                } else {
                    String jmUrl = (String)msg.obj;
                    if (!TextUtils.isEmpty(jmUrl)) {
                        RouteBuilder.create(jmUrl).start(fragment.getContext());
                        fragment.onFinish();
                    }
                }
                break;
            case 17:
                // Cases 17 to 19 ignore a message that carries no obj.
                if (msg.obj != null) {
                    ConfirmationShowBean bean = (ConfirmationShowBean) msg.obj;
                    fragment.showMessage(bean.notice);
                    // Request code 6666 and the buy-flow flag travel as query text on the URL
                    // rather than through setRequestCode, which case 18 uses.
                    RouteBuilder.create(bean.url + "&X-Intent_Request_Code=6666&buy_flow_flag=1")
                            .start(fragment.getActivity());
                }
                break;
            case 18:
                if (msg.obj != null) {
                    ConfirmationShowBean bean = (ConfirmationShowBean) msg.obj;
                    fragment.showMessage(bean.notice);

                    Bundle params = new Bundle();
                    params.putBoolean("isFromBuyFlow", true);
                    RouteBuilder.create("jumeimall://page/login/unified_bind_mobile").setRequestCode(1024).putExtras(params).start(fragment.getActivity());
                    StatisticsHelper.trackEventWithDetail(fragment.getActivity(), "去结算_唤起绑定手机", "去结算唤起绑定手机页面的次数和人数");
                }
                break;
            case 19:
                if (msg.obj != null){
                    ConfirmationShowBean bean_fix = (ConfirmationShowBean) msg.obj;
                    fragment.showMessage(bean_fix.notice);
                    fragment.buyFlowActivity.refresh();
                }
                break;
            case 20:
                fragment.loadConfirmation();
                break;
            default:
                break;
        }
    }
}
