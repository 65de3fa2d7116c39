/*
 * Wraps the push SDK manager around a provider type kept in push preferences under "type", which
 * defaults to "GTPush". setCurrentPushType narrows the type to a whitelist before storing it.
 * Start, stop and regId lookups read it back through resolvePushType, which maps it onto the names
 * the manager is started with. Starting only happens when the app preference allows push messages.
 * Registration ids come from a per-provider cache key first and are fetched from the manager only
 * when that cache is empty.
 */
package com.jm.android.selrelor.push2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.util.PushLog;
import com.jm.android.jmpush.JMPushManager;
import com.jm.android.selrelor.baselib.preference.PushPreferences;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelreLorLogManager;

/**
 * 统一的推送方法入口
 */
public class PushHelper {

    private static final String logTag = PushHelper.class.getSimpleName();

    private static JMPushManager getPushManager() {
        return JMPushManager.getInstance();
    }

    /**
     * 初始化推送sdk
     */
    public static void initPush(Context context) {
        JMPushManager.getInstance().initForApplication(context.getApplicationContext());
    }

    /**
     * 打开推送
     */
    public static void startPush(Context context) {
        // 从Preference里面取值
        if (AppPreferences.getInstance(context).isReceivePushMsg()) {
            // Normalized value, so an unknown stored name such as "ViVoPush" resolves to "GTPush"
            // here.
            String itype = resolvePushType(context);
            Log.i(logTag, "startPush: itype==" + itype);

            SelreLorLogManager.getInstance().logError("lll", "start Push:----86=====" + itype);

            if (TextUtils.isEmpty(itype)) {
                itype = "GTPush";
                Log.e(logTag, "startPush: itype is null, automatic switch to " + itype);
            }

            startPushWithType(context, itype);
        } else {
            Log.e(logTag, "startPush: isReceivePushMsg==false.");
        }
    }

    /**
     * 按指定的类型启动推送
     */
    private static void startPushWithType(Context ctx, String type) {
        // Any Exception from the manager's init is caught and only logged, so startPush gives
        // callers no sign that starting failed.
        try {
            getPushManager().init(ctx.getApplicationContext(), false, type);
        } catch (Exception e) {
            Log.e("lll", "-----startPush ---error------", e);
            Log.e(logTag, "startPush: ", e);
        }
    }

    /**
     * 关闭推送
     */
    public static void stopPush(Context context) {
        // Uses the same normalized stored type that startPush uses, so after a type change this
        // stops the newly stored provider.
        String itype = resolvePushType(context);
        Log.d(logTag, "stopPush: " + itype);

        if ("".equals(itype)) {
            Log.d(logTag, "stopPush: PUSH_INOF_VALUE_PUSHTYPE_U==" + itype);
        } else {
            JMPushManager.getInstance().stopPush(itype);
        }
    }

    /**
     * 重新打开推送
     */
    public static void resumePush(Context context) {
        SelreLorLogManager.getInstance().logError("lll", logTag + "----117-----resume Push:" + getCurrentPushType(context));

        Log.d(logTag, "resumePush: PushType==" + getCurrentPushType(context));
        // startPush reads the stored type again and still checks the receive-push preference, so
        // resuming does nothing when push is turned off.
        startPush(context);
    }

    /**
     * 获取当前缓存中存的推送类型
     */
    public static String getCurrentPushType(Context context) {
        // Falls back to "GTPush" when nothing has been stored yet.
        String type = PushPreferences.getInstance(context).getString("type", "GTPush");
        PushLog.logInfo(logTag, "JMPushSpUtils getCurrentPushType: type==" + type);
        return type;
    }

