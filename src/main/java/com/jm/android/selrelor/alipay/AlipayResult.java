package com.jm.android.selrelor.alipay;

import android.text.TextUtils;

/**
 * The result string the Alipay client returns, "resultStatus={9000};memo={...};result={...}",
 * read item by item. 9000 means paid, 8000 still being confirmed, 6001 cancelled by the user;
 * an item that is missing reads as "".
 */
public class AlipayResult {
    private final String resultStatus;
    private final String memo;

    public AlipayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    private static String getValue(String rawResult, String key) {
        if (TextUtils.isEmpty(rawResult)) {
            return "";
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith(key + "={") && item.endsWith("}")) {
                return item.substring(key.length() + 2, item.length() - 1);
            }
        }
        return "";
    }
}
