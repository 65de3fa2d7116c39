package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing, not served): no payment goes through. pay()
 * answers the SDK's "user cancelled" result (resultStatus 6001) unless a test has set another
 * answer with {@link #setAnswer(String)}.
 */
public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    private static volatile String answer = UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, false);
    }

    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }

    /** For tests only: the raw result string the next pay() calls answer; null restores unpaid. */
    public static void setAnswer(String result) {
        answer = result == null ? UNPAID : result;
    }
}
