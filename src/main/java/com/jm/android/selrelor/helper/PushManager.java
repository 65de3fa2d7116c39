/*
 * Drives push messaging through JPush or MiPush. Each public operation logs, then switches on
 * getPushType to choose the SDK calls, and startPush also records the chosen name in channel.
 * setAlias builds an alias from the current environment, document type and the caller's value, and
 * binds it only while the stored alias for that SDK is empty. For JPush that stored value is
 * written by AliasCallback once JPush reports status 0, and clearAlias binds an empty alias so
 * that a later setAlias can bind again.
 */
package com.jm.android.selrelor.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Set;

public class PushManager {
	 /**
	  * Holds two kinds of values, environments (prod, stag, rd) and document types (DIS, DEV);
	  * toString returns the label, which is the text that ends up in alias strings.
	  */
	 public enum PushEnvironment {
        Evironment_prod("prod"),Evironment_stag("stag"), Evironment_rd("rd"), DOC_DIS("DIS"), DOC_DEV("DEV");

        /**
         * These static setters write PushManager's private environment and documentType fields, so
         * they change the prefix used by later setAlias calls but not an alias that is already
         * bound.
         */
        public static void setProdEnvironment() {
            environment = Evironment_prod;
        }

        public static void setStagEnvironment() {
            environment = Evironment_stag;
        }

        public static void setRdEnvironment() {
            environment = Evironment_rd;
        }

        public static void setDisDocType() {
            documentType = DOC_DIS;
        }

        private PushEnvironment(String label) {
            this.label = label;
        }

        private final String label;

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Also used by AliasCallback as the tag for its log lines.
     */
    static final String TAG = PushManager.class.getCanonicalName();
    /**
     * Empty until startPush runs a branch, then "JPush" or "MIPush".
     */
    public static String channel = "";
    private static PushEnvironment environment = PushEnvironment.Evironment_prod;
    private static PushEnvironment documentType = PushEnvironment.DOC_DIS;
    /**
     * Non-empty only after AliasCallback sees a successful bind; while it holds a value the JPush
     * branch of setAlias does nothing.
     */
    private static String jpushAlias = "";
    /**
     * Written only through setMiPushAliasValue; the MIPush branch of setAlias reads it but does
     * not set it.
     */
    private static String miPushAlias = "";

    public static void startPush(Context context) {
        Logger.getInstance().log(TAG, "start Push:" + getPushType(context));
        // The JPush branch starts JPush and also calls enableMiPush, while the MIPush branch
        // starts MiPush and stops JPush.
        switch (getPushType(context)) {
            case "JPush":
                channel = "JPush";
                //运行j推送sdk
                initJPush(context);
                enableMiPush(context);
                break;
            case "MIPush":
                channel = "MIPush";
                //运行小米推送sdk
                initMiPush(context);
                //关闭j推送sdk
                stopJPush(context);
                break;
            default:
                break;
        }
    }

    public static void stopPush(Context context) {
        Logger.getInstance().log(TAG, "stop Push:" + getPushType(context));
        switch (getPushType(context)) {
            case "JPush":
                // 停止j推送sdk
                stopJPush(context);
                break;
            case "MIPush":
                enableMiPush(context);
                break;
            default:
                break;
        }
    }

    public static void resumePush(Context context) {
        Logger.getInstance().log(TAG, "resume Push:" + getPushType(context));
        switch (getPushType(context)) {
            case "JPush":
                // 恢复j推送sdk
                resumeJPush(context);
                break;
            case "MIPush":
                disableMiPush(context);
                break;
            default:
                break;
        }
    }

    public static void setTags(Context context, Set<String> tags) {
        Logger.getInstance().log(TAG, "tag Push:" + getPushType(context));
        switch (getPushType(context)) {
            case "JPush":
                JPushInterface.setTags(context.getApplicationContext(), tags, new EmptyTagAliasCallback());
                break;
            case "MIPush":
                break;
            default:
                break;
        }
    }

