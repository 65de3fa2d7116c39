/*
 * Contract for running a named payment action in an activity, reporting the outcome through a
 * listener.
 */
package com.jm.android.jmav.action;

import android.app.Activity;

import com.jm.android.jmav.response.PaymentRsp;

public interface ActionCallback {
    public String execute(Activity context, String func, PaymentRsp rsp, ActionListener listener);

}
