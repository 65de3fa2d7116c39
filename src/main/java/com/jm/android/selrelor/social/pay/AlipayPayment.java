/*
 * Starts payment by passing the response, activity and listener to PayProcessor.startPay; phase is
 * ignored and the returned string is always empty.
 */
package com.jm.android.selrelor.social.pay;

import android.app.Activity;

import com.jm.android.jmav.action.ActionCallback;
import com.jm.android.jmav.action.ActionListener;
import com.jm.android.jmav.response.PaymentRsp;

public class AlipayPayment extends PayProcessor implements ActionCallback {

    @Override
    public String execute(Activity activity, String phase, PaymentRsp info, ActionListener callback) {
        startPay(info, activity, callback);
        return "";
    }

}
