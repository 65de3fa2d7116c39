/*
 * Clears NotificationHelper's vibrating flag under its lock one second after a vibration starts,
 * so vibrate() can run again.
 */
package com.jm.android.jmchat;

class VibrateCooldownTask implements Runnable {
    final NotificationHelper owner;

    VibrateCooldownTask(NotificationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            owner.vibrating = false;
        }
    }
}
