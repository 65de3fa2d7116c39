/*
 * Only keeps the activity passed to init; no method here reads it.
 */
package com.jm.android.selrelor.usercenter;

import android.app.Activity;

public class OrderController {

    private Activity mActivity;

    public void init(Activity activity) {
        mActivity = activity;
    }

}
