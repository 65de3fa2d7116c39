/*
 * Adapts the gratuity handler interface to PayHelper: startGratuity starts payment for the order
 * with the given activity and callback, does not use jbAmount, and returns an empty string.
 */
package com.jm.android.selrelor.social.pay;

import android.app.Activity;

import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.social.GratuityHandler;
import com.jm.android.jmav.social.PayCallback;

public class GratuityPayment extends PayHelper implements GratuityHandler {

    @Override
    public String startGratuity(Activity context, String jbAmount, GratuityRsp order, PayCallback payback) {
        startPay(order, context, payback);
        return "";
    }
}
