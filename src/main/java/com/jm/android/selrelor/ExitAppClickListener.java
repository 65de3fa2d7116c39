/*
 * An exit-dialog click handler that resets process-wide state: it releases the config manager,
 * shuts down the image executor and clears AppConfig.isRunning.
 */
package com.jm.android.selrelor;

import android.util.Log;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.ImageTaskExecutor;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.config.AppConfigManager;

class ExitAppClickListener implements SelreLorDialog.OnClickListener {
    final SelreLorBaseActivity activity;

    ExitAppClickListener(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Nothing here finishes the activity; only singletons and the running flag are reset.
        AppConfigManager.getInstance().release();
        Log.d("devuser", "SelreLorBaseActivity#onKeyDown(), call exit()4");
        ImageTaskExecutor.getInstance().shutdown();
        AppConfig.isRunning = false;
    }
}
