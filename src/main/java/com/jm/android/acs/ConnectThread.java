/*
 * Opens the owner's socket on this thread and clears the owner's running flag whether or not that
 * worked. If the socket is connected, it starts the owner's write thread and then runs the owner's
 * listen loop on this thread.
 */
package com.jm.android.acs;

import com.jm.android.acs.util.AcsLogger;

class ConnectThread extends Thread {
    final TcpSocketConnection owner;

    ConnectThread(TcpSocketConnection owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        AcsLogger.getInstance().log("connect");
        owner.openSocket();
        owner.running.set(false);
        if (owner.isConnected()) {
            // The isAlive check keeps a write thread that is already running from being started a
            // second time; daemon status keeps it from holding the process open.
            if (!owner.writeThread.isAlive()) {
                owner.writeThread.setDaemon(true);
                owner.writeThread.start();
            }
            owner.listen();
        }
    }


}
