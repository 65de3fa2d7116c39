/*
 * Handles the wait-info response for a PaymentResultPresenter and picks the next step. A jump_url
 * that is not the normal status page is routed to directly and the activity finished. A normal one
 * has its query parameters parsed and passed to loadWaitResult, so PayStatusCallback takes over.
 * Polling shows the wait page, errors keep progress visible, and failures show the message and the
 * fail page.
 */
package com.jm.android.buyflow.paymentresult;

import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.presenter.PayCenterPresenter;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.jumeisdk.UrlParamParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

class WaitInfoCallback implements PayCenterPresenter.WaitCallback {
    final PaymentResultPresenter owner;
    WaitInfoCallback(PaymentResultPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onWaitInfo(ETWaitInfo info) {
        // Needs a non-null wait_info and jump_url, and here a non-null owner activity, since this
        // branch dereferences it without a check.
        if (!owner.isSuccessUrl(info.wait_info.jump_url)) {
            // 以下处理逻辑处理的是不为普通支付状态页
            owner.jumpUrl = info.wait_info.jump_url;
            RouteBuilder.create(info.wait_info.jump_url).start(owner.activity);
            owner.openPage(info.wait_info.jump_url);
            owner.activity.finish();
        } else {
            owner.payView.setProgressVisible(false);
            try {
                HashMap<String, String> map = UrlParamParser.parseUrlParams(info.wait_info.jump_url);
                owner.loadWaitResult(map);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // A decoding failure opens the fail page with the owner's stored payStatus, which
                // is null unless one was already set, giving null FailData.
                owner.showFailPage();
            }
        }
    }

    @Override
    public void onWaitError(String msg) {
        owner.payView.setProgressVisible(true);
    }

    @Override
    public void onWaitFailed(String msg) {
        owner.payView.setProgressVisible(false);
        owner.payView.showError(msg);
        owner.showFailPage();
    }

    @Override
    public void onWaitPolling() {
        // The wait page opens without any further query, and back presses on it are absorbed by
        // the owner.
        owner.payView.setProgressVisible(false);
        owner.showWaitPage();
    }
}
