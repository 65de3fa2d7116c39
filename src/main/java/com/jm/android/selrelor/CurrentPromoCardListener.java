package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * "马上查看" on the expiring-coupon dialog while the coupon page is already in front: the page is
 * opened again on the tab of the expiring coupon in place of the one showing.
 */
class CurrentPromoCardListener implements SelreLorDialog.OnClickListener {

    final CheckCouponService service;
    final boolean isPromo;
    final Activity activity;

    CurrentPromoCardListener(CheckCouponService service, boolean isPromo, Activity activity) {
        this.service = service;
        this.isPromo = isPromo;
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, PromoCardActivity.class);
        intent.putExtra("INTENT_IS_PROMOCARD", isPromo);
        intent.putExtra("fromPage", "CheckCouponService");
        activity.finish();
        activity.startActivity(intent);
    }
}
