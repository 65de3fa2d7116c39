package com.gardatec.android.oneclickpay.open;

import android.content.Context;

/**
 * Stand-in for the Tenpay one-click pay SDK (payment SDK, not served): no payment and no
 * unbinding goes through; each call answers its callback with a non-zero (failed) result code
 * unless a test has set another with {@link #setAnswer(String, String)}.
 */
public class Tenpay {
    public static final String NOT_PAID = "-1";

    private static volatile String answerCode = NOT_PAID;
    private static volatile String answerMessage = "支付未完成";

    public static void pay(Context context, String bargainorId, String userId, String tokenId,
                           String timestamp, String sign, IPayCallback callback) {
        answer(callback);
    }

    public static void closePayBind(Context context, String bargainorId, String userId,
                                    String timestamp, String sign, IPayCallback callback) {
        answer(callback);
    }

    private static void answer(IPayCallback callback) {
        if (callback != null) {
            callback.onPayCallback(answerCode, answerMessage);
        }
    }

    /** For tests only: the result the next calls answer; a null code restores the failed one. */
    public static void setAnswer(String code, String message) {
        answerCode = code == null ? NOT_PAID : code;
        answerMessage = code == null ? "支付未完成" : message;
    }
}
