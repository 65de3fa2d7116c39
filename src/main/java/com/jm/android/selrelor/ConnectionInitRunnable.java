/*
 * Initialises the network connection and then signals that it is ready. Threads waiting on
 * InitialLock.initLock are woken after the isConnectionInlized flag has been set.
 */
package com.jm.android.selrelor;

import com.android.volley.toolbox.InitialLock;
import com.jm.android.selrelor.baselib.util.CookieSyncUtil;

class ConnectionInitRunnable implements Runnable {

    final SelreLorApplication application;
    ConnectionInitRunnable(SelreLorApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // Cookies are synced before the connection is initialised.
        CookieSyncUtil.syncCookies(this.application.getApplication());
        this.application.initJmConnection();
        // The flag is set before notifyAll, so a waiter that re-checks it after waking sees true.
        InitialLock.isConnectionInlized = true;
        // wake up the threads waiting for the connection to be initialised
        synchronized (InitialLock.initLock) {
            InitialLock.initLock.notifyAll();
        }
    }
}
