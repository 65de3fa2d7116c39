package com.jm.android.selrelor;

/**
 * Checks, off the main thread, whether a stored coupon runs out within three hours.
 */
class CouponCheckThread extends Thread {

    final CheckCouponService service;

    CouponCheckThread(CheckCouponService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.checkExpiringCoupons();
    }
}
