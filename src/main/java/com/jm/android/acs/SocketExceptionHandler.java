/*
 * Uncaught-exception handler tied to a TcpSocketConnection: it prints and logs the throwable, then
 * disconnects that connection so that the failure ends it.
 */
package com.jm.android.acs;

import android.util.Log;

class SocketExceptionHandler implements Thread.UncaughtExceptionHandler {

    final TcpSocketConnection client;

    SocketExceptionHandler(TcpSocketConnection client) {
        this.client = client;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        Log.e("acs_SocketConnection", "uncaughtException:");
        Log.e("acs_SocketConnection", "", ex);
        client.disconnect();
    }
}
