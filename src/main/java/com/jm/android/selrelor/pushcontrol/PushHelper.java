/*
 * Wraps the JMPushManager singleton so the app starts, stops and queries one push provider, chosen
 * by a name stored in PushPreferences under type. Names map to the manager's integer type codes
 * through pushTypeToId, and codes map back to names through idToPushType. A code of -1 means no
 * match, and start and stop then skip the manager. startPushIfEnabled also checks the user's
 * receive-push preference, and resumePush simply re-runs it. getRegId reads a stored registration
 * id for each provider and falls back to the manager's token.
 */
package com.jm.android.selrelor.pushcontrol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.selrelor.baselib.preferences.PushPreferences;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;

/**
 * 对 Push 操作进行封装
 */
public class PushHelper {
    private static final String TAG = PushHelper.class.getCanonicalName();

    private static JMPushManager getPushManager() {
        return JMPushManager.getInstance();
    }

    public static void initPush(Context context) {
        getPushManager().initPush(context.getApplicationContext());
    }

    public static void startPushIfEnabled(Context context) {
        // The opt-in is checked first: if the user turned push off, nothing starts, even when a
        // provider type is stored.
        boolean isReceivePushMessage = AppPreferences.getInstance(context).isReceivePushMessage();
        if (isReceivePushMessage) {
            int pushTypeCode = getPushTypeCode(context);
            if (pushTypeCode != -1) {
                SelrelorLogManager.getInstance().error("lll", "start Push:----86=====" + pushTypeCode);
                startPush(context, pushTypeCode);
            }
        }
    }

    private static void startPush(Context context, int pushTypeKeyResult) {
        PushCallback callback = new PushCallback();
        // Any exception from the manager during start is logged and swallowed, so the caller
        // carries on without push instead of failing.
        try {
            getPushManager().initPushWithType(context.getApplicationContext(), false, pushTypeKeyResult, callback);
        } catch (Exception e) {
            Log.e("lll", "-----startPush ---error------", e);
        }
    }

    public static void stopPush(Context context) {
        // The code comes from the currently stored type, so stopPush must run before
        // setCurrentPushType switches to another provider. Otherwise the new type's code is passed
        // instead of the running one's.
        int pushTypeCode = getPushTypeCode(context);
        if (pushTypeCode != -1) {
            getPushManager().stopPush(pushTypeCode);
        }
    }

    public static void resumePush(Context context) {
        SelrelorLogManager.getInstance().error("lll", TAG + "----117-----resume Push:" + getCurrentPushType(context));
        startPushIfEnabled(context);
    }

    public static String getCurrentPushType(Context context) {
        // Falls back to GTPush when no type has been stored.
        return PushPreferences.getInstance(context).getString("type", "GTPush");
    }

    public static void setCurrentPushType(Context context, String value) {
        SelrelorLogManager.getInstance().error("lll", TAG + "------197--setCurrentPushType=" + value);
        if (value != null) {
            // A null or unrecognized name is stored as GTPush. For example, HWPush or AliPush
            // would be replaced, and getPushTypeCode would then yield the Getui code.
            if (!value.equals("GTPush") && !value.equals("MIPush") && !value.equals("")) {
                value = "GTPush";
            }
        } else {
            value = "GTPush";
        }
        PushPreferences.getInstance(context).putString("type", value);
    }

    public static boolean isPushDebug(Context context) {
        return PushPreferences.getInstance(context).getBoolean("push_debug", false);
    }

    public static void setPushDebug(Context context, boolean isDebug) {
        PushPreferences.getInstance(context).putBoolean("push_debug", isDebug);
    }

    private static int getPushTypeCode(Context context) {
        String currentPushType = getCurrentPushType(context);
        return pushTypeToId(currentPushType);
    }

    /**
     * Null, empty or unknown names return -1, which callers treat as no provider. For example,
     * MIPush returns PUSH_TYPE_MI.
     */
    private static int pushTypeToId(String pushTypeKey) {
        int id = -1;
        if (!TextUtils.isEmpty(pushTypeKey)) {
            switch (pushTypeKey) {
                case "GTPush":
                    id = getPushManager().PUSH_TYPE_GETUI;
                    break;
                case "MIPush":
                    id = getPushManager().PUSH_TYPE_MI;
                    break;
                case "HWPush":
                    id = getPushManager().PUSH_TYPE_HUAWEI;
                    break;
                case "AliPush":
                    id = getPushManager().PUSH_TYPE_ALI;
                    break;
            }
        }
        return id;
    }

    public static String idToPushType(int id) {
        // Unknown codes fall back to GTPush.
        String ret = "GTPush";
        switch (id) {
            case JMPushManager.PUSH_TYPE_GETUI:
                ret = "GTPush";
                break;
            case JMPushManager.PUSH_TYPE_MI:
                ret = "MIPush";
                break;
            case JMPushManager.PUSH_TYPE_HUAWEI:
                ret = "HWPush";
                break;
            case JMPushManager.PUSH_TYPE_ALI:
                ret = "";
                break;
        }
        return ret;
    }

    public static String getRegId(Context context) {
        String type = getCurrentPushType(context);
        return getRegIdForType(context, type);
    }

    public static String getRegIdForType(Context context, String type) {
        String regId = "";
        // Each provider name selects its own preference key. Unmatched names leave regId empty and
        // go straight to the fallback below.
        if (type.equals("GTPush")) {
            regId = PushPreferences.getInstance(context).getString("");
        } else if (type.equals("MIPush")) {
            regId = PushPreferences.getInstance(context).getString("mipush_uid");
        } else if (type.equals("HWPush")) {
            regId = PushPreferences.getInstance(context).getString("");
        } else if (type.equals("")) {
            regId = PushPreferences.getInstance(context).getString("alipush_uid");
        }

        // fall back to the token held by the push manager
        if (TextUtils.isEmpty(regId)) {
            // The fallback uses the stored current type, not the type argument. So when
            // getRegIdForType is asked about a different provider, the token comes from the
            // current provider.
            int typeCode = getPushTypeCode(context);
            regId = getPushManager().getPushToken(typeCode);
        }

        SelrelorLogManager.getInstance().info("lll", TAG + "------416--type=" +
                type + "------regId=" + regId);

        // Guarantees a non-null result whichever branch produced regId.
        if(regId == null){
           regId = "";
        }
        return regId;
    }
}