    /**
     * 保存推送类型
     */
    public static void setCurrentPushType(Context context, String pushType) {
        SelreLorLogManager.getInstance().logError("lll", logTag + "------197--setCurrentPushType=" + pushType);
        Log.d(logTag, "setCurrentPushType: pushType==" + pushType);
        if (pushType != null) {
            // Only these four names are stored as given. For example, "HWPush" or "abc" is
            // replaced by "GTPush", as null is below.
            if (!pushType.equals("GTPush") && !pushType.equals("MIPush") && !pushType.equals("AliPush") && !pushType.equals("ViVoPush")) {
                pushType = "GTPush";
            } else {
                Log.d(logTag, "setCurrentPushType: 【我们只支持阿里，小米，个推，后期会加上华为】，这是之前的说法，" +
                        "现在我们启用个推厂商版本，里面包含：华为，小米，魅族。");
            }
        } else {
            pushType = "GTPush";
        }

        // Always written, even when unchanged. Later start, stop and regId lookups read this key.
        PushPreferences.getInstance(context).putString("type", pushType);
    }

    /**
     * Debug flag kept in the same push preferences, false until setPushDebug stores true.
     */
    public static boolean isPushDebug(Context context) {
        return PushPreferences.getInstance(context).getBoolean("push_debug", false);
    }

    public static void setPushDebug(Context context, boolean isDebug) {
        PushPreferences.getInstance(context).putBoolean("push_debug", isDebug);
    }

    /**
     * 解析当前的推送服务
     *
     * @param context 上下文
     */
    private static String resolvePushType(Context context) {
        String type = getCurrentPushType(context);
        return normalizePushType(type);
    }

    public static String normalizePushType(String pushTypeString) {
        String itype = "GTPush";
        // Switching on a String throws NullPointerException for null. "" and unlisted values,
        // including "ViVoPush", keep the "GTPush" default. "HWPush" passes through here although
        // setCurrentPushType never stores it.
        switch (pushTypeString) {
            case "":
            case "GTPush":
                // 个推
                itype = "GTPush";
                break;
            case "MIPush":
                // 小米
                itype = "MIPush";
                break;
            case "HWPush":
                // 华为
                itype = "HWPush";
                break;
            case "AliPush":
                // 阿里
                itype = "AliPush";
                break;
            default:
        }

        Log.i(logTag, "getPushTypeInt: itype==" + itype);
        return itype;
    }

    /**
     * 获取当前推送的regId
     */
    public static String getRegId(Context context) {
        String type = getCurrentPushType(context);
        Log.d(logTag, "getRegId: " + type);

        return getRegIdForType(context, type);
    }

    public static String getRegIdForType(Context context, String type) {

        // Each provider has its own cache key, and an unlisted type leaves regId empty and goes
        // straight to the manager. type must not be null, since equals is called on it.
        String regId = "";
        // 取缓存里的 regId
        if (type.equals("GTPush")) {
            regId = PushPreferences.getInstance(context).getString("gtpush_uid");
        } else if (type.equals("MIPush")) {
            regId = PushPreferences.getInstance(context).getString("mipush_uid");
        } else if (type.equals("HWPush")) {
            regId = PushPreferences.getInstance(context).getString("hwpush_uid");
        } else if (type.equals("AliPush")) {
            regId = PushPreferences.getInstance(context).getString("alipush_uid");
        } else if (type.equals("ViVoPush")) {
            regId = PushPreferences.getInstance(context).getString("vivopush_uid");
        }

        if (TextUtils.isEmpty(regId)) {
            // 从厂商重新取一次
            String itype = resolvePushType(context);

            // The fallback asks for the normalized stored type, not the type argument, so
            // getRegIdForType(ctx, "MIPush") queries "GTPush" when the stored type is "GTPush".
            regId = getPushManager().getRegId2(itype);
        }

        Log.d(logTag, "getRegId: type==" + type + ", regId==" + regId);
        SelreLorLogManager.getInstance().logInfo("lll", logTag + "------416--type=" + type + "------regId=" + regId);
        // Never returns null; a null from the manager becomes "".
        return regId != null ? regId : "";
    }

}
