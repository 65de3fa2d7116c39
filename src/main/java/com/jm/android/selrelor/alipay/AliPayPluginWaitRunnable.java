package com.jm.android.selrelor.alipay;

import com.jm.android.selrelor.statistics.EventTracker;

class AliPayPluginWaitRunnable implements Runnable {
    final PluginChecker checker;
    final AliPayActivity activity;

    AliPayPluginWaitRunnable(AliPayActivity activity, PluginChecker pluginChecker) {
        this.activity = activity;
        this.checker = pluginChecker;
    }

    @Override
    public void run() {
        // Poll until the Alipay plugin reports it is installed
        boolean checkResult = this.checker.isInstalled();
        // Polls every 100 ms until isInstalled is true; an interrupt ends polling and the
        // interrupt status is kept.
        while (!checkResult) {
            try {
                Thread.sleep(100);
                checkResult = this.checker.isInstalled();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (checkResult) {
            // The flag is set before 555 is sent, so the handler sees it already true.
            this.activity.pluginInstalled = true;
            EventTracker.onEvent(this.activity, "支付宝插件安装与使用", "安装支付宝插件");
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(555));
        }
    }
}
