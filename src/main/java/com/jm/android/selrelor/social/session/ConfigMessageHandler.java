/*
 * Drives SocialManager's three-part load (user config, common config and user response) to a
 * single result for listeners. Each loaded message checks the fetched data, then copies it into
 * the manager's committed field, persists it and sets its ready flag; a missing or empty payload
 * clears dataValid instead. Listeners get 0 only when dataValid and all three ready flags are
 * true, so whichever success arrives last sends it. A failure or error notifies only while
 * dataValid is still true and then clears it, so later failures stay silent until something sets
 * the flag again, as loadConfigs does.
 */
package com.jm.android.selrelor.social.session;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

class ConfigMessageHandler extends Handler {
    final SocialManager manager;
    ConfigMessageHandler(SocialManager _manager) {
        manager = _manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100001://userConfigLoaded:
                // Data counts as empty when it is null or its toString gives the empty string.
                // Result 3 is chosen over 2 when the user config handler carries code -1, and
                // notifyListeners then also shows the error toast.
                if (manager.userConfigHandler == null
                        || manager.userConfigHandler.getData() == null
                        || manager.userConfigHandler.getData().toString().equals("")) {
                    manager.dataValid = false;
                    if (manager.hasUserConfigError())
                        manager.notifyListeners(3);
                    else
                        manager.notifyListeners(2);

                    // Only this user config branch reports to the status listener: 2 here for bad
                    // data and 0 below for stored data.
                    manager.notifyStatusListener(2);

                }
                else {
                    manager.userConfig = manager.userConfigHandler.getData();
                    manager.saveUserConfig(manager.userConfig);
                    manager.userConfigReady = true;
                    manager.notifyStatusListener(0);
                }

                if (manager.dataValid && manager.userConfigReady && manager.commonConfigReady && manager.userRspReady) {
                    manager.notifyListeners(0);
                }
                break;
            case 100002://userConfigFailed:
            case 100003://userConfigError:
            case 100005://commonConfigFailed:
            case 100006://commonConfigError:
            case 100008://userRspFailed:
            case 100009://userRspError:

                // The first failure of a round notifies and clears dataValid, and later ones are
                // dropped. Result 3 depends only on the user config handler's code, so a common
                // config failure also yields 3 when that code is -1.
                if (manager.dataValid && manager.hasUserConfigError()) {
                    manager.dataValid = false;
                    manager.notifyListeners(3);

                } else if (manager.dataValid) {
                    manager.dataValid = false;
                    manager.notifyListeners(2);
                }
                break;

            case 100004://commonConfigLoaded:
                if (manager.commonConfigHandler == null
                        || manager.commonConfigHandler.config == null
                        || manager.commonConfigHandler.config.toString().equals("")) {
                    manager.dataValid = false;
                    manager.notifyListeners(2);
                }
                else {
                    manager.commonConfig = manager.commonConfigHandler.config;
                    manager.commonConfigReady = true;
                    manager.saveCommonConfig(manager.commonConfig);

                    // vipLogo may be a JSONObject or some other value. A JSONObject is turned into
                    // text with the instrumentation toString helper, anything else with its own
                    // toString, and saveVipLogo then skips an empty string.
                    if(manager.commonConfig.vipLogo != null){
                        manager.saveVipLogo(!(manager.commonConfig.vipLogo instanceof JSONObject) ? manager.commonConfig.vipLogo.toString()
                                : NBSJSONObjectInstrumentation.toString((JSONObject)manager.commonConfig.vipLogo));
                    }


                }

                if (manager.dataValid && manager.userConfigReady && manager.commonConfigReady && manager.userRspReady) {
                    manager.notifyListeners(0);
                }
                break;

            case 100007://userRspLoaded:
                if (manager.fetchedUserRsp == null) {
                    manager.dataValid = false;
                    manager.notifyListeners(2);
                }
                else {
                    manager.userRsp = manager.fetchedUserRsp;
                    // The fetched object becomes the committed userRsp, and marking it as not
                    // local makes later loadConfigs calls treat it as ready instead of requesting
                    // it again.
                    manager.fetchedUserRsp.mIsLoal=false;
                    manager.userRspReady = true;
                    manager.saveUserRsp(manager.userRsp);
                }

                if (manager.dataValid && manager.userConfigReady && manager.commonConfigReady && manager.userRspReady) {
                    manager.notifyListeners(0);
                }
                break;
        }
    }


}
