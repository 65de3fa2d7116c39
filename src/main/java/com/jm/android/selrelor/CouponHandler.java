package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes the coupon lists NotifyRunnable fetched back to the main thread: what 0 saves the cash
 * coupons, what 1 the red envelopes.
 */
class CouponHandler extends Handler {
    static final int PROMO_CARDS_LOADED = 0;
    static final int RED_ENVELOPES_LOADED = 1;

    final CheckCouponService service;

    CouponHandler(CheckCouponService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PROMO_CARDS_LOADED:
                service.savePromoCards();
                break;
            case RED_ENVELOPES_LOADED:
                service.saveRedEnvelopes();
                break;
            default:
                break;
        }
    }
}
