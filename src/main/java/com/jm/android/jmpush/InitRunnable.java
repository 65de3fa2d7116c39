/*
 * Task that starts the push service on the JMPushManager it was given, each time it is run.
 */
package com.jm.android.jmpush;

class InitRunnable implements Runnable {

    private final JMPushManager owner;

    InitRunnable(JMPushManager jmPushManager) {
        this.owner =jmPushManager;
    }

    @Override
    public void run() {
        owner.startPushService();
    }
}
