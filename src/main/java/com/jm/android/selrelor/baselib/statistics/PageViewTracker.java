/*
 * Builds and sends one page-view event. The constructor keeps the URL, title, parent screen name
 * and page flag, and takes the screen name from the URL. track() puts these into a map from
 * buildParams, adds is_return and hands the map with the URL to SensorsStatistics.trackViewScreen.
 * The first track() after construction or reset() reports is_return "0", and later calls report
 * "1".
 */
package com.jm.android.selrelor.baselib.statistics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PageViewTracker {
    String url = "";
    String title = "";
    String parentScreenName = "";
    String pageFlag = "";
    int returnFlag = 0;
    String screenName = "";

    public PageViewTracker(String str, String str2, String str3, String str4) {
        this.url = str;
        this.title = str2;
        this.parentScreenName = str3;
        this.pageFlag = str4;
        if (!(str == null || "".equals(str) || TextUtils.indexOf(str, "?") <= 0)) {
            this.screenName = TextUtils.substring(str, 0, TextUtils.indexOf(str, "?"));
        }
    }

    public void setParentScreenName(String str) {
        this.parentScreenName = str;
    }

    /**
     * Only url changes here, and screenName keeps the value taken from the constructor's URL.
     */
    public void setUrl(String str) {
        this.url = str;
    }

    public void track() {
        Map buildParams = buildParams(this.screenName, this.title, this.parentScreenName, this.pageFlag);
        buildParams.put("is_return", String.valueOf(this.returnFlag));
        SensorsStatistics.trackViewScreen(this.url, buildParams);
        // Set after sending, so only the first call since construction or reset() carries 0.
        this.returnFlag = 1;
    }

    public void reset() {
        this.returnFlag = 0;
    }

    public static Map<String, String> buildParams(String str, String str2, String str3, String str4) {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("$screen_name", str);
        hashMap.put("title", str2);
        hashMap.put("parent_screen_name", str3);
        hashMap.put("pageflag", str4);
        return hashMap;
    }
}
