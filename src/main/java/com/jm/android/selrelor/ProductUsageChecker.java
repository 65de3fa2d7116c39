/*
 * Turns the product-usage request outcome into a handler message. It sends 222 when netReturnCode
 * is 1 and a URL is present, 333 when the code is 1 but the URL is empty, and 444 for any other
 * code.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

class ProductUsageChecker implements Runnable {
    final ProductUsageShowActivity activity;

    ProductUsageChecker(final ProductUsageShowActivity activity) {
        super();
        this.activity = activity;
    }

    // Reports the request result to the activity's handler
    @Override
    public void run() {
        // Nothing is sent once the activity is finishing, so no result reaches a closing screen.
        if (activity.handler != null && activity != null && !activity.isFinishing()) {
            if (activity.netReturnCode == 1) {
                if (!TextUtils.isEmpty(activity.url)) {
                    activity.handler.sendMessage(activity.handler.obtainMessage(222));
                } else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(333));
                }
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(444));
            }
        }
    }
}
