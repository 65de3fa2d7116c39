/*
 * Applies the results of the three config loads on the handler's thread, so the manager's shared
 * fields change in one place. Each Ok message copies parsed data from the matching request object,
 * persists it and sets that part's ready flag. Callbacks then get 0 only when loadSuccess is still
 * true and all three flags are set. Failed and error messages turn loadSuccess off and report 2
 * only for the first failure of a load.
 */
package com.jm.android.selrelor.social.config;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

class SocialConfigHandler extends Handler {

	final SocialConfigManager manager;

	SocialConfigHandler(SocialConfigManager config) {
		manager = config;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cases are the manager's 100000+n constants: 1, 4 and 7 are the Ok messages for user
		// config, common config and user info; the others are their failed and error messages.
		switch (msg.what) {
		default:
			break;
		case 100001:
			// A config whose string form is empty counts as a failure. Only the user-config
			// outcome is also sent to the state listener.
			if (manager.userConfigRequest != null
					&& manager.userConfigRequest.config != null
					&& !manager.userConfigRequest.config.toString().equals("")) {
				manager.userConfig = manager.userConfigRequest
						.config;
				manager.saveUserConfig(manager.userConfig);
				manager.userConfigReady = true;
				manager.notifyStateListener(0);
			} else {
				manager.loadSuccess = false;
				manager.notifyCallbacks(2);
				manager.notifyStateListener(2);
			}
			if (manager.loadSuccess && manager.userConfigReady
					&& manager.commonConfigReady && manager.userInfoReady)
				manager.notifyCallbacks(0);
			break;
		case 100002:
		case 100003:
		case 100005:
		case 100006:
		case 100008:
		case 100009:
			if (manager.loadSuccess) {
				manager.loadSuccess = false;
				manager.notifyCallbacks(2);
			}
			break;

		case 100004:
			if (manager.commonConfigRequest != null
					&& manager.commonConfigRequest.config != null
					&& !manager.commonConfigRequest.config
							.toString().equals("")) {
				manager.commonConfig = manager.commonConfigRequest
						.config;
				manager.commonConfigReady = true;
				manager.saveCommonConfig(manager.commonConfig);
				if (manager.commonConfig.vipLogo != null) {
					JSONObject vipLogo = manager.commonConfig.vipLogo;
					manager.saveVipLogo(!(vipLogo instanceof JSONObject) ? vipLogo.toString()
							: NBSJSONObjectInstrumentation.toString((JSONObject) vipLogo));
				}
			} else {
				manager.loadSuccess = false;
				manager.notifyCallbacks(2);
			}
			if (manager.loadSuccess && manager.userConfigReady
					&& manager.commonConfigReady && manager.userInfoReady)
				manager.notifyCallbacks(0);
			break;
		case 100007:
			if (manager.userInfoRequest != null
					&& manager.userInfoRequest.userInfo != null) {
				manager.userInfo = manager.userInfoRequest
						.userInfo;
				// Clearing mIsLoal marks the info as server data, so fetchConfigs will not request
				// it again.
				manager.userInfo.mIsLoal = false;
				manager.userInfoReady = true;
				manager.saveUserInfo(manager.userInfo);
			} else {
				manager.loadSuccess = false;
				manager.notifyCallbacks(2);
			}
			if (manager.loadSuccess && manager.userConfigReady
					&& manager.commonConfigReady && manager.userInfoReady)
				manager.notifyCallbacks(0);
			break;
		}
	}

}
