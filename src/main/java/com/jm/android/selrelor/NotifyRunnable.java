package com.jm.android.selrelor;

import com.jm.android.selrelor.handler.PromoCardListHandler;
import com.jm.android.selrelor.handler.RedEnvelopeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/**
 * The service's update thread: fetches the user's unused cash coupons and red envelopes (one page
 * of up to 100, as the coupon pages ask for) and hands each list that arrived to the service's
 * handler. A logout interrupts it, and then nothing more is handed on.
 */
class NotifyRunnable implements Runnable {

    final CheckCouponService service;

    NotifyRunnable(CheckCouponService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Map<String, String> promoParams = new HashMap<String, String>();
        promoParams.put("status", service.statusUnused);
        promoParams.put("rows_per_page", "100");
        promoParams.put("page", "1");
        PromoCardListHandler promoHandler = new PromoCardListHandler();
        int promoCode = SelreLorConnective.PostRequestAndParse(service, "promo_cards/list.json", promoParams, promoHandler);
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (promoCode == 1) {
            service.promoCardHandler = promoHandler;
            service.handler.sendEmptyMessage(CouponHandler.PROMO_CARDS_LOADED);
        }

        Map<String, String> redParams = new HashMap<String, String>();
        redParams.put("type", service.statusUnused);
        redParams.put("rows_per_page", "100");
        redParams.put("page", "1");
        RedEnvelopeHandler redHandler = new RedEnvelopeHandler();
        int redCode = SelreLorConnective.PostRequestAndParse(service, "red_envelope/list.json", redParams, redHandler);
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (redCode == 1) {
            service.redEnvelopeHandler = redHandler;
            service.handler.sendEmptyMessage(CouponHandler.RED_ENVELOPES_LOADED);
        }
    }
}
