package com.unionpay;

import android.content.Context;

/**
 * Stand-in for UnionPay's pay assistant (payment SDK, not served): the device offers no SE pay
 * (phone wallet), so every query answers through onError.
 */
public class UPPayAssistEx {
    public static final String NO_SE_PAY = "01";

    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError("", "", NO_SE_PAY, "no SE pay on this device");
        }
        return 0;
    }
}
