package com.gardatec.android.oneclickpay.open;

/**
 * Stand-in for the Tenpay one-click pay SDK's result callback (payment SDK, not served). A
 * result code of "0" means success.
 */
public interface IPayCallback {
    void onPayCallback(String resultCode, String message);
}
