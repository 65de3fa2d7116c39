/*
 * Contract for one payment channel, which reports its result through the callback.
 */
package com.jm.android.selrelor.paylib.thirdpay;

import android.app.Activity;

public abstract class PaymentUtil {

    public abstract void pay(Activity context, PayParameter paySignData, PayResultCallback resultCallback);

}
