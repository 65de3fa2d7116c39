/*
 * Starts, stops and reports on several push channels through one manager built at construction.
 * The list holds at most one ROM-specific manager (Vivo, then Oppo, then Huawei: the first whose
 * ROM check and isAvailable both pass), followed by the GeTui and JPush managers. registerPush
 * passes successes to the caller's listener and sends failures to PushCore instead. getRegId2 and
 * getPushTypeName look only at the ROM-specific manager, while getPushTypes and sendStartInfo walk
 * the whole list.
 */
package com.jm.android.jmpush.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.LogManager;
import com.jm.android.jmpush.PushCore;
import com.jm.android.jmpush.util.PushSettings;
import com.jm.android.jmpush.util.RomChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 在推送服务初始化时使用 表示所有的manager 由他启动
 */

public class AllPushManager extends BasePushManager {

    public AllPushManager(Context context) {
        super(context, "AllPush");
        // The list is filled inside the constructor, so it is complete before getInstance returns;
        // initManagers is public, and each further call appends the same managers again.
        initManagers();
    }

    private static final String TAG2 = AllPushManager.class.getSimpleName();
    private static BasePushManager sInstance;

    BasePushManager activeManager = null;
    List<BasePushManager> pushManagers = new ArrayList<>(); //全部需要启动的

    /**
     * Double-checked lazy singleton. The context from the first call is kept and later arguments
     * are ignored.
     */
    public static BasePushManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BasePushManager.class) {
                if (sInstance == null) {
                    sInstance = new AllPushManager(context);
                }
            }
        }
        return sInstance;
    }

    public void initManagers() {
        LogManager.getLogger().log(TAG2, "init");
        // A passing ROM check with an unavailable SDK falls through to the next branch, so on an
        // Oppo ROM whose SDK is unavailable the Huawei check still runs.
        if (RomChecker.isVivo() && VivoPushManager.getInstance(appContext).isAvailable()) {
            activeManager = VivoPushManager.getInstance(appContext);
        } else if (RomChecker.isOppo() && OppoPushManager.getInstance(appContext).isAvailable()) {
            activeManager = OppoPushManager.getInstance(appContext);
        } else if (RomChecker.isHuawei() && HuaWeiPushManager.getInstance(appContext).isAvailable()) {
            activeManager = HuaWeiPushManager.getInstance(appContext);
        }
        if (activeManager != null) {
            pushManagers.add(activeManager);
        }
        // GeTui and JPush are added on every path, so the list holds two or three managers, with
        // any ROM-specific one first.
        pushManagers.add(GeTuiPushManager.getInstance(appContext));
        pushManagers.add(JPushManager.getInstance(appContext));
    }

    @Override
    public void registerPush(final PushRegisterListener registerListener) {
        // Each manager gets its own wrapper, so the caller's listener may succeed once per
        // channel; pushType tells the channels apart.
        for (BasePushManager pusher : pushManagers) {
            pusher.registerPush(new PushRegisterListener() {
                @Override
                public void onRegisterSuccess(String regId, String pushType) {
                    if (registerListener != null) {
                        registerListener.onRegisterSuccess(regId, pushType);
                    }
                }

                @Override
                public void onRegisterFailure(String pushType, boolean supportPush, boolean needRestart, String failReason) {
                    // Failures never reach the caller's listener, and the supportPush and
                    // needRestart flags are dropped here.
                    PushCore.getInstance().notifyStartFailure(pushType,failReason);
                    Log.i(TAG2, pushType + " 启动失败 原因:" + failReason);
                }
            });

        }

    }

    @Override
    public void unregisterPush() {
        for (BasePushManager pusher : pushManagers) {
            pusher.unregisterPush();
        }
    }

    @Override
    public String getRegId2() { //只能取到当前活动的
        return activeManager != null ? activeManager.getRegId2() : "";
    }

    @Override
    public void sendStartInfo(String startType) {
        for (BasePushManager pusher : pushManagers) {
            String pushType = pusher.getPushType();
            // Tokens come from those stored in PushSettings for each type rather than from the
            // SDKs. With three managers and only JPush's token stored, onReady fires once.
            String token = PushSettings.getRegIdByType(appContext, pusher.getPushType());
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(pushType)) {
                getPushIdListener().onReady(startType, getPushTypes(), getPushTypeName(), pushType, token);
            }
        }
    }

    @Override
    public String getPushTypeName() {
        return activeManager != null ? activeManager.getPushType() : ""; //只能取到当前活动的
    }

    @Override
    public String getPushTypes() {
        // Output is comma-joined in list order, with the comma added only before entries after the
        // first. An available Vivo gives "ViVoPush,GTPush,JPush"; with no ROM manager the result
        // is "GTPush,JPush".
        Log.e(TAG2, "[getReadyStartPushType]allPushManagers size = " + pushManagers.size());
        StringBuffer sbPushType = new StringBuffer();
        for (BasePushManager pusher : pushManagers) {
            String pushType = pusher.getPushType();
            Log.e(TAG2, "[getReadyStartPushType] pushType = " + pushType);
            if (sbPushType.length() > 0) {
                sbPushType.append(",");
            }
            sbPushType.append(pushType);
        }
        LogManager.getLogger().log(TAG2, "[getReadyStartPushType] pushTypeResult = " + sbPushType.toString());
        return sbPushType.toString();
    }
}
