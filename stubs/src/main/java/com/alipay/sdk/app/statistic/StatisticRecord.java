package com.alipay.sdk.app.statistic;

import android.content.Context;

/**
 * Stand-in for the Alipay SDK's statistic record: collects the errors put into it and formats
 * them, with the given result, into one line.
 */
class StatisticRecord {
    private final StringBuilder errors = new StringBuilder();

    StatisticRecord(Context context) {
    }

    String format(String result) {
        return "[" + errors + "][" + (result == null ? "" : result) + "]";
    }

    void putError(String module, String method, Throwable throwable) {
        putError(module, method, String.valueOf(throwable));
    }

    void putError(String module, String method, Throwable throwable, String result) {
        putError(module, method, throwable + "," + result);
    }

    void putError(String module, String method, String result) {
        if (errors.length() > 0) {
            errors.append('^');
        }
        errors.append(module).append(',').append(method).append(',').append(result);
    }
}