    public static void setAlias(Context context, String alias) {
        Logger.getInstance().log(TAG, "alias Push:" + getPushType(context));
        switch (getPushType(context)) {
            case "JPush":
                //别名只绑定一次
                if (TextUtils.isEmpty(getJPushAlias())) {
                    // Example: environment prod, document type DIS and alias "1001" give
                    // "prod_DIS_1001". This local shadows the static field, which is left for
                    // AliasCallback to set, so until JPush confirms, each call repeats the bind.
                    String jpushAlias = environment + "_" + documentType + "_" + alias;
                    bindJPushAlias(context, jpushAlias);
                    Logger.getInstance().log(TAG, jpushAlias);
                }
                break;
            case "MIPush":
                //别名只绑定一次
                if (TextUtils.isEmpty(getMiPushAlias())) {
                    String miPushAlias = environment + "_" + documentType + "_" + alias;
                    MiPushClient.b(context, miPushAlias, null);
                }
                break;
            default:
                break;
        }
    }

    public static void clearAlias(Context context) {
        Logger.getInstance().log(TAG, "clear Push:" + getPushType(context));
        switch (getPushType(context)) {
            case "JPush":
                // An empty alias goes through AliasCallback like any other bind; on status 0 it
                // stores "", so the next setAlias binds again.
                bindJPushAlias(context, "");
                break;
            case "MIPush":
                //先获取所有的别名，再全部删除
                List<String> aliases = MiPushClient.b(context);
                for (String alias : aliases) {
                    MiPushClient.c(context, alias, null);
                }
                break;
            default:
                break;
        }
        Logger.getInstance().log(TAG, "clearAlias");
    }

    private static void initJPush(Context context) {
        Logger.getInstance().log(TAG, "j Push start:" + getPushType(context));
        // JPush debug logging follows the same AppConfig.enableFeatureAO flag that
        // LoginSession.checkLogin checks.
        JPushInterface.setDebugMode(AppConfig.enableFeatureAO);
        JPushInterface.init(context.getApplicationContext());
    }

    private static void stopJPush(Context context) {
        JPushInterface.stopPush(context.getApplicationContext());
    }

    private static void resumeJPush(Context context) {
        JPushInterface.resumePush(context);
    }

    /**
     * 如果当前进程为主进程，则开启 MiPush ，否则，不进行任何操作
     */
    private static void initMiPush(Context context) {
        if (isMainProcess(context)) {
            Logger.getInstance().log(TAG, "mi Push start:" + getPushType(context));
            MiPushClient.a(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    private static void enableMiPush(Context context) {
        MiPushClient.a(context, null);
    }

    private static void disableMiPush(Context context) {
        MiPushClient.b(context, null);
    }

    /**
     * bind aliases for jpush
     *
     * @param aliases aliases to bind
     */
    private static void bindJPushAlias(Context context, String aliases) {
        // Any exception from JPushInterface.setAlias is logged and not rethrown, so callers such
        // as setAlias and clearAlias carry on normally.
        try {
            JPushInterface.setAlias(context.getApplicationContext(), aliases, new AliasCallback(aliases));
        } catch (Exception e) {
            Logger.getInstance().log(TAG, "set alias failed");
        }
    }

    /**
     * 判断当前进程是否为主进程
     */
    private static boolean isMainProcess(Context context) {

        // The main process is the one whose name equals the package name; a secondary process of
        // the app, such as one named with a ":push" suffix, finds no entry matching both its pid
        // and that name and gets false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    static void setJPushAliasValue(String jpushAlias) {
        PushManager.jpushAlias = jpushAlias;
    }

    private static String getJPushAlias() {
        return jpushAlias;
    }

    public static void setMiPushAliasValue(String miPushAlias) {
        PushManager.miPushAlias = miPushAlias;
    }

    public static String getMiPushAlias() {
        return miPushAlias;
    }

    // Only JPush is used.
    public static String getPushType(Context context) {
        return "JPush";
    }
}
