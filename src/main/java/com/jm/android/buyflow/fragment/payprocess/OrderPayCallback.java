/*
 * Handles the reply to a pay-orders request made from the result order list. Each outcome first
 * returns early if the host activity is gone or finishing, then hides the loading state and reacts
 * to the reply. On success the code field picks the path. The fragment and orderIds are kept so
 * the dialog listeners built here can pay the same orders again or open the unpaid orders list.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.text.TextUtils;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.dialog.OptionDialog;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.paylib.request.PayCallback;
import com.jm.android.selrelor.paylib.entity.EtPayOrder;
import com.jm.android.selrelor.paylib.parser.BaseParser;

class OrderPayCallback implements PayCallback<BaseParser<EtPayOrder>> {
    final PayResultOrderListFragment fragment;
    final String orderIds;

    OrderPayCallback(PayResultOrderListFragment fragment, String ids) {
        this.fragment = fragment;
        orderIds = ids;
    }

    @Override
    public void onSuccess(BaseParser<EtPayOrder> result) {
        // This check runs before the cast and hideLoading below, which need a live host that is a
        // BuyFlowBaseActivity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        ((BuyFlowBaseActivity) fragment.getActivity()).hideLoading();
        if (result.data != null) {
            EtPayOrder etPayOrder = result.data;
            // Example: code 1 with a jump_url routes there, stores the url on a
            // PaymentResultActivity host, then finishes the activity. Code 2 with a msg shows a
            // two-button dialog. Code -1 with a msg shows a toast. Any other code, or an empty
            // field for the chosen code, leaves the screen unchanged apart from the hidden loading
            // state.
            if (etPayOrder.code == 1 && !TextUtils.isEmpty(etPayOrder.jump_url)) {
                RouteBuilder.create(etPayOrder.jump_url).start(fragment.getActivity());
                if (fragment.getActivity() instanceof PaymentResultActivity) {
                    ((PaymentResultActivity) fragment.getActivity()).setJumpUrl(etPayOrder.jump_url);
                }
                fragment.getActivity().finish();
            } else if (etPayOrder.code == 2 && !TextUtils.isEmpty(etPayOrder.msg)) {
                new OptionDialog.OptionBuilder(fragment.getActivity())
                        .setTitle("小美提示")
                        .setMessage(etPayOrder.msg)
                        .setCancelable(true)
                        .setNegativeText("立即支付")
                        .setNegativeListener(new PayNowDialogListener(this))
                        .setPositiveText("查看订单")
                        .setPositiveListener(new UnpaidOrderDialogListener(this))
                        .create().show();
            } else if (etPayOrder.code == -1 && !TextUtils.isEmpty(etPayOrder.msg)) {
                fragment.showToast(etPayOrder.msg);
            }
        }
    }

    @Override
    public void onFail(BaseParser<EtPayOrder> result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        ((BuyFlowBaseActivity) fragment.getActivity()).hideLoading();
        // A null result only clears the loading state.
        if (result != null) {
            fragment.showToast(result.getMessage());
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        ((BuyFlowBaseActivity) fragment.getActivity()).hideLoading();
        fragment.showToast(msg);
    }
}
