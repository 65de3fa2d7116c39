/*
 * Runnable that, each time it runs, tells the shared AppConfigManager instance to refresh, on
 * whichever thread executes it.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.jumeisdk.config.AppConfigManager;

class ConfigRefreshTask implements Runnable {

    final UrlSchemeRouter presenter;
    ConfigRefreshTask(UrlSchemeRouter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        AppConfigManager.getInstance().refresh();
    }
}
