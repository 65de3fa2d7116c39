package com.unionpay;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for UnionPay's pay assistant (payment SDK, not served): the device has no UnionPay
 * payment control and offers no SE pay (phone wallet), so no payment starts and every SE query
 * answers through onError.
 */
public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final String NO_SE_PAY = "01";

    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError("", "", NO_SE_PAY, "no SE pay on this device");
        }
        return PLUGIN_NOT_FOUND;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Activity activity, String spId, String sysProvider, String tn, String mode,
                                 String seType) {
        return PLUGIN_NOT_FOUND;
    }
}
