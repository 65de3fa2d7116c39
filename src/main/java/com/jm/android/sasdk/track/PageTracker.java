/*
 * Reports page views for a page described by a URL, title, parent screen name and page flag,
 * through SensorsTracker.trackViewScreen2. The screen name is the URL path before its query.
 * is_return is 0 on the first trackView and 1 on later ones until reset.
 */
package com.jm.android.sasdk.track;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面访问统计
 *
 */
public class PageTracker {
    private String pageUrl = "", pageTitle = "", parentScreenName = "", pageFlag = "";
    private String screenName = "";
    private int returnCount = 0;
    private Context context;

    public PageTracker(Context context, String page_url, String page_title, String parent_screen_name, String pageflag) {
        this.context = context;
        this.pageUrl = page_url;
        this.pageTitle = page_title;
        this.parentScreenName = parent_screen_name;
        this.pageFlag = pageflag;
        if (!TextUtils.isEmpty(page_url) && TextUtils.indexOf(page_url, "?") > 0) {
            screenName = TextUtils.substring(page_url, 0, TextUtils.indexOf(page_url, "?"));
        }
    }

    public void trackView() {
        Map<String, String> params = buildParams(screenName, pageTitle, parentScreenName, pageFlag);
        // Sent as a string; trackViewScreen2 converts it to an int.
        params.put("is_return", String.valueOf(returnCount));
        SensorsTracker.trackViewScreen2(context, pageUrl, params);
        returnCount = 1;
    }

    public void reset() {
        returnCount = 0;
    }

    /**
     * Values may be null or empty; trackViewScreen2 drops such entries.
     */
    public static Map<String, String> buildParams(String screenName, String pageTitle, String parentScreenName, String pageFlag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("$screen_name", screenName);
        params.put("title", pageTitle);
        params.put("parent_screen_name", parentScreenName);
        params.put("pageflag", pageFlag);
        return params;
    }

    public void setParentScreenName(String parentScreenName) {
        this.parentScreenName = parentScreenName;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        screenName = !TextUtils.isEmpty(pageUrl) && TextUtils.indexOf(pageUrl, "?") > 0 ? TextUtils.substring(pageUrl, 0, TextUtils.indexOf(pageUrl, "?")) : "";
    }
}
