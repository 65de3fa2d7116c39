/*
 * Handles the result codes posted by the request callbacks, turning them into state changes on
 * SocialConfigManager and a single end-of-round report through notifyFinished. Failure codes end
 * the round only while loadSucceeded is still true, so the first failure is reported and later
 * ones are ignored. Success codes copy the parsed data into the manager, cache it, set the
 * matching loaded flag and report 0 only once user config, common config and user info are all
 * loaded. The live-config success case also applies the live config and starts log uploads for the
 * dates the server lists. Returning false leaves the message to the Handler's own handleMessage as
 * well.
 */
package com.jm.android.selrelor.social.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.info.AppInfo;
import com.jm.android.selrelor.social.customerservice.mqtt.log.MqttLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ConfigMessageHandler implements Handler.Callback {
    /**
     * Shared with the callbacks; every field read or written here lives on this manager.
     */
    final SocialConfigManager manager;

    ConfigMessageHandler(SocialConfigManager parent) {
        manager = parent;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100005:
            case 100006:
                // loadSucceeded is reset to true at the start of each round, so clearing it here
                // makes this branch report at most once per round; the result is 3 when the
                // user-config response carried code -1, otherwise 2.
                if (manager.loadSucceeded) {
                    manager.loadSucceeded = false;
                    if (manager.isBanned()) {
                        manager.notifyFinished(3);
                    } else {
                        manager.notifyFinished(2);
                    }
                }
                break;
            case 100004:
                // Data counts as missing when the handler, its data, or the data's string form is
                // empty.
                if (manager.commonConfigHandler != null && manager.commonConfigHandler.getData() != null && !manager.commonConfigHandler.getData().toString().equals("")) {

                    manager.commonConfig = manager.commonConfigHandler.getData();
                    manager.commonConfigLoaded = true;
                    // commonConfigLoaded is set before the completion check below, so this message
                    // can itself finish the round.
                    manager.cacheCommonConfig(manager.commonConfig);
                    //VIP信息保存
                    if (manager.commonConfig.vip_logo != null) {
                        manager.cacheVipLogo(manager.commonConfig.vip_logo);
                    }
                } else {
                    // Fails the round with 2 directly, without the ban check used by the other
                    // failure cases.
                    manager.loadSucceeded = false;
                    manager.notifyFinished(2);
                }
                // All three flags are needed; a config success that arrives first just waits for
                // the others. Example: user config and user info already loaded and this success
                // sets the third flag, so 0 is reported here.
                if (manager.loadSucceeded && manager.userConfigLoaded && manager.commonConfigLoaded && manager.userInfoLoaded) {
                    manager.notifyFinished(0);
                }
                break;
            case 100002:
            case 100003:
                if (manager.loadSucceeded) {
                    manager.loadSucceeded = false;
                    if (manager.isBanned()) {
                        manager.notifyFinished(3);
                    } else {
                        manager.notifyFinished(2);
                    }
                }
                break;
            case 100001:
                // Same emptiness rule as for common config, applied to the user-config handler.
                if (manager.userConfigHandler != null && manager.userConfigHandler.getData() != null && !manager.userConfigHandler.getData().toString().equals("")) {

                    manager.userConfig = manager.userConfigHandler.getData();
                    manager.cacheUserConfig(manager.userConfig);
                    // Applies the https_enable setting right away, before the round finishes.
                    manager.applyUserConfig(manager.userConfig);
                    manager.userConfigLoaded = true;
                    // Besides the round report, the separate ResultListener hears about the user
                    // config alone: 0 here, 2 in the failure branch.
                    manager.notifyListener(0);
                } else {
                    manager.loadSucceeded = false;
                    if (manager.isBanned()) {
                        manager.notifyFinished(3);
                    } else {
                        manager.notifyFinished(2);
                    }
                    manager.notifyListener(2);
                }

                if (manager.loadSucceeded && manager.userConfigLoaded && manager.commonConfigLoaded && manager.userInfoLoaded) {
                    manager.notifyFinished(0);
                }
                break;
            case 100007: {
                // A null fetchedUserInfo fails the round with 2; otherwise it becomes the current
                // user.
                if (manager.fetchedUserInfo == null) {
                    manager.loadSucceeded = false;
                    manager.notifyFinished(2);
                } else {
                    manager.socialUser = manager.fetchedUserInfo;
                    // Clearing mIsLoal marks the user as coming from the API, so loadAll skips the
                    // user-info request next time.
                    manager.socialUser.mIsLoal = false;
                    manager.userInfoLoaded = true;
                    manager.cacheUserRsp(manager.socialUser);
                }

                if (manager.loadSucceeded && manager.userConfigLoaded && manager.commonConfigLoaded && manager.userInfoLoaded) {
                    manager.notifyFinished(0);
                }

                break;
            }
            // Live config failures leave the round alone, as a live config success does not gate
            // completion either.
            case 100011:
            case 100012:
                break;
            // Same once-per-round failure report as the cases above.
            case 100008:
            case 100009: {
                if (manager.loadSucceeded) {
                    manager.loadSucceeded = false;
                    if (manager.isBanned()) {
                        manager.notifyFinished(3);
                    } else {
                        manager.notifyFinished(2);
                    }
                }
                break;
            }
            case 100010:
                // liveConfigLoaded is not one of the flags checked for completion, so this case
                // never reports the round's result.
                if (manager.liveConfig != null) {
                    manager.liveConfigLoaded = true;

                    manager.cacheLiveTop(manager.liveConfig.top);

                    LiveSessionHolder.setLiveConfig(manager.liveConfig);

                    SharedPreferences sharedPreferences = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
                    HashMap<String, String> params = new HashMap<>();

                    // Returning here also skips the MQTT log loop below, after the live config has
                    // already been cached and applied.
                    if (manager.liveConfig.uploadLogDateList == null) {
                        JavLogger.warn("entrance", "LOAD_LIVECONFIG_SUCCESS()...list:" + manager.liveConfig.uploadLogDateList);
                        return false;
                    }

                    params.put("logType", String.valueOf(manager.liveConfig.uploadLogType));
                    params.put("logLevel", String.valueOf(manager.liveConfig.uploadLogLevel));

                    // Each date is a key in social_sp_info; a date already marked true is skipped,
                    // so its logs are not uploaded again on later rounds.
                    for (String date : manager.liveConfig.uploadLogDateList) {
                        boolean uploaded = sharedPreferences.getBoolean(date, false);
                        if (!uploaded) {
                            File javCoreLog = new File(JavLogger.logDirPath, String.format("JavCore-%s.log", date));
                            // The two SDK logs name files by the date with hyphens removed, while
                            // the JavCore log keeps the date as given.
                            String sdkDate = date.replaceAll("-", "");
                            File qavsdkLog = new File(JavLogger.imsdkLogDirPath, String.format("QAVSDK_%s.log", sdkDate));
                            File imsdkLog = new File(JavLogger.imsdkLogDirPath, String.format("imsdk_%s.log", sdkDate));
                            List<File> filelist = new ArrayList<>();
                            filelist.add(javCoreLog);
                            filelist.add(qavsdkLog);
                            filelist.add(imsdkLog);
                            params.put("logDate", date);
                            JavLogger.uploadLogs(params, filelist, new LogUploadCallback(this, sharedPreferences, date));
                            // The date is marked uploaded as soon as the upload is started, not
                            // when it completes; LogUploadCallback writes the same key on success.
                            sharedPreferences.edit().putBoolean(date, true).apply();
                        }
                    }

                    // MQTT logs are sent for every listed date, whether or not its file logs were
                    // uploaded before.
                    for (String date : manager.liveConfig.uploadLogDateList) {
                        //上报MQTT日志
                        MqttLog.sendMttpLog(SelreLorApplication.appContext, date);
                    }

                }
                break;
        }
        return false;
    }
}
