package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * "马上查看" on the expiring-coupon dialog: opens the coupon page on the cash coupon tab, or on the
 * red envelope tab for a red envelope.
 */
class OpenPromoCardListener implements SelreLorDialog.OnClickListener {

    final CheckCouponService service;
    final Activity activity;
    final boolean isPromo;

    OpenPromoCardListener(CheckCouponService service, Activity activity, boolean isPromo) {
        this.service = service;
        this.activity = activity;
        this.isPromo = isPromo;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, PromoCardActivity.class);
        intent.putExtra("INTENT_IS_PROMOCARD", isPromo);
        intent.putExtra("fromPage", "CheckCouponService");
        activity.startActivity(intent);
    }
}
