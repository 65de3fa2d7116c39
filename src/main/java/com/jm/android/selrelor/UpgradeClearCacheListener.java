/*
 * Dialog action that clears the app config store, shuts down the image task executor and marks the
 * app as not running through AppConfig.appRunning.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.ImageTaskExecutor;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.manager.AppConfigManager;

class UpgradeClearCacheListener implements SelreLorDialog.OnClickListener {
	final UpgradeCheckService service;

	UpgradeClearCacheListener(UpgradeCheckService service) {
		this.service = service;
	}

	@Override
	public void onClick() {
		AppConfigManager.getInstance().clear();
		ImageTaskExecutor.getInstance().shutdown();

		AppConfig.appRunning = false;
	}
}
