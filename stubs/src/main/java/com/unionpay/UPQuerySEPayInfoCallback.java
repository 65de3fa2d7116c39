package com.unionpay;

import android.os.Bundle;

/**
 * Stand-in for UnionPay's SE-pay query callback (payment SDK, not served).
 */
public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int errorCode, Bundle result);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
