/*
 * Decides which React Native module, if any, a URL should open, and counts load failures per
 * module. resolveModuleName runs a fixed chain of gates: the persisted is_open_reactnative switch,
 * a non-empty URL, non-empty page configs from RnConfigManager, a regex match on host and path, no
 * error this session, and the persisted error count staying below failed_limit. The first gate
 * that fails ends the chain with "". recordLoadError increments the counter that
 * isLoadLimitReached reads, keyed "rn_error_" plus the module name in the same settings store.
 */
package com.jm.android.selrelor.react;

import android.net.Uri;
import android.text.TextUtils;

import com.android.jm.rn.base.ReactNative;
import com.android.jm.rn.utils.RnDebugLog;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理RN的页面路由
 */

public class RnRouteManager {

    /**
     * 1.从配置文件中获取受支持的的页面列表
     * 2.将url转换为host + path
     * 3.在page config中查找是否此页面支持RN
     * @param url
     * @return
     */
    public static String resolveModuleName(String url) {
        // An empty string is the "no RN" result throughout; callers check it with
        // TextUtils.isEmpty.
        String module = "";
        if (!isRnEnabled() || TextUtils.isEmpty(url)) {

            if(!isRnEnabled()) {
                RnDebugLog.i("ReactNativeTag.RnRouteManager", "processRnRoute api open rn is close");
            }
            if(TextUtils.isEmpty(url)) {
                RnDebugLog.i("ReactNativeTag.RnRouteManager", "processRnRoute orgSchema is null");
            }
            return module;

        }

        // get config from manager
        ReactConfigBean reactConfigBean = RnConfigManager.getInstance().config;
        if (null == reactConfigBean
                || null == reactConfigBean.pageConfigs
                || reactConfigBean.pageConfigs.size() <= 0) {
            RnDebugLog.i("ReactNativeTag.RnRouteManager", "processRnRoute rnConfig is null");
            return module;
        }

        ArrayList<ReactConfigBean.PageConfig> pageConfigs = reactConfigBean.pageConfigs;
        Uri uri = Uri.parse(url);
        if (uri == null) {
            RnDebugLog.i("ReactNativeTag.RnRouteManager", "processRnRoute uri is null");
            return module;
        }

        // The module name comes from the first page config whose patterns match, so the order of
        // entries in pageConfigs decides ties.
        module = matchPageConfig(uri, pageConfigs);
        if (TextUtils.isEmpty(module)) {
            RnDebugLog.i("ReactNativeTag.RnRouteManager", "processRnRoute host or path not find");
            return "";
        }

        // this session has load error
        if (hasLoadError(module)) {
            RnDebugLog.i("ReactNativeTag.RnRouteManager", "processRnRoute this session has load error");
            return "";
        }

        // has load error cumulative limit times
        if (isLoadLimitReached(module)) {
            RnDebugLog.i("ReactNativeTag.RnRouteManager", "processRnRoute has load error cumulative limit times");
            return "";
        }
        return module;
    }

    /**
     * Returns "" when the URI has no host or no config matches. Null entries are skipped, and the
     * path pattern is tested only after the host pattern matches.
     */
    private static String matchPageConfig(Uri uri, ArrayList<ReactConfigBean.PageConfig> pageConfigs) {

        String moduleName = "";
        String uriHost = uri.getHost();
        String uriPath = uri.getPath();
        if (!TextUtils.isEmpty(uriHost)) {
            for (ReactConfigBean.PageConfig pageConfig : pageConfigs) {
                if (null == pageConfig) {
                    continue;
                }
                boolean hostMatch = matchesPattern(uriHost, pageConfig.host);
                boolean pathMatch = hostMatch && matchesPattern(uriPath, pageConfig.path);
                if (hostMatch && pathMatch) {
                    moduleName = pageConfig.module;
                    break;
                }
            }
        }
        return moduleName;
    }

    /**
     * Uses find(), so a pattern matching any substring counts. For example, pattern "shop" matches
     * host "m.shop.example"; a pattern must be anchored with ^ and $ to require a whole match. An
     * empty value or pattern returns false, so a config without a path never matches. The pattern
     * is compiled on every call.
     */
    private static boolean matchesPattern(String scheme, String hostPattern) {
        boolean result = false;
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(hostPattern)) {
            Pattern pattern = Pattern.compile(hostPattern);
            Matcher matcher = pattern.matcher(scheme);
            result = matcher.find();
        }
        return result;
    }

    /**
     * 是否打开RN
     *
     * @return
     */
    private static boolean isRnEnabled() {
        // RN stays off unless the is_open_reactnative setting is stored as true; a missing setting
        // means off.
        boolean result = false;
        SettingsStore settingsStore = new SettingsStore(SelreLorApplication.appContext).open(JmSettingConfig.DB_NAME.SELRELOR);
        if (settingsStore != null) {
            boolean value = settingsStore.getBoolean("is_open_reactnative", false);
            if (value) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否已经达到最大加载错误次数
     *
     * @param module
     * @return
     */
    private static boolean isLoadLimitReached(String module) {
        boolean isLimit = true;
        if (!TextUtils.isEmpty(module)) {
            SettingsStore settingsStore = new SettingsStore(SelreLorApplication.appContext).open(JmSettingConfig.DB_NAME.SELRELOR);

            if (settingsStore != null) {
                String limitStr = settingsStore.getString("failed_limit", "");
                int limit;
                try {
                    limit = Integer.parseInt(limitStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
                if (limit > 0) {
                    int currentCount = settingsStore.getInt("rn_error_" + module, 0);
                    if (currentCount >= limit) {
                        return true;
                    } else {
                        return false;
                    }
                }

            }
        }
        return isLimit;
    }

    /**
     * 当前会话周期内是否已经加载异常
     *
     * @param module
     * @return
     */
    private static boolean hasLoadError(String module) {
        // Checks the in-memory error list held by the ReactNative app cache, so this block lasts
        // only for the current session, unlike the persisted counter.
        return ReactNative.getInstance().getAppCache().getErrorList().contains(module);
    }

    /**
     * 加载异常时记录异常次数
     *
     * @param module
     */
    public static void recordLoadError(String module) {
        // Adds one to the persisted rn_error_<module> count, starting from 0. Nothing in these
        // files resets it, so once the count reaches failed_limit, isLoadLimitReached blocks the
        // module until the stored value changes.
        if (!TextUtils.isEmpty(module)) {
            SettingsStore settingsStore = new SettingsStore(SelreLorApplication.appContext).open(JmSettingConfig.DB_NAME.SELRELOR);
            if(settingsStore != null){
                int num = settingsStore.getInt("rn_error_" + module, 0);
                num ++;
                settingsStore.putInt("rn_error_" + module,num);
                RnDebugLog.i("ReactNativeTag.RnRouteManager", module + " load error, error times add one");
            }
        }
    }
}
