/*
 * Posted after a failed setting request, it repeats requestSetting with the same ConnectCallback
 * the failed request held.
 */
package com.jm.android.mqtt.service.base;

class RetrySettingRunnable implements Runnable {
    final SettingRequestCallback requester;

    RetrySettingRunnable(SettingRequestCallback requester) {
        this.requester = requester;
    }

    @Override
    public void run() {
        requester.service.requestSetting(requester.callback);
    }
}
