/*
 * Opens the coupon dialog's redeem URL in ImgURLActivity when tapped, reading the URL from the
 * dialog's productItem; a null or empty URL makes the tap do nothing.
 */
package com.jm.android.jmav.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.ImgURLActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击事件处理，跳转到兑换地址
 *
 */
@NBSInstrumented
class RedeemClickListener implements View.OnClickListener {
    final CashCouponDialog view;

    RedeemClickListener(CashCouponDialog ccd) {
        this.view = ccd;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // TextUtils.isEmpty covers both null and "", so neither launches an activity.
        if (!TextUtils.isEmpty(view.productItem.redeemUrl)) {
            //前往兑换界面
            Intent intent = new Intent(view.context, ImgURLActivity.class);
            // The dialog's context must be an Activity for the cast below; request code 1000
            // identifies this launch in that activity's onActivityResult.
            intent.putExtra(ImgURLActivity.urlExtraKey, view.productItem.redeemUrl);
            ((Activity) view.context).startActivityForResult(intent, 1000);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
